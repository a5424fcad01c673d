/*
 * A read-only order record. Every field is a String exposed only through a getter, so the object
 * is filled once and then read field by field. Amounts, the date-time and the flags stay as text,
 * so no number or date conversion happens here.
 */
package com.solrafen.solrafen.model.self;

/**
 * The Gopay order fields sent to the pay page.
 */
public class PayMoneyModel {
    private String version;
    private String charset;
    private String language;
    private String signType;
    private String tranCode;
    private String merchantID;
    private String merOrderNum;
    /**
     * The amount and the fee are text, handed on exactly as they were filled.
     */
    private String tranAmt;
    private String feeAmt;
    private String currencyType;
    private String frontMerUrl;
    private String backgroundMerUrl;
    private String tranDateTime;
    private String virCardNoIn;
    private String tranIP;
    /**
     * A flag kept as text like the other fields; no boolean conversion is made.
     */
    private String isRepeatSubmit;
    private String goodsName;
    private String goodsDetail;
    private String buyerName;
    private String verficationCode;
    /**
     * Two signature fields are kept, signValue and signValueNormal, each with its own getter; this
     * class does not relate them.
     */
    private String signValue;
    private String signValueNormal;

    public String getVersion() {
        return version;
    }

    public String getCharset() {
        return charset;
    }

    public String getLanguage() {
        return language;
    }

    public String getSignType() {
        return signType;
    }

    public String getTranCode() {
        return tranCode;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getMerOrderNum() {
        return merOrderNum;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getFrontMerUrl() {
        return frontMerUrl;
    }

    public String getBackgroundMerUrl() {
        return backgroundMerUrl;
    }

    public String getTranDateTime() {
        return tranDateTime;
    }

    public String getVirCardNoIn() {
        return virCardNoIn;
    }

    public String getTranIP() {
        return tranIP;
    }

    public String getIsRepeatSubmit() {
        return isRepeatSubmit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getVerficationCode() {
        return verficationCode;
    }

    public String getSignValue() {
        return signValue;
    }

    public String getSignValueNormal() {
        return signValueNormal;
    }
}
