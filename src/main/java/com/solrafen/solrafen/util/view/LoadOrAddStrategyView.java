/*
 * Inflates a layout holding two panels, a login prompt and an add-strategy prompt, and shows at
 * most one of them. Callers pick the panel through setType, and taps on the panel buttons open the
 * login screen or the strategy stock-picking screen. setText adjusts the wording from the saved
 * token. Both constructors run initView first, so the panel fields and click listeners exist
 * before any other method is called.
 */
package com.solrafen.solrafen.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.system.ContextManager;

/**
 创建选股线策view
 */
public class LoadOrAddStrategyView extends FrameLayout implements View.OnClickListener{

    /**
     * Values accepted by setType; any other value leaves both panels hidden.
     */
    public static final int LOGIN = 1;
    public static final int STRATEGY = LOGIN + 1;

    private View mAddStrategyView;

    private View mLoginView;

    public LoadOrAddStrategyView(Context context)
    {
        super(context);
        initView();
    }

    public LoadOrAddStrategyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_login_or_add_strategy,this);
        mAddStrategyView = findViewById(R.id.addStrategy);
        mLoginView = findViewById(R.id.login);

        findViewById(R.id.addStrategyButton).setOnClickListener(this);
        findViewById(R.id.goLogin).setOnClickListener(this);
    }

    /**
     * 设置当前view的加载数据方式，根据是否已经登录来判断加载登录页面还是选线页面
     * @param type
     */
    public void setType(int type) {
        // Both panels are hidden first so an earlier call never leaves one showing; STRATEGY shows
        // its panel only while UserInfoData.isLoad() is true, otherwise nothing is shown.
        mAddStrategyView.setVisibility(GONE);
        mLoginView.setVisibility(GONE);
        if (type == LOGIN ){
            mLoginView.setVisibility(VISIBLE);
        }else if (type == STRATEGY && UserInfoData.isLoad()){
            mAddStrategyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 关掉当前的显示view
     */
    public void closeLoadView(){
        // Only the login panel is hidden; the add-strategy panel keeps whatever visibility it had.
        mLoginView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (R.id.goLogin == v.getId()){
            LoginActivity.open(getContext());
        }else if (R.id.addStrategyButton == v.getId()){
            TacticsChooseStockActivity.open(getContext());
        }
    }

    /**
     * 设置文字显示
     */
    public void setText() {
        String token = PreferencesUtils.getString(ContextManager.getContext(),"token");

        TextView instructions = (TextView) findViewById(R.id.instructions);

        // A null or empty token reveals the login hint text; any other token hides the
        // instructions and relabels the add button as an own-stock action.
        if (token == null || token.length() == 0){
            TextView loginText = (TextView) findViewById(R.id.loginText);
            loginText.setVisibility(VISIBLE);
            loginText.setText(R.string.hfh_please_login_see_choose_stock);

        }else {
            instructions.setVisibility(GONE);
            ((TextView)findViewById(R.id.addStrategyButton)).setText("+自选股");
        }
    }
}
