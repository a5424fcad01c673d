/*
 * Bundles five String values for one user: a talks count plus weekly and monthly rank and return
 * pairs. Nothing is parsed or checked, so ranks and returns reach callers exactly as set, null
 * included.
 */
package com.solrafen.solrafen.model;

public class UserMess {
	private String talks;//发布的战法数量
	private String weeklyRank;//周排行
	/**
	 * The accessors follow this field's spelling, getWeekLyReturn and setWeekLyReturn, so callers
	 * and any name-based mapping must use that casing.
	 */
	private String weekLyReturn;//周收益率
	private String monthlyRank;//月排行
	private String monthlyReturn;//月收益率


	public String getTalks() {
		return talks;
	}
	public void setTalks(String talks) {
		this.talks = talks;
	}
	public String getWeeklyRank() {
		return weeklyRank;
	}
	public void setWeeklyRank(String weeklyRank) {
		this.weeklyRank = weeklyRank;
	}
	public String getWeekLyReturn() {
		return weekLyReturn;
	}
	public void setWeekLyReturn(String weekLyReturn) {
		this.weekLyReturn = weekLyReturn;
	}
	public String getMonthlyRank() {
		return monthlyRank;
	}
	public void setMonthlyRank(String monthlyRank) {
		this.monthlyRank = monthlyRank;
	}
	public String getMonthlyReturn() {
		return monthlyReturn;
	}
	public void setMonthlyReturn(String monthlyReturn) {
		this.monthlyReturn = monthlyReturn;
	}
}
