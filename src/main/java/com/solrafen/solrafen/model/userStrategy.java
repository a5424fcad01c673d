/*
 * Carries the same nine String fields as SystemStrategy, with identically named accessors: name,
 * ID, classified ID, recommended flag, stock and re counts, existing flag, update time and first.
 * Values are stored as given, with no parsing, defaults or checks.
 */
package com.solrafen.solrafen.model;

//我的策略
public class userStrategy {
	private String strategyName;
	private String strategyID;
	private String classifiedID;
	private String is_recommended;
	/**
	 * stockCount and reCount hold counts as text and start as null, so parse and null-check them
	 * before doing arithmetic.
	 */
	private String stockCount;
	private String reCount;
	private String existing;
	private String updateTime;
	private String first;

	public String getFirst() {
		return this.first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getExisting() {
		return this.existing;
	}

	public void setExisting(String existing) {
		this.existing = existing;
	}

	public String getStrategyName() {
		return this.strategyName;
	}

	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	public String getStrategyID() {
		return this.strategyID;
	}

	public void setStrategyID(String strategyID) {
		this.strategyID = strategyID;
	}

	public String getClassifiedID() {
		return this.classifiedID;
	}

	public void setClassifiedID(String classifiedID) {
		this.classifiedID = classifiedID;
	}

	public String getIs_recommended() {
		return this.is_recommended;
	}

	public void setIs_recommended(String is_recommended) {
		this.is_recommended = is_recommended;
	}

	public String getReCount() {
		return this.reCount;
	}

	public void setReCount(String reCount) {
		this.reCount = reCount;
	}

	public String getStockCount() {
		return this.stockCount;
	}

	public void setStockCount(String stockCount) {
		this.stockCount = stockCount;
	}
}
