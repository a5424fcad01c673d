/*
 * Constant strings: three environment names and, for three market indices, a code, an exchange and
 * a combined id.
 */
package com.solrafen.solrafen.util;

/**
 * 标识常量
 *
 */
public class Flag {

    public static final String DEV = "dev";
    public static final String TEST = "test";
    public static final String RELASE = "relase";

    /**
     * 上证
     */
    public static final String SH_STOCK = "000001-XSHG";

    public static final String SH_EXCHANGE = "XSHG";

    public static final String SH_CODE = "000001";
    /**
     * 深证
     */
    public static final String SZ_STOCK = "399001-XSHE";

    /**
     * The SZ and CY indices share this exchange and differ only by code.
     */
    public static final String SZ_EXCHANGE = "XSHE";

    public static final String SZ_CODE = "399001";
    /**
     * 创业板
     */
    public static final String CY_STOCK = "399006-XSHE";

    public static final String CY_EXCHANGE = "XSHE";

    public static final String CY_CODE = "399006";
}
