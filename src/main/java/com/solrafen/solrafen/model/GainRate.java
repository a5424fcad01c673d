/*
 * Holds return figures for one ticker over windows of 1, 5, 7, 10, 15, 20, 30, 60, 90 and 120
 * days, along with type flags, an update date, and industry and index names. Every field is a
 * String with a matching getter and setter, so nothing here is parsed or checked. Callers that
 * compute with a return or test a flag must convert the text themselves. toString is the only
 * method that reads all the fields together.
 */
package com.solrafen.solrafen.model;

public class GainRate {
	/**
	 * uniqueID has no format rule in this class. It is stored and returned as given and is not
	 * compared with ticker or exchange here.
	 */
	private String uniqueID;
	private String ticker;//股票代码
	private String exchange;//交易所
	/**
	 * Returns are kept as text, so "1.5" and "1.50" stay different strings, and an unset return
	 * stays null until a caller parses it. No code here orders the windows or relates one to
	 * another, so each setter changes only its own window.
	 */
	private String oneDayReturn;//1天收益率
	private String fiveDayReturn;//5天收益率
	private String twentyDayReturn;//20天收益率
	/**
	 * The is* flags are Strings, not booleans, so incoming values are kept verbatim. No setter
	 * clears another flag, so isIndex, isIndustry, isFund and isStock can all hold values at once.
	 */
	private String isIndex;//是否为指数
	private String isIndustry;//是否为行业
	private String sevenDayReturn;//7天收益率
	private String fiftenDayReturn;//15天收益率
	private String thirtyDayReturn;//30天收益率
	private String nintyDayReturn;//90天收益率
	private String tenDayReturn;//10天收益率
	private String sixtyDayReturn;//60天收益率
	private String hundredTwentyDayReturn;//120天收益率
	private String isFund;//是否为基金
	private String isStock;//是否为股票
	/**
	 * update_date is an unparsed String, and no date format is enforced.
	 */
	private String update_date;//更新日期
	private String industryName;
	private String indexName;
	
	
	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	public String getTicker() {
		return ticker;
	}
	public void setTicker(String ticker) {
		this.ticker = ticker;
	}
	public String getExchange() {
		return exchange;
	}
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
	public String getOneDayReturn() {
		return oneDayReturn;
	}
	public void setOneDayReturn(String oneDayReturn) {
		this.oneDayReturn = oneDayReturn;
	}
	public String getFiveDayReturn() {
		return fiveDayReturn;
	}
	public void setFiveDayReturn(String fiveDayReturn) {
		this.fiveDayReturn = fiveDayReturn;
	}
	public String getTwentyDayReturn() {
		return twentyDayReturn;
	}
	public void setTwentyDayReturn(String twentyDayReturn) {
		this.twentyDayReturn = twentyDayReturn;
	}
	public String getIsIndex() {
		return isIndex;
	}
	public void setIsIndex(String isIndex) {
		this.isIndex = isIndex;
	}
	public String getIsIndustry() {
		return isIndustry;
	}
	public void setIsIndustry(String isIndustry) {
		this.isIndustry = isIndustry;
	}
	public String getSevenDayReturn() {
		return sevenDayReturn;
	}
	public void setSevenDayReturn(String sevenDayReturn) {
		this.sevenDayReturn = sevenDayReturn;
	}
	public String getFiftenDayReturn() {
		return fiftenDayReturn;
	}
	public void setFiftenDayReturn(String fiftenDayReturn) {
		this.fiftenDayReturn = fiftenDayReturn;
	}
	public String getThirtyDayReturn() {
		return thirtyDayReturn;
	}
	public void setThirtyDayReturn(String thirtyDayReturn) {
		this.thirtyDayReturn = thirtyDayReturn;
	}
	public String getNintyDayReturn() {
		return nintyDayReturn;
	}
	public void setNintyDayReturn(String nintyDayReturn) {
		this.nintyDayReturn = nintyDayReturn;
	}
	public String getTenDayReturn() {
		return tenDayReturn;
	}
	public void setTenDayReturn(String tenDayReturn) {
		this.tenDayReturn = tenDayReturn;
	}
	public String getSixtyDayReturn() {
		return sixtyDayReturn;
	}
	public void setSixtyDayReturn(String sixtyDayReturn) {
		this.sixtyDayReturn = sixtyDayReturn;
	}
	public String getHundredTwentyDayReturn() {
		return hundredTwentyDayReturn;
	}
	public void setHundredTwentyDayReturn(String hundredTwentyDayReturn) {
		this.hundredTwentyDayReturn = hundredTwentyDayReturn;
	}
	public String getIsFund() {
		return isFund;
	}
	public void setIsFund(String isFund) {
		this.isFund = isFund;
	}
	public String getIsStock() {
		return isStock;
	}
	public void setIsStock(String isStock) {
		this.isStock = isStock;
	}
	public String getUpdate_date() {
		return update_date;
	}
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}
	
	
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	/**
	 * Builds the text by plain concatenation of all twenty fields in declared order. A field that
	 * was never set prints as "null" rather than throwing, so the method also works on a freshly
	 * constructed, empty instance.
	 */
	@Override
	public String toString() {
		return "GainRate [uniqueID="+uniqueID+", ticker="+ticker+", exchange="+exchange+", oneDayReturn="+oneDayReturn+", fiveDayReturn="+fiveDayReturn+
		", twentyDayReturn="+twentyDayReturn+", isIndex="+isIndex+", isIndustry="+isIndustry+", sevenDayReturn="+sevenDayReturn+", fiftenDayReturn="+fiftenDayReturn+
		", thirtyDayReturn="+thirtyDayReturn+", nintyDayReturn="+nintyDayReturn+", tenDayReturn="+tenDayReturn+", sixtyDayReturn="+sixtyDayReturn+"," +
				" hundredTwentyDayReturn="+hundredTwentyDayReturn+", isFund="+isFund+", isStock="+isStock+", update_date="+update_date+", industryName="+industryName+
				", indexName="+indexName+"]";
	}
}
