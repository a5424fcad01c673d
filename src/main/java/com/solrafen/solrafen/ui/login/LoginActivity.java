/*
 * Presents the login screen: it collects a username and password, enables the login button only
 * while both fields hold text, and passes the credentials to LoginController, which reports back
 * through onLoginSuccess. The base class drives setup through initView, setViewData and initData,
 * and the username field is prefilled from UserInfoData. A third-party login starts in
 * onWeixinLoad, which opens WXEntryActivity. When this screen resumes, it reads the static IS_LOAD
 * and LOAD_INFO fields that activity leaves behind, hands them to onLoadWeixinSuccess, then resets
 * them. The static flags isLoginSuccess and RegisterActivity.isRegisterSuccess carry results
 * between screens.
 */
package com.solrafen.solrafen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.login.LoginController;
import com.solrafen.solrafen.ui.self.safe_manager.ForgetPswActivity;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.remind.FhfProgressDialog;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.share.ShareOrLoad;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.wxapi.WXEntryActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @类名：登录界面
 */
public class LoginActivity extends HfhCommonActivity {

    /**
     * Created lazily in onWeixinLoad and closed in onResume, so the spinner shown while jumping
     * out is gone when the user comes back.
     */
    private FhfProgressDialog mFhfProgressDialog; // 加载提示框
    /**
     * Created in initData, so the login calls in onClick and onLoadWeixinSuccess rely on initData
     * having run first.
     */
    private LoginController mLoginController;

    @ViewInject(R.id.et_username)
    private EditText et_username;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.tv_forgetPsw)
    private TextView tv_forgetPsw;
    @ViewInject(R.id.iv_check)
    private ImageView iv_check;
    // 用户名和密码是否都已输入
    private boolean isInput = false;
    // 判断当前密码显示情况
    private boolean isPSW = true;
    /**
     * Passing this value to open starts the screen through SystemUtil.startNewTaskActivity with
     * the value under extra key "1"; any other value goes through setIntent on a plain intent.
     */
    public static int LOGIN_EXIT_BUTTON = 4369;
    public static int LOGIN_NEED_BUTTON = 8738;

    /**
     * Set to true on a successful login; static so other screens can read it after this one has
     * finished, and nothing here resets it.
     */
    public static boolean isLoginSuccess = false;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate takes the layout, the title and the right-button text; that right
        // button leads to onRightButtonClick, which opens RegisterActivity.
        super.onCreate(savedInstanceState, R.layout.login_activity, R.string.login, R.string.register);
    }

    protected void initView() {
        super.initView();
        this.context = this;
        btn_login.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        tv_forgetPsw.setOnClickListener(this);
        // Starts disabled; verifyNull turns it on once both fields contain text.
        btn_login.setEnabled(false);
        et_username.addTextChangedListener(verifyNull);
        et_pwd.addTextChangedListener(verifyNull);
        // isPSW starts true, so this first call takes the hide branch, masks the password and
        // leaves isPSW false.
        setPswShow();
    }

    protected void setViewData() {
        super.setViewData();
        String id = UserInfoData.getUserId();
        if (id != null && id.length() != 0 && et_username != null) {
            et_username.setText(id);
            // Puts the cursor after the prefilled id so typing continues at the end.
            et_username.setSelection(id.length());
        }
    }

    protected void initData() {
        super.initData();
        new ShareOrLoad(this).initLoad();
        mLoginController = new LoginController(this);
        if (et_username != null) {
            // Raises the soft keyboard on the username field after a delay.
            SystemUtil.showInputMethodManagerDelay(et_username);
        }
    }

    /**
     * 第三方登录成功
     */
    public void onLoadWeixinSuccess(String info) {
        JSON json = new JSON(info);
        // When the response's errcode equals "40029", the login is dropped with a failure toast;
        // otherwise the openid from this response is combined with profile fields read from
        // WXEntryActivity.USER_INFO.
        if (json.getString("errcode").equals("40029")) {
            ToastUtil.showFailMessageHandler(R.string.hfh_weixin_load_fail_try);
            return;
        }
        String openId = json.getString("openid");
        json = new JSON(WXEntryActivity.USER_INFO);
        String headImgUrl = json.getString("headimgurl");
        String nickName = json.getString("nickname");
        String unionid = json.getString("unionid");
        System.out.println("获取的参数 = " + headImgUrl + "   " + nickName);
        System.out.println("获取的参数 = " + WXEntryActivity.USER_INFO);
        // Username and password are passed empty, and the account is identified by openid and
        // unionid; this is the six-argument login, unlike the four-argument one used for password
        // login.
        mLoginController.login("", "", openId, headImgUrl, nickName, unionid);
    }

    private void sendLoad(String name, String pwd, String openid) {
    }

    /**
     * 设置显示密码和隐藏密码
     */
    private void setPswShow() {
        if (this.iv_check != null && this.et_pwd != null) {
            // isPSW records whether the password is currently visible, and each call flips it:
            // false shows the text, true masks it.
            if (!isPSW) { // 显示密码
                this.iv_check.setImageResource(R.drawable.hfh_see_pwd);
                this.et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPSW = true;
            } else {// 隐藏密码
                this.iv_check.setImageResource(R.drawable.hfh_hide_pwd);
                this.et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPSW = false;
            }
            // Moves the cursor back to the end of the password after the transformation changes.
            this.et_pwd.setSelection(this.et_pwd.getText().length());
        }
    }

    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IS_LOAD means the user is returning from WXEntryActivity, and LOAD_INFO holds its
        // response; a null or blank response gives a failure toast. WXEntryActivity.initData then
        // runs, so the same result is not handled again on the next resume.
        if (WXEntryActivity.IS_LOAD) { // 第三方登录进来
            if (!StringUtil.isEmpty(WXEntryActivity.LOAD_INFO) && WXEntryActivity.LOAD_INFO.trim().length() != 0) {
                onLoadWeixinSuccess(WXEntryActivity.LOAD_INFO);
            } else {
                ToastUtil.showFailMessage(R.string.hfh_weixin_load_fail_try);
            }
            WXEntryActivity.initData();
        }
        if (mFhfProgressDialog != null) {
            mFhfProgressDialog.close();
        }
        // After a successful registration, RegisterActivity has already logged in and opened the
        // main screen, so this screen closes too and clears the flag for the next time.
        if (RegisterActivity.isRegisterSuccess) {
            finish();
            RegisterActivity.isRegisterSuccess = false;
        }
    }

    /**
     * 使用微信登录
     *
     * @param v
     */
    public void onWeixinLoad(View v) {
        if (mFhfProgressDialog == null) {
            mFhfProgressDialog = new FhfProgressDialog(this);
        }
        mFhfProgressDialog.show(getString(R.string.hfh_jumpe_weixin_now));
        WXEntryActivity.open(this);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(Boolean is) {
        if (is) {
            isLoginSuccess = true;
            finish();
        } else {
            // On failure, the cursor stays at the end of the password so the user can correct it.
            et_pwd.setSelection(et_pwd.getText().length());
        }
    }

    /**
     * 用户名和密码非空校验
     */
    TextWatcher verifyNull = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit of either field; the fields are checked untrimmed, so text made
            // only of spaces still enables the button.
            if (!StringUtil.isEmpty(et_username.getText().toString())
                    && !StringUtil.isEmpty(et_pwd.getText().toString())) {
                isInput = true;
            } else {
                isInput = false;
            }
            if (btn_login != null) {
                btn_login.setEnabled(isInput);
            }
        }
    };


    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_check: // 查看密码
                setPswShow();
                break;

            case R.id.btn_login: // 登录
                if (et_username != null && et_pwd != null) {
                    String username = et_username.getText().toString().trim();
                    String pwd = et_pwd.getText().toString().trim();
                    // These checks use trimmed text. For example, a password of "  " enables the
                    // button but trims to empty, so it shows the password toast instead of logging
                    // in.
                    if (StringUtil.isEmpty(username) && StringUtil.isEmpty(pwd)) {
                        ToastUtil.showNormalMessage("请输入用户信息!");
                    } else if (StringUtil.isEmpty(username)) {
                        ToastUtil.showNormalMessage("请输入用户名!");
                    } else if (StringUtil.isEmpty(pwd)) {
                        ToastUtil.showNormalMessage("请输入登录密码!");
                    } else {
                        // Hides the keyboard for both fields before the request starts.
                        SystemUtil.closeInputMethodManager(et_pwd);
                        SystemUtil.closeInputMethodManager(et_username);
                        // The same four-argument call RegisterActivity makes after sign-up.
                        mLoginController.login(username, pwd, "", "0");
                    }
                }
                break;
            case R.id.tv_forgetPsw: // 忘记密码
                startActivity(new Intent(context, ForgetPswActivity.class));
                break;
        }
    }

    public static void open(Context context) {
        // what = 0 never equals LOGIN_EXIT_BUTTON, so this always takes the plain-intent branch.
        open(context, 0);
    }

    public static void open(Context context, int what) {
        // A null context does nothing.
        if (context != null) {
            if (what == LOGIN_EXIT_BUTTON) {
                SystemUtil.startNewTaskActivity(context, LoginActivity.class, new String[]{"1"}, new Object[]{what});
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                setIntent(intent, what);
                context.startActivity(intent);
            }
        }
    }
}
