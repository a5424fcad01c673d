/*
 * Holds three numbered String fields, each with one getter and one setter, and no other logic.
 * AppStartResult's tmp_payContext field is a single String, not this type, and no code here links
 * the two.
 */
package com.solrafen.solrafen.model;

public class tmp_payContext {
	private String tmp_payContext1;
	private String tmp_payContext2;
	private String tmp_payContext3;

	public String getTmp_payContext1() {
		return this.tmp_payContext1;
	}

	public void setTmp_payContext1(String tmp_payContext1) {
		this.tmp_payContext1 = tmp_payContext1;
	}

	public String getTmp_payContext2() {
		return this.tmp_payContext2;
	}

	public void setTmp_payContext2(String tmp_payContext2) {
		this.tmp_payContext2 = tmp_payContext2;
	}

	public String getTmp_payContext3() {
		return this.tmp_payContext3;
	}

	public void setTmp_payContext3(String tmp_payContext3) {
		this.tmp_payContext3 = tmp_payContext3;
	}
}
