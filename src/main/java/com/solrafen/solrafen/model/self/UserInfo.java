/*
 * Holds a user's summary data: name, nickname, avatar addresses, money figures, a pay-password
 * flag, a coin balance, a quanshang object and a list of exchange rules. BankActivity passes
 * UserInfo.class to YNController.setJsonClass and reads getAvailable_money from the object it
 * receives. Amounts stay strings, so readers parse them themselves, as BankActivity does with
 * DataUtil.getFloat.
 */
package com.solrafen.solrafen.model.self;

import java.util.List;

public class UserInfo {
    private String user_name;
    private String nickname;
    /**
     * BankActivity.getHbAndMoney turns this text into its float mAmt through DataUtil.getFloat.
     */
    private String available_money;
    private String business_url;
    private String total_asset;
    private String total_profit;
    private String yesterday_profit;
    private String avatar_oss;
    private String avatar;

    public String getIssetPaypassword() {
        return issetPaypassword;
    }

    public void setIssetPaypassword(String issetPaypassword) {
        this.issetPaypassword = issetPaypassword;
    }

    private String issetPaypassword;

    public String getHuiCoin() {
        return huiCoin;
    }

    public void setHuiCoin(String huiCoin) {
        this.huiCoin = huiCoin;
    }

    private String huiCoin;

    /**
     * The fully qualified return type names the same class as the field's simple type quanshang,
     * since both are in this package.
     */
    public com.solrafen.solrafen.model.self.quanshang getQuanshang() {
        return quanshang;
    }

    public void setQuanshang(com.solrafen.solrafen.model.self.quanshang quanshang) {
        this.quanshang = quanshang;
    }

    private quanshang quanshang;


    /**
     * A list of CashHuiCoin entries, whereas ExchangeRule holds just one; the field has package
     * access, with no private modifier.
     */
    List<CashHuiCoin> exchangeRule;


    public List<CashHuiCoin> getExchangeRule() {
        return exchangeRule;
    }

    public void setExchangeRule(List<CashHuiCoin> exchangeRule) {
        this.exchangeRule = exchangeRule;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(String available_money) {
        this.available_money = available_money;
    }

    public String getBusiness_url() {
        return business_url;
    }

    public void setBusiness_url(String business_url) {
        this.business_url = business_url;
    }

    public String getTotal_asset() {
        return total_asset;
    }

    public void setTotal_asset(String total_asset) {
        this.total_asset = total_asset;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public String getYesterday_profit() {
        return yesterday_profit;
    }

    public void setYesterday_profit(String yesterday_profit) {
        this.yesterday_profit = yesterday_profit;
    }

    public String getAvatar_oss() {
        return avatar_oss;
    }

    public void setAvatar_oss(String avatar_oss) {
        this.avatar_oss = avatar_oss;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
