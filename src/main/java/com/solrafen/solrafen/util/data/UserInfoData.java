/*
 * Static accessors for login state, guide flags and home-page analysis times, all stored through
 * FhfSharedPreferences in the single file named newguide. A user counts as logged in when either
 * the password or the openId entry is non-empty, and clear blanks both. Several accessors share
 * keys: saveOpenId and saveWeiChat both write openId, and the two guide setters both write
 * isNewGuide.
 */
package com.solrafen.solrafen.util.data;

import com.solrafen.solrafen.util.StringUtil;

public class UserInfoData {

    private static final String FILE = "newguide";
    /**
     * 清除用户的登录数据。
     */
    public static void clear() {
        // saveWeiChat writes the same openId key as saveOpenId, so the next call repeats this one.
        savePwd("");
        saveWeiChat("");
        saveOpenId("");
    }

    /**
     * 判断用户是否登录。
     *
     * @return
     */
    public static boolean isLoad() {
        // Either credential is enough, so a user with only an openId stored still counts as logged
        // in.
        return !StringUtil.isEmpty(getPwd()) || !StringUtil.isEmpty(getOpenId());
    }

    /**
     * 保存用户的openId
     *
     * @param openid
     */
    public static void saveOpenId(String openid) {
        saveString("openId", openid);
    }

    /**
     * 获取用户的openId
     *
     * @return
     */
    public static synchronized String getOpenId() {
        return getString("openId");
    }


    /**
     * 关闭新手引导。
     */
    public static void closeNewGuide() {
        FhfSharedPreferences.saveInfoBoolean("isNewGuide", true, FILE);
    }

    /**
     * 获取新手引导是否已关闭。
     *
     * @return
     */
    public static boolean getNewGuide() {
        return FhfSharedPreferences.getInfoBoolean("isNewGuide", FILE);
    }

    /**
     * 用户登录usel
     *
     * @param usel
     */
    public static void saveUserId(String usel) {
        FhfSharedPreferences.saveInfo("id", usel, FILE);
    }


    /**
     * 用户的密码
     *
     * @param value 密码
     */
    public static void savePwd(String value) {
        FhfSharedPreferences.saveInfo("pwd", value, FILE);
    }


    /**
     * 获取用户登录的usel
     *
     * @return
     */
    public static synchronized String getUserId() {
        return FhfSharedPreferences.getInfo("id", FILE);
    }

    /**
     * 获取用户的密码
     *
     * @return 密码
     */
    public static synchronized String getPwd() {
        return FhfSharedPreferences.getInfo("pwd", FILE);
    }

    /**
     * 保存用户的微信号
     *
     * @param openid
     */
    public static void saveWeiChat(String openid) {
        FhfSharedPreferences.saveInfo("openId", openid, FILE);
    }

    /**
     * 获取用户的微信号
     *
     * @return
     */
    public static String getWeiChat() {
        return FhfSharedPreferences.getInfo("openId", FILE);
    }

    /**
     * 获取 首页最新分析更新的时间
     *
     * @return
     */
    public static String getNewAnalysisTime() {
        // When the homeTop flag is set the time comes from NewAnalysisTime, otherwise from
        // NewAnalysisTime1, so callers must save to the key that matches the current flag.
        return getHomeNewTopShow() ? getString("NewAnalysisTime") : getNewAnalysisTime_1();
    }

    public static void saveNewAnalysisTime(String time) {
        saveString("NewAnalysisTime", time);
    }

    public static String getNewAnalysisTime_1() {
        return getString("NewAnalysisTime1");
    }

    public static void saveNewAnalysisTime_1(String time) {
        saveString("NewAnalysisTime1", time);
    }

    // 设置是否显示最新分析的最新时间
    public static void saveHomeNewTopShow(boolean is) {
        saveBoolean("homeTop", is);
    }

    // 获取是否新分析是否显示最新的tip位置
    public static boolean getHomeNewTopShow() {
        return getBoolean("homeTop");
    }

    /**
     * Every private helper goes to FILE, so each key in this class lives in the same preferences
     * file as the guide flags.
     */
    private static void saveString(String key, String time) {
        FhfSharedPreferences.saveInfo(key, time, FILE);
    }

    private static String getString(String key) {
        return FhfSharedPreferences.getInfo(key, FILE);
    }

    private static boolean getBoolean(String key) {
        return FhfSharedPreferences.getInfoBoolean(key, FILE);
    }

    private static void saveBoolean(String key, boolean is) {
        FhfSharedPreferences.saveInfoBoolean(key, is, FILE);
    }

    /**
     * 关闭引导。
     */
    public static void closeGuide() {
        // Writes the same isNewGuide key as closeNewGuide, so closing either guide closes both,
        // and getGuide and getNewGuide always return the same value.
        FhfSharedPreferences.saveInfoBoolean("isNewGuide", true, FILE);
    }

    /**
     * 获取引导是否已关闭。
     *
     * @return
     */
    public static boolean getGuide() {
        return FhfSharedPreferences.getInfoBoolean("isNewGuide", FILE);
    }
}
