/*
 * Lets the user edit a personal signature. onCreate injects the views and shows the stored
 * signature as the input's hint. The submit listener checks the typed text and passes it to
 * commitSign, which posts it to the server. On a "1" status the new text is saved to preferences
 * under "sign", so the next visit shows it as the hint, and the screen closes.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ModifySignActivity extends HfhCommonActivity {
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.et_sign_content)
	private EditText et_sign_content;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_modify_sign);
		// Must run before the listener and text calls below, because it fills the @ViewInject
		// fields that are otherwise null.
		ViewUtils.inject(this);
		context = this;
		btn_submit.setOnClickListener(modifySign);
		tv_title.setText("编辑签名");
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(this);
		String str_sign = PreferencesUtils.getString(this, "sign");
		// A stored literal "null" string counts as no signature, so the generic prompt hint shows
		// instead.
		if (StringUtil.isEmpty(str_sign) || str_sign.equals("null")) {
			et_sign_content.setHint("请输入签名(长度不超过50字符！)");
		} else {
			// The old signature is only a hint, not text, so submitting without typing still
			// counts as empty.
			et_sign_content.setHint(str_sign);
		}
	}

	private View.OnClickListener modifySign = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String sign = et_sign_content.getText().toString();
			if (!StringUtil.isEmpty(sign)) {
				commitSign(sign);
			} else {
				ToastUtil.showNormalMessage("请输入签名！");
			}
		}
	};

	private void commitSign(final String sign) {
		RequestParams params = new RequestParams();
		// The request carries the saved token as a header, with brokerID fixed at "2" and the
		// typed signature in the body.
		params.addHeader("token", PreferencesUtils.getString(context, "token"));
		params.addBodyParameter("brokerID", "2");
		params.addBodyParameter("signature", sign);
		Http http = new Http(context);
		http.send(HttpRequest.HttpMethod.POST, new Constant().modifySign(), params,
				new HttpCallBack<String>() {
					@Override
					public void onVisitSuccess(ResponseInfo<String> responseInfo) {
						MyLog.showLog(" responseInfo.result ="
								+ responseInfo.result.toString());
						JSONObject json = JSON.parseObject(responseInfo.result);
						String status = json.getString("status");
						// Only status "1" saves and closes; any other status leaves the screen
						// open with no message.
						if (status.equals("1")) {
							ToastUtil.showNormalMessage("成功");
							PreferencesUtils.putString(context, "sign", sign);
							finish();
						} else if (status.equals("-500")) {
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The back image set in onCreate uses this; after the base handling the screen always
		// closes.
		super.onClick(v);
		finish();
	}
}
