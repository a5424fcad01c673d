/*
 * Carries two independent String fields, userStrategy and systemstrategy, each set and read
 * through its own accessor with no validation.
 */
package com.solrafen.solrafen.model;

public class Stock {
	private String userStrategy;
	private String systemstrategy;

	public String getUserStrategy() {
		return this.userStrategy;
	}

	public void setUserStrategy(String userStrategy) {
		this.userStrategy = userStrategy;
	}

	public String getSystemstrategy() {
		return this.systemstrategy;
	}

	public void setSystemstrategy(String systemstrategy) {
		this.systemstrategy = systemstrategy;
	}
}
