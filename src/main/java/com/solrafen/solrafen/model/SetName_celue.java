/*
 * Holds four String fields for a named set (setID, setName, classifiedID and setRemark) behind
 * plain getters and setters with no checks.
 */
package com.solrafen.solrafen.model;

public class SetName_celue {
	private String setID;
	private String setName;
	private String classifiedID;
	private String setRemark;

	public String getSetID() {
		return setID;
	}

	public void setSetID(String setID) {
		this.setID = setID;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getClassifiedID() {
		return classifiedID;
	}

	public void setClassifiedID(String classifiedID) {
		this.classifiedID = classifiedID;
	}

	public String getSetRemark() {
		return setRemark;
	}

	public void setSetRemark(String setRemark) {
		this.setRemark = setRemark;
	}

	/**
	 * The text shows setName, classifiedID and setRemark under the label "SetName" and leaves out
	 * setID, so two instances that differ only in setID print the same.
	 */
	@Override
	public String toString() {
		return "SetName [setName=" + this.setName + ", classifiedID=" + this.classifiedID + ", setRemark=" + this.setRemark + "]";
	}
}
