/*
 * Signs a user in by id and password or, when either is empty, through an openId request, and on
 * success stores the returned profile. login records id, pwd and openId in fields that
 * visitSuccess later hands to setUserInfo, so those fields describe the most recent login call
 * when a reply arrives. setUserInfo is static and writes to preferences, Constant.userID, the
 * analytics agent and UserInfoData. A failure with status "-16" is forwarded to an optional
 * listener.
 */
package com.solrafen.solrafen.controller.login;

import android.content.Context;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.model.BackDataModel;
import com.solrafen.solrafen.util.system.ContextManager;
import com.umeng.analytics.MobclickAgent;

public class LoginController extends BaseController {
	public LoginController(HfhCommonActivity activity) {
		super(activity);
	}

	public LoginController(Object methodObj, HfhCommonActivity activity) {
		super(methodObj, activity);
	}

	private OnSetDataViewListener mOnSetDataViewListener;


	public void setOnSetDataViewListener(OnSetDataViewListener listener) {
		mOnSetDataViewListener = listener;
	}

	private String mOpenId = "";
	private String mId = "";
	private String mPwd = "";
	/**
	 * Sent with both kinds of login; only the four-argument login changes it, so the six-argument
	 * form reuses the last value, which is "0" by default.
	 */
	private String mType = "0";

	/**
	 * 登录
	 * 
	 * @param id
	 *            用户ID
	 * @param pwd
	 *            密码
	 * @param openId
	 *            微信登录后给的openid，如果是自己注册的openid设置为空
	 */
	public void login(String id, String pwd, String openId, String type) {
		this.mType = type;
		// Head URL, nickname and unionid are empty here, so an openId request from this path
		// carries only openId and mType.
		login(id, pwd, openId, "", "", "");
	}

	/**
	 * 登录；用户ID或密码为空时走微信登录
	 * 
	 * @param id
	 *            用户ID
	 * @param pwd
	 *            密码
	 * @param openId
	 *            微信登录后给的openid，如果是自己注册的openid设置为空
	 */
	public void login(String id, String pwd, String openId, String headUrl,
			String nickName, String unionid) {
		mOpenId = openId;
		mId = id;
		mPwd = pwd;
		// For example, id "u1" with an empty pwd still takes the openId branch, because the id
		// login needs both to be non-empty.
		if (mId == null || mId.length() == 0 || mPwd == null
				|| mPwd.length() == 0) {
			sendMessage(R.array.hfh_weixin_login, nickName, headUrl, openId,
					unionid, mType);
		} else {
			sendMessage(R.array.hfh_id_login, id, pwd, mType);
		}
	}

	@Override
	public Object visitSuccess(Object object, BackTask backTask) {

		// Always returns true, and the fields from the login call that sent the request are saved
		// as the id, password and openId.
		setUserInfo(object, mId, mPwd, mOpenId);
		return true;
	}
	
	public static void setUserInfo(Object object, String id , String pwd , String openId){

		// Each field is read from the reply JSON; ones that come back empty are skipped below, so
		// values saved by an earlier login stay in preferences.
		JSON data = new JSON(object.toString());
		String userID = data.getString("userID");// 用户id
		String userMobile = data.getString("userMobile");// 用户手机号码
		String mobilepassed = data.getString("mobilepassed");// 用户手机号是否验证
		String userName = data.getString("userName");// 用户账号
		String nickname = data.getString("nickname");// 用户昵称
		String token = data.getString("token");// 用户唯一监别码
		String password = data.getString("userPassword");// 用户密码

		String avatar = data.getString("avatar_oss");// 用户头像
		String signature = data.getString("signature");// 签名
		String focurinfo = data.getString("focurinfo");// 我关注用户信息

		String focusMycount = data.getString("focusMycount");// 关注我用户数量
		String myFocuscount = data.getString("myFocuscount");// 我关注用户数量
		String isCertified = data.getString("idcardpassed");// 是否认证
		String huiCoin = data.getString("huiCoin");// 账户余额
		String inviteCode = data.getString("invitationCode");// 邀请码
		String isInvited = data.getString("isInvited");
		String isSetedPayPsw = data.getString("issetPaypassword");
		Context context = ContextManager.getContext();
		if (!StringUtil.isEmpty(userID))
			PreferencesUtils.putString(context, "id", userID);
		if (!StringUtil.isEmpty(token))
			PreferencesUtils.putString(context, "token", token);
		if (!StringUtil.isEmpty(userName))
			PreferencesUtils.putString(context, "name", userName);

		if (!StringUtil.isEmpty(inviteCode))
			PreferencesUtils.putString(context, "invitationCode", inviteCode);

		if (!StringUtil.isEmpty(nickname))
			PreferencesUtils.putString(context, "nickname", nickname);
		if (!StringUtil.isEmpty(userMobile))
			PreferencesUtils.putString(context, "mobile", userMobile);
		if (!StringUtil.isEmpty(password))
			PreferencesUtils.putString(context, "password", password);

		if (!StringUtil.isEmpty(focusMycount))// 关注我用户数量
			PreferencesUtils.putString(context, "focusMycount", focusMycount);
		if (!StringUtil.isEmpty(myFocuscount))// 我关注用户数量
			PreferencesUtils.putString(context, "myFocuscount", myFocuscount);
		if (!StringUtil.isEmpty(signature))// 签名
			PreferencesUtils.putString(context, "sign", signature);
		if (!StringUtil.isEmpty(signature))// 我签名
			PreferencesUtils.putString(context, "sign", signature);
		if (!StringUtil.isEmpty(focurinfo))// 我关注用户信息
			PreferencesUtils.putString(context, "focurinfo", focurinfo);
		if (!StringUtil.isEmpty(isCertified))// 是否认证
			PreferencesUtils.putString(context, "isCertified", isCertified);
		if (!StringUtil.isEmpty(huiCoin))// 余额
			PreferencesUtils.putString(context, "huiCoin", huiCoin);// 余额
		if (!StringUtil.isEmpty(mobilepassed)) {
			PreferencesUtils.putString(context, "mobilepassed", mobilepassed);// 手机是否验证
		}
		MyLog.showLog("---isSetedPayPsw =" +isSetedPayPsw);
		if(!StringUtil.isEmpty(isSetedPayPsw)) {
			PreferencesUtils.putString(context, "isSetedPayPsw", isSetedPayPsw);
		}
		if(!StringUtil.isEmpty(isInvited)){
			PreferencesUtils.putString(context, "isInvited", isInvited);
		}
		if(!StringUtil.isEmpty(avatar)) {
			PreferencesUtils.putString(context, "avatar", avatar);
		}
		
		// The id given to login wins and the openId is used only when the id is empty; with both
		// empty, Constant.userID keeps its old value.
		if(id != null && id.length() != 0){
			Constant.userID = id;
		}else if(openId != null && openId.length() != 0){
			Constant.userID = openId;
		}
		
		// A non-empty openId also marks the account with "third" = "1" and reports the sign-in
		// under the "weiChat" provider name.
		if(openId == null || openId.length() == 0){
			MobclickAgent.onProfileSignIn(Constant.userID);
		}else{
			PreferencesUtils.putString(context, "third", "1");
			MobclickAgent.onProfileSignIn("weiChat",Constant.userID);
		}
		
		// These save the arguments passed in, not values from the reply, so for an openId login
		// the id and password saved here can be empty.
		UserInfoData.saveOpenId(openId);
		UserInfoData.saveUserId(id);	
		UserInfoData.savePwd(pwd);
	}

	@Override
	public Object visitFail(Object obj, BackTask backTask) {
		if(obj != null){
			if(mOnSetDataViewListener != null){
				if(obj instanceof BackDataModel){
					BackDataModel b = (BackDataModel)obj;
					// Only status "-16" reaches the listener; other failures, and every failure
					// when no listener is set, are dropped, and false is always returned.
					if(b.getStatus().equals("-16")){
						mOnSetDataViewListener.setData(obj);
					}
				}
			}
		}
		return false;
	}
}
