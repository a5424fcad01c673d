/*
 * Holds one row of data for a ticker on an exchange. It covers the current price and price
 * differences, five- and thirty-day returns, an up count, text flags, buy and sell set texts, and
 * two int fields. Every String is passed through untouched, and only active and type are ints.
 */
package com.solrafen.solrafen.model;

import java.io.Serializable;

/**
 * Serialization covers every field, since each one is a String or an int. With no explicit
 * serialVersionUID, Java derives one from the class shape, so adding or removing a field changes
 * it.
 */
public class StrategyStockList implements Serializable{
	private String id ;
	private String ticker;
	private String exchange;
	/**
	 * diffPriceRate and diffPrice are separate inputs, and neither is derived from nowPrice here,
	 * so setting one does not update the others.
	 */
	private String diffPriceRate;
	private String diffPrice;
	private String nowPrice;
	private String stockUpCount;
	private String fiveDayReturn;
	private String thirtyDayReturn;
	/**
	 * active has no initializer and so starts at 0, the same start value that type gets from its
	 * explicit "= 0".
	 */
	private int active;
	/**
	 * isFavorite and isUpStock are text flags, so callers compare string values rather than
	 * booleans.
	 */
	private String isFavorite;
	private String isUpStock;
	private String stockName;
	/**
	 * stockShellSet and stockBuySet are plain Strings. This class does not turn them into the
	 * stockBuySet model type despite the shared name.
	 */
	private String stockShellSet;
	private String stockBuySet;
	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStockBuySet() {
		return this.stockBuySet;
	}

	public void setStockBuySet(String stockBuySet) {
		this.stockBuySet = stockBuySet;
	}

	public String getStockShellSet() {
		return this.stockShellSet;
	}

	public void setStockShellSet(String stockShellSet) {
		this.stockShellSet = stockShellSet;
	}

	public String getStockName() {
		return this.stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getIsUpStock() {
		return this.isUpStock;
	}

	public void setIsUpStock(String isUpStock) {
		this.isUpStock = isUpStock;
	}

	public String getIsFavorite() {
		return this.isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getActive() {
		return this.active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public  String getTicker() {
		return this.ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public String getExchange() {
		return this.exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getDiffPrice() {
		return this.diffPrice;
	}

	public void setDiffPrice(String diffPrice) {
		this.diffPrice = diffPrice;
	}

	public String getDiffPriceRate() {
		return this.diffPriceRate;
	}

	public void setDiffPriceRate(String diffPriceRate) {
		this.diffPriceRate = diffPriceRate;
	}

	public String getNowPrice() {
		return this.nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getStockUpCount() {
		return this.stockUpCount;
	}

	public void setStockUpCount(String stockUpCount) {
		this.stockUpCount = stockUpCount;
	}

	public String getFiveDayReturn() {
		return this.fiveDayReturn;
	}

	public void setFiveDayReturn(String fiveDayReturn) {
		this.fiveDayReturn = fiveDayReturn;
	}

	public String getThirtyDayReturn() {
		return this.thirtyDayReturn;
	}

	public void setThirtyDayReturn(String thirtyDayReturn) {
		this.thirtyDayReturn = thirtyDayReturn;
	}
}
