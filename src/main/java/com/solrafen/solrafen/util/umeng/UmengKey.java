package com.solrafen.solrafen.util.umeng;

/**
 * 友盟统计
 */
public class UmengKey {

    /**
     * 分享app到朋友圈
     */
    public final static String SHARE_APPLICATION = "share_application";

    /**
     * 首页点击签预标
     */
    public final static String HOME_QINGYUBIAO = "home_qingyubiao";

    /**
     * 首页点击逛逛
     */
    public final static String HOME_GUANGGUANG = "home_guangguang";

    /**
     * 首页，点击三步选股
     */
    public final static String HOME_SANBUXUANGU = "home_sanbuxuangu";

    /**
     * 首页，点击选策略
     */
    public final static String HOME_CELVEXUANGU = "home_celvexuangu";

    /**
     * 首页，点瘾摇一摇
     */
    public final static String HOME_YAOYIYAO = "home_yaoyiyao";

    /**
     * 首页，点击轮播图
     */
    public final static String HOME_LUNBOTU = "home_lunbotu";

    /**
     * 首页，在个股详情中，微盘，点击选策
     */
    public final static String HOME_GEGUXIANGQING_WEIPANGCELVE = "home_geguxiangqing_weipangcelve";

    /**
     * 我的，点击股票账户，再点击立即兑换
     */
    public final static String SELF_GUPIAOzHANGHU_LIJIDUIHUAN = "self_gupiaozhanghu_lijiduihuan";

    /**
     * 我的，点击我的收益，再点击充值
     */
    public final static String SELF_CHONGzHI = "self_chongzhi";

    /**
     * 我的，点击我的收益，再点击提现
     */
    public final static String SELF_TIXIAN = "self_tixian";

    /**
     * 取消充值
     */
    public final static String CANCLE_TOP_UP = "cancle_top_up";

    /**
     * 我的，点击个人资料，再点击昵称
     */
    public final static String SELF_GERENZILIAO_NICHENG = "self_gerenziliao_nicheng";

}
