/*
 * Describes one strategy entry: a name, an ID, a classified ID, a recommended flag, stock and re
 * counts, an existing flag, an update time and a field named first. Every field is a String kept
 * as given, with a getter and setter each and no derived values.
 */
package com.solrafen.solrafen.model;

import java.io.Serializable;

/**
 * The object serializes whole because all nine fields are Strings. userStrategy has the same
 * fields and accessors but does not implement Serializable, so the two cannot be swapped where
 * serialization is needed.
 */
public class SystemStrategy implements Serializable {
	private String strategyName;
	private String strategyID;
	private String classifiedID;
	private String is_recommended;
	/**
	 * stockCount and reCount are text, so a caller that needs numbers must parse them and handle
	 * null.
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
