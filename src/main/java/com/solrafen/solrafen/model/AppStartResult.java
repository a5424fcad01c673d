/*
 * Holds a single String, tmp_payContext, read and written through a plain getter and setter.
 */
package com.solrafen.solrafen.model;

public class AppStartResult {
	private String tmp_payContext;
	

	public String getTmp_payContext() {
		return this.tmp_payContext;
	}

	public void setTmp_payContext(String tmp_payContext) {
		this.tmp_payContext = tmp_payContext;
	}
}
