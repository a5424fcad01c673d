/*
 * Holds the server base addresses, the appapi query-string fragments, and a few mutable static
 * fields that any code can read or write. URLs are built by joining the base address, a script
 * path such as /appapi/index.php? or /apph5/index.php?, and a fragment. Static helpers, getUrl and
 * getUrlH5, work without an instance. The instance methods also read the non-static fragment
 * fields, so they need an object. Most builders log the URL they produce through MyLog before
 * returning it.
 */
package com.solrafen.solrafen.util.http;

import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.log.MyLog;

public class Constant {


    /**
     * These static fields are shared by the whole process and have no synchronization; they start
     * out null, false or 0 until some caller assigns them.
     */
    public static String userID = null; //用户戳用户的uid
    public static String risk = null; //用户的风险类型
    public static String touzi = null; //投资方式
    public static String way = null; //策略风格
    public static String celue = null; //策略标签
    public static boolean add = false;
    public static boolean delete = false;
    public static int strategyState = 0;
    /**
     * The base address is read once, when the class initializes. The system property
     * "solrafen.server" overrides the default. Later changes to the property have no effect.
     */
    public static final String SERVER = System.getProperty("solrafen.server", "https://www.server.example");
    /**
     * Read once from "solrafen.socket" in the same way; getSocketUrl returns it without any path.
     */
    public static final String SOCKET_SERVER = System.getProperty("solrafen.socket", "http://www.server.example:8000");

    /**
     * The fragments below have no leading "?" or "&", because the builders add them right after
     * the "?" of a script path.
     */
    public static final String LOGIN_URL = "do=user&cmd=login"; //登录
    public static final String LOGIN_URL_WX = "do=wechat&cmd=login";//微信登录
    public static final String INFORMATION = "do=news&cmd=view&action=list";//h5网资讯页
    public static final String NEWS = "m=poster&c=index&a=show_pic&id=11";

    //自选股
    public static final String ADD_FAVOURITE_LIST = "do=user&cmd=addFavorite";
    public static final String GET_FAVOURITE_LIST = "do=user&cmd=getUserFavoriteList";
    public static final String REMOVE_FAVOURITE_LIST = "do=user&cmd=deleteFavorite";
    public static final String GET_STOCKINFO = "do=marketdata&cmd=getStocksInfo";
    public static final String STOCK_SEARCH = "do=marketdata&cmd=search";
    public static final String ADD_BANK_CARD = "do=bankCard&cmd=addCard";
    public static final String BANK_CARD_LIST = "do=bankCard&cmd=cardList";
    public static final String UserAvatar_URL = "do=user&cmd=uploadUserAvatar";
    public static final String GET_STRATEGYSET = "do=tag_trade&cmd=getStrategyset";
    public static final String STRATEGYSET_REMARK = "do=tag_trade&cmd=trade&type=1";
    public static final String STRATEGYSET_PAY = "do=tag_trade&cmd=buyTag";
    public static final String CHOOSE_STOCK = "do=strategy&cmd=index";
    public static final String AddStockUp_URL = "do=user&cmd=addStockUp";
    public static final String CancelStockUp_URL = "do=user&cmd=cancelStockUp";
    public static final String MODIFY_SIGN = "do=user&cmd=setUserSign"; //修改签名
    public static final String HELP_DOC = "do=help&cmd=helpDocument";
    public static final String SERVER_API_URL = "do=user&cmd=getStrategy&version=2.0";//策略超市的用户信息
    public static final String CountStock_URL = "do=recommended&cmd=getCountStock&version=2.0";//股票出场的次数
    public static final String DeleteUserSysStrategy_URL = "do=user&cmd=delUserStrategy";//删除策略
    public static final String AddUserSysStrategy_URL = "do=user&cmd=addUserSysStrategy";//添加系统策略
    public static final String AddUserStrategy_URL = "do=user&cmd=addUserStrategy&version=2.0";//添加自定义策略
    public static final String StrategyInfoByID_URL = "do=recommended&cmd=getStrategyInfoByID&version=2.0";//策略超市策略详情
    public static final String Information_URL = "do=news&cmd=view&action=list&typel=1&catid=10&page=1";//h5的资讯网页url

    public static final String RESGITER = "do=user&cmd=userRegister";
    public static final String UPDATE_PSW = "do=user&cmd=updataPwd";
    /**
     * From here down the fragments are instance fields, so only the instance builders below, such
     * as financial() and getAccountInfo(), can reach them.
     */
    public final String FINANCIAL = "do=licaihome&cmd=index"; //理财首页
    public final String VERIFY_IDCARD = "do=authentication&cmd=save"; //认证接口
    public final String SMS_VERIFY_CODE = "do=sms&cmd=getVerificationCode"; //生成短信验证码
    public final String Forget_PSW_VERIFY_MOBILE = "do=userExtra&cmd=forgotPWD"; //验证手机号，忘记密码
    public final String RESET_LOGIN_PSW = "do=userExtra&cmd=forgotPWD"; //重置登录密码
    public final String BIND_MOBILE = "do=sms&cmd=bindPhone"; //绑定手机号
    public final String RESET_PASSWPRD = "do=sms&cmd=resetPasswordBySms"; //重置登录密码

    public final String P2P_HOME = "do=userExtra&cmd=p2pHome"; //获取p2p借贷列表

    //  html 链接
    public final String GET_URL = "do=link";
    public final String GET_ACCOUNT_INFO = "do=mine&cmd=accountInfo";//个人账户信息
    public final String EXCHANGE_HUI_COIN = "do=coin&cmd=exchange";//汇币兑换
    public final String ECHANGE_NICKNAME = "do=mine&cmd=changeNickname";//修改用户昵称
    public final String GET_ACCOUN_PROFILE = "do=mine&cmd=profile";//个人中心
    public final String TACTICS_HELP = "do=help&cmd=illustrate";//策略超市说明



    /**
     * Prefixes SERVER + "/mobile/" when StringUtil.isURL rejects the value; otherwise the input is
     * returned as it is. For example, "a.png" becomes SERVER/mobile/a.png.
     */
    public static String getImageUrl(String url) {
        if (!StringUtil.isURL(url))
            url = SERVER + "/mobile/" + url;
        return url;
    }

    /**
     * Returns null, empty and full URLs unchanged. Otherwise it drops a leading dot, but only when
     * the first '.' sits at index 0. It then prepends SERVER + "/news" with no separator. For
     * example, "./img/x.jpg" becomes "/img/x.jpg" and then SERVER/news/img/x.jpg.
     */
    public static String getImageBanalerUrl(String url) {
        if (!StringUtil.isURL(url) && url != null && url.length() != 0) {
            int index = url.indexOf(".");
            if (index == 0) {
                url = url.substring(1, url.length());
            }
            url = SERVER + "/news" + url;
        }
        return url;
    }

    /**
     * This is the static builder the feed missions use with HttpUrl fragments. For example,
     * "do=mine&cmd=share" becomes SERVER/appapi/index.php?do=mine&cmd=share.
     */
    public static String getUrl(String url) {
        String pathUrl = SERVER + "/appapi/index.php?" + url;
        MyLog.showLog("updateHeadImg =" + pathUrl);
        return pathUrl;
    }


    /**
     * Every instance builder starts from this method, so it decides the host for all of them.
     */
    public String baseUrl() {
        return SERVER; //正式服务器
    }

    /**
     * Produces the H5 base ending in "?", so a fragment can be appended directly.
     */
    public String getH5Base() {
        return baseUrl() + "/apph5/index.php?"; // 正式服务器
    }

    /**
     * Produces the appapi base ending in "?"; the builders below append their fragment to it.
     */
    public String appapi() {
        return baseUrl() + "/appapi/index.php?";
    }


    /**
     * Calling trim() on the base removes only leading whitespace that comes from SERVER, since the
     * string ends in "?". A fragment appended afterwards is not trimmed.
     */
    public String register() {
        String url = appapi().trim() + RESGITER;
        MyLog.showLog("register =" + url);
        return url;
    }

    /**
     * Picks the endpoint by type: 1 gives the WeChat login fragment, and any other value gives the
     * normal login. For example, type 0 gives appapi + "do=user&cmd=login".
     */
    public String setLoginUrl(int type) {
        String url = appapi().trim() + LOGIN_URL;
        if (type == 1) {
            url = appapi().trim() + LOGIN_URL_WX;
        }
        MyLog.showLog("LoginUrl =" + url);
        return url;
    }

    /**
     * Joins the H5 base with the news list fragment; no paging parameters are added.
     */
    public String setNewsUrl() {
        return getH5Base() + INFORMATION;
    }

    // 资讯网页H5请求
    public String newsURL() {
        return getH5Base() + Information_URL;
    }

    /**
     * Uses the /news/index.php? script instead of appapi or apph5.
     */
    public String newsUrl() {
        return baseUrl() + "/news/index.php?" + NEWS;
    }

    //自选股
    public String getFavouriteList() {
        String url = appapi().trim() + GET_FAVOURITE_LIST;
        MyLog.showLog("getFavouriteList =" + url);
        return url;
    }

    public String removeFavoriteList() {
        String url = appapi().trim() + REMOVE_FAVOURITE_LIST;
        MyLog.showLog("removeFavoriteList =" + url);
        return url;
    }

    public String addFavoriteList() {
        String url = appapi().trim() + ADD_FAVOURITE_LIST;
        MyLog.showLog("addFavListUrl =" + url);
        return url;
    }

    public String getStockInfo() {
        String url = appapi().trim() + GET_STOCKINFO;
        MyLog.showLog("getStockInfo =" + url);
        return url;
    }

    public String getStockSearchUrl() {
        String url = appapi().trim() + STOCK_SEARCH;
        MyLog.showLog("getStockSearchUrl =" + url);
        return url;
    }
    //增加系统策略

    public String addCelue() {
        // Uses the system-strategy add fragment; addCelueUrl below uses the custom-strategy
        // fragment with version=2.0.
        String url = appapi().trim() + AddUserSysStrategy_URL;
        MyLog.showLog("addCelue =" + url);
        return url;
    }

    //删除策略
    public String removeCelue() {
        String url = appapi().trim() + DeleteUserSysStrategy_URL;
        MyLog.showLog("removeCelue =" + url);
        return url;
    }

    //修改密码
    public String updatePsw() {
        String url = appapi().trim() + UPDATE_PSW;
        MyLog.showLog("updatePsw =" + url);
        return url;
    }

    //修改签名
    public String modifySign() {
        String url = appapi().trim() + MODIFY_SIGN;
        MyLog.showLog("modifySign =" + url);
        return url;
    }

    //修改头像
    public String updateHeadImg() {
        String url = appapi().trim() + UserAvatar_URL;
        MyLog.showLog("updateHeadImg =" + url);
        return url;
    }

    //投资策略
    public String celueUrl() {
        // SERVER_API_URL is the user-strategy fragment with version=2.0, not a separate server
        // address.
        String url = appapi().trim() + SERVER_API_URL;
        MyLog.showLog("celueUrl =" + url);
        return url;
    }

    //增加策略
    public String addCelueUrl() {
        String url = appapi().trim() + AddUserStrategy_URL;
        MyLog.showLog("addCelueUrl =" + url);
        return url;
    }

    //策略详情
    public String strategyInfoByID() {
        String url = appapi().trim() + StrategyInfoByID_URL;
        MyLog.showLog("strategyInfoByID =" + url);
        return url;
    }

    //获取帮助文档
    public String getHelpDocument() {
        // The log label here is "payStrategyset", so entries from this method and from
        // payStrategyset() look the same in the log.
        String url = appapi().trim() + HELP_DOC;
        MyLog.showLog("payStrategyset =" + url);
        return url;
    }

    // 获取银行卡列表
    public String getBankCardList() {
        String url = appapi().trim() + BANK_CARD_LIST;
        MyLog.showLog("getBankCardList =" + url);
        return url;
    }

    // 增加银行卡
    public String addBankCard() {
        String url = appapi().trim() + ADD_BANK_CARD;
        MyLog.showLog("addBankCard =" + url);
        return url;
    }

    public String stockCount() {
        String url = appapi().trim() + CountStock_URL;
        MyLog.showLog("stockCount =" + url);
        return url;
    }

    public String addSupport() {
        String url = appapi().trim() + AddStockUp_URL;
        MyLog.showLog("addSupport =" + url);
        return url;
    }

    public String removeSupport() {
        String url = appapi().trim() + CancelStockUp_URL;
        MyLog.showLog("removeSupport =" + url);
        return url;
    }

    //获取策略列表
    public String getStrategyset() {
        String url = appapi().trim() + GET_STRATEGYSET;
        MyLog.showLog("getStrategyset =" + url);
        return url;
    }

    //策略打标
    public String strategysetRemark() {
        // The fragment already contains type=1, so callers should not add a second type parameter.
        String url = appapi().trim() + STRATEGYSET_REMARK;
        MyLog.showLog("strategysetRemark =" + url);
        return url;
    }

    //策略购买
    public String payStrategyset() {
        String url = appapi().trim() + STRATEGYSET_PAY;
        MyLog.showLog("payStrategyset =" + url);
        return url;
    }

    //三只股票选择
    public String threeChooseStock() {
        String url = appapi().trim() + CHOOSE_STOCK;
        MyLog.showLog("threeChooseStock =" + url);
        return url;
    }

    //理财接口
    public String financial() {
        // Reads the instance field FINANCIAL; this is why the builders from here down cannot be
        // static.
        String url = appapi().trim() + FINANCIAL;
        MyLog.showLog("financial =" + url);
        return url;
    }

    // 认证接口
    public String verifyIDCard() {
        String url = appapi().trim() + VERIFY_IDCARD;
        MyLog.showLog("verifyIDCard =" + url);
        return url;
    }

    // 生成验证码
    public String getVerifyCode() {
        String url = appapi().trim() + SMS_VERIFY_CODE;
        MyLog.showLog("getVerifyCode =" + url);
        return url;
    }

    // 验证手机号，忘记密码接口
    public String forgetPswVerifyMobile() {
        // Forget_PSW_VERIFY_MOBILE and RESET_LOGIN_PSW hold the same fragment, so this method and
        // resetLoginPsw() return the same URL.
        String url = appapi().trim() + Forget_PSW_VERIFY_MOBILE;
        MyLog.showLog("forgetPswVerifyMobile =" + url);
        return url;
    }

    // 密码重置
    public String resetLoginPsw() {
        String url = appapi().trim() + RESET_LOGIN_PSW;
        MyLog.showLog("resetLoginPsw =" + url);
        return url;
    }

    // 绑定手机号
    public String bindMobile() {
        String url = appapi().trim() + BIND_MOBILE;
        MyLog.showLog("bindMobile =" + url);
        return url;
    }

    // 通过短信重置密码
    public String resetPsw() {
        String url = appapi().trim() + RESET_PASSWPRD;
        MyLog.showLog("resetPsw =" + url);
        return url;
    }

    //获取p2p借贷列表
    public String getP2PHome() {
        String url = appapi().trim() + P2P_HOME;
        MyLog.showLog("getP2PHome =" + url);
        return url;
    }

    // 获取html接口
    public String getInterfaceUrl() {
        // GET_URL has only a "do" parameter with no "cmd", so any command must be appended by the
        // caller.
        String url = appapi().trim() + GET_URL;
        MyLog.showLog("getInterfaceUrl =" + url);
        return url;
    }

    //个人账户信息
    public String getAccountInfo() {
        String url = appapi().trim() + GET_ACCOUNT_INFO;
        MyLog.showLog("getAccountInfo =" + url);
        return url;
    }

    //汇币兑换
    public String exchangeHuicoin() {
        String url = appapi().trim() + EXCHANGE_HUI_COIN;
        MyLog.showLog("exchangeHuicoin =" + url);
        return url;
    }

    // 昵称修改
    public String changeNickname() {
        String url = appapi().trim() + ECHANGE_NICKNAME;
        MyLog.showLog("changeNickname =" + url);
        return url;
    }

    // 个人中心
    public String getAccountProfile() {
        String url = appapi().trim() + GET_ACCOUN_PROFILE;
        // This method logs under the label "changeNickname", the same label changeNickname() uses.
        MyLog.showLog("changeNickname =" + url);
        return url;
    }

    // 策略超市说明
    public String getTacicsHelp() {
        String url = appapi().trim() + TACTICS_HELP;
        MyLog.showLog("getTacicsHelp =" + url);
        return url;
    }


    //生成股票分时图
    public String stockLine() {
        // Points at a static page under /web/release/apph5/html rather than a PHP script. The URL
        // ends with "ticker=", so the caller appends the ticker code.
        String url = baseUrl() + "/web/release/apph5/html/stockLine.html?ticker=";
        MyLog.showLog("stockLine =" + url);
        return url;
    }


    // 帮助说明，调用方在末尾拼接说明的 name
    public String explain() {
        // Calls appapi() without trim(), unlike the builders above, and logs under the label
        // "stockLine".
        String url = appapi() + "do=help&cmd=details&name=";
        MyLog.showLog("stockLine =" + url);
        return url;
    }

    public String getSocketUrl() {
        return SOCKET_SERVER;
    }

    /**
     * The static form of getH5Base(): SERVER + "/apph5/index.php?" followed by the fragment.
     */
    public static String getUrlH5(String url) {
        return SERVER + "/apph5/index.php?" + url;
    }
}
