/*
 * Pairs a title String with a data String. The two are set separately, and nothing links or checks
 * them.
 */
package com.solrafen.solrafen.model;

public class stockBuySet {
	private String setTitle;
	private String setData;

	

	public String getSetData() {
		return this.setData;
	}

	public void setSetData(String setData) {
		this.setData = setData;
	}

	public String getSetTitle() {
		return this.setTitle;
	}

	public void setSetTitle(String setTitle) {
		this.setTitle = setTitle;
	}
}
