/*
 * Runs a top-up payment. The user enters an amount, onPayClick checks it and asks PayController to
 * create an order, and onSuccessA turns the returned JSON into PayMoneyModel fields (intiMsg),
 * copies them into authInfo (setMsg) and opens GopayByWap with that map. When the user returns,
 * onResume asks the controller to confirm the order. confirmOrder then either finishes for a plain
 * recharge or, for the other type, exchanges the fee amount through SelfController while a
 * blocking dialog shows. The open methods start this screen with a recharge type and an optional
 * prefilled amount.
 */
package com.solrafen.solrafen.ui.self;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gopay.mobilepaybygopay_wap.GopayByWap;
import com.gopay.mobilepaybygopay_wap.GopayTools;
import com.gopay.mobilepaybygopay_wap.MD5Encrypt;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.PayController;
import com.solrafen.solrafen.controller.self.SelfController;
import com.solrafen.solrafen.model.self.PayMoneyModel;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

public class PayMoneyActivity extends HfhCommonActivity {
	/**
	 * Recharge types passed to open and compared in confirmOrder; RECHARGE_HB adds the coin
	 * exchange step after a confirmed payment.
	 */
	public static final int RECHARGE_HB = 0x01;
	public static final int RECHARGE_RMB = 0x02;
	/**
	 * Intent extra key for the prefilled amount that getKeyMoney reads.
	 */
	private static final String KEY_MOENY = "money";
	@ViewInject(R.id.tv_prompt)
	private TextView tv_prompt;
	private Button mPayButton;
	private EditText mEditNum;
	private Button btn, btn_clear, btn_custom;
	private PayController mPayController;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState, R.layout.activity_pay_money,
				R.string.hfh_pay);
	}

	@Override
	protected void initView() {
		super.initView();
		mPayButton = (Button) findViewById(R.id.pay);
		mEditNum = (EditText) findViewById(R.id.editNum);
		String str_tmp_txt = PreferencesUtils.getString(this, "tmp_txt");
		if (!StringUtil.isEmpty(str_tmp_txt)) {
			tv_prompt.setText(str_tmp_txt);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		info = connectMgr.getActiveNetworkInfo();
		// These system services back GetHostIp's Wi-Fi fallback and the network state fields.
		wifiManager = ((WifiManager) getSystemService(WIFI_SERVICE));
	}

	@Override
	protected void setViewData() {
		addUmengClickStatistics("self_chongzhi");
		mPayController = new PayController(this);
		super.setViewData();
		// Added before the prefill below, so the prefilled amount goes through the same rule:
		// non-empty text enables the pay button, and empty text disables it.
		mEditNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mPayButton.setEnabled(true);
				} else {
					mPayButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditNum.setText(getKeyMoney());
	}

	/**
	 * Text that does not parse as a float, such as "abc", gets the invalid-amount toast. "0.5"
	 * parses but is below 1, so it gets the minimum-amount toast. "10" passes, and the text as
	 * typed, not the parsed float, is sent with the fixed arguments "4" and "Guofubao".
	 */
	public void onPayClick(View v) {
		float money = 0f;
		String t_money = mEditNum.getText().toString();
		try {
			money = Float.parseFloat(t_money);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showFailMessage(R.string.hfh_please_right_money);
			return;
		}
		if (money < 1) {
			ToastUtil.showFailMessage(R.string.hfh_least_one_yang);
		} else {
			mPayController.sendPay(t_money, "4", "Guofubao");
		}
	}

	/**
	 * Takes the result of the order confirmation started in onResume; a false result records a
	 * cancel event and shows the failure toast but keeps the screen open.
	 */
	public void confirmOrder(Boolean is) {
		if (is) {
			if (getKeyType() == RECHARGE_RMB) {
				ToastUtil.showFailMessage(R.string.hfh_recharge_success);
				finish();
			} else if (getKeyType() == RECHARGE_HB) {
				exchangeHuiCoin();
			}
		} else {
			addUmengClickStatistics("cancle_top_up");
			ToastUtil.showFailMessage(R.string.hfh_recharge_fail);
		}
	}

	private void exchangeHuiCoin() {
		// The dialog cannot be dismissed by touching outside it, so it stays up until
		// exchangeHuicoinSuccess dismisses it.
		showDialog();
		SelfController selfController = new SelfController(this);
		selfController.exchangeHuicoin(moneyModel.getFeeAmt());
	}

	/**
	 * Closes the screen whatever the result; only a true result also closes the reminder dialog
	 * and shows the success toast.
	 */
	public void exchangeHuicoinSuccess(Boolean bol) {
		if (bol) {
			if (mRemindAlertDialog != null) {
				mRemindAlertDialog.close();
			}
			ToastUtil.showNormalMessage("兑换成功！");
		}
		alertDialog.dismiss();
		finish();
	}

	private AlertDialog alertDialog;

	private void showDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setContentView(R.layout.exchange_tv);
	}

	/**
	 * intiMsg must run before setMsg, because setMsg reads moneyModel and the fields intiMsg
	 * fills. The finished authInfo map travels to GopayByWap under the "AuthInfo" extra.
	 */
	public void onSuccessA(String sign) {
		intiMsg(sign);
		setMsg();
		Intent i = new Intent(PayMoneyActivity.this, GopayByWap.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("AuthInfo", authInfo);
		i.putExtras(bundle);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// moneyModel is set only once onSuccessA has handled an order, so resuming before any
		// order asks for no confirmation.
		if (moneyModel != null) {
			mPayController.confirmOrder(moneyModel.getMerOrderNum());
		}
	}

	private HashMap<String, String> authInfo = new HashMap<String, String>();
	PayMoneyModel moneyModel;
	private ConnectivityManager connectMgr;
	private NetworkInfo info;
	private WifiManager wifiManager;

	/**
	 * Walks every address of every interface and keeps the last non-loopback one, so with several
	 * interfaces the address listed last wins, IPv4 or IPv6 alike.
	 */
	private String GetHostIp(int ipType) {
		String ipaddress = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()) {
						ipaddress = ip.getHostAddress();
						Log.i("MainActivity", "GPRS ip=" + ipaddress);
					}
				}
			}
		} catch (SocketException e) {
			// Only a failure to list the interfaces leads here. With ipType 1 the current Wi-Fi
			// connection's address is used; any other type returns null.
			ipaddress = null;
			if (1 == ipType) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				// the Wi-Fi address is a little-endian int; turn it into dotted form
				String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
						+ "." + ((ipAddress >> 16) & 0xFF) + "."
						+ (ipAddress >> 24 & 0xFF);
				ipaddress = ip;
				Log.i("MainActivity", "ip=" + ipaddress);
			}
		} catch (Exception e) {
		}
		// Any other exception is swallowed, so the result is whatever address was found before it,
		// or null.
		return ipaddress;
	}

	private String version;
	private String charset;
	private String language;
	private String signType;
	private String tranCode;
	private String merchantID;
	private String merOrderNum;
	private String tranAmt;
	private String feeAmt;
	private String currencyType;
	private String frontMerUrl;
	private String backgroundMerUrl;
	private String tranDateTime;
	private String virCardNoIn;
	private String tranIP;
	private String isRepeatSubmit;
	private String buyerName;
	private String buyerContact;
	private String verify_code;
	private String merRemark;
	private String merRemark1;
	private String signValue;
	private String goodsName;
	private String goodsDetail;
	private String sign_value;

	/**
	 * Copies the values set by intiMsg into authInfo. The digest computed in intiMsg goes under
	 * the "mobileSighValue" key, and sign_value comes straight from the model's signValue. The log
	 * lines below print the same parts with the verification code masked as "***".
	 */
	private void setMsg() {
		authInfo.put("version", version);
		authInfo.put("charset", charset);
		authInfo.put("signType", signType);
		authInfo.put("tranCode", tranCode);
		authInfo.put("merchantID", merchantID);
		authInfo.put("merOrderNum", merOrderNum);
		authInfo.put("tranAmt", tranAmt);
		authInfo.put("backgroundMerUrl", backgroundMerUrl);
		authInfo.put("tranDateTime", tranDateTime);
		authInfo.put("virCardNoIn", virCardNoIn);
		authInfo.put("goodsName", goodsName);
		authInfo.put("goodsDetail", goodsDetail);
		authInfo.put("buyerContact", buyerContact);
		authInfo.put("merRemark", merRemark1);
		authInfo.put("mobileSighValue", merRemark);
		authInfo.put("buyerName", moneyModel.getBuyerName());
		authInfo.put("VerficationCode", verify_code);

		sign_value = moneyModel.getSignValue();
		authInfo.put("sign_value", sign_value);
		System.out.println("version=[" + version + "]" + "tranCode=[" + tranCode
				+ "]" + "merchantID=[" + merchantID + "]" + "merOrderNum="
				+ "[" + merOrderNum + "]" + "tranAmt=[" + tranAmt + "]"
				+ "feeAmt=[" + feeAmt + "]" + "tranDateTime=[" + tranDateTime
				+ "]" + "frontMerUrl=[" + frontMerUrl + "]" + "backgroundMerUrl"
				+ "=[" + backgroundMerUrl + "]" + "orderId=[]"
				+ "gopayOutOrderId=[]" + "tranIP=[" + tranIP + "]"
				+ "respCode=[]" + "gopayServerTime=[]" + "VerficationCode=["
				+ "***" + "]");
		System.out.println("authInfo = " + authInfo.keySet());
		SystemUtil.printlnInfo("服务器 :" + moneyModel.getSignValueNormal());
		SystemUtil.printlnInfo("我们的 : version=[" + version + "]"
				+ "tranCode=[" + tranCode + "]" + "merchantID=["
				+ merchantID + "]" + "merOrderNum" + "=" + "[" + merOrderNum
				+ "]" + "tranAmt=[" + tranAmt + "]" + "feeAmt=[" + feeAmt + "]"
				+ "tranDateTime=[" + tranDateTime + "]" + "frontMerUrl=["
				+ frontMerUrl + "]" + "backgroundMerUrl" + "=["
				+ backgroundMerUrl + "]" + "orderId=[]" + "gopayOutOrderId=[]"
				+ "tranIP=[" + tranIP + "]" + "respCode=[]"
				+ "gopayServerTime=[]" + "VerficationCode=[" + "***" + "]");
		SystemUtil.printlnInfo("服务器MD5 = " + moneyModel.getSignValue());
		SystemUtil.printlnInfo("客户端 = " + sign_value);

		Log.i("MainActivity", "sign_value.........=version=[" + version + "]"
				+ "tranCode=[" + tranCode + "]" + "merchantID=["
				+ merchantID + "]" + "merOrderNum=" + "[" + merOrderNum
				+ "]" + "tranAmt=[" + tranAmt + "]" + "feeAmt=[" + feeAmt
				+ "]" + "tranDateTime=[" + tranDateTime + "]" + "frontMerUrl="
				+ "[" + frontMerUrl + "]" + "backgroundMerUrl=["
				+ backgroundMerUrl + "]" + "orderId=[]" + "gopayOutOrderId"
				+ "=[]" + "tranIP=[" + tranIP + "]" + "respCode=[]"
				+ "gopayServerTime=[]" + "VerficationCode=[" + "***"
				+ "]");
		Log.i("MainActivity", "sign_value.=" + sign_value);

		Log.i("MainActivity", "merRemark......=version=[" + version + "]"
				+ "tranCode=[" + tranCode + "]" + "merchantID=["
				+ merchantID + "]" + "merOrderNum=" + "[" + merOrderNum + "]"
				+ "buyerContact=[" + buyerContact + "]" + "VerficationCode="
				+ "[" + "***" + "]");
		Log.i("MainActivity", "merRemark.=" + merRemark);

	}

	public void intiMsg(String sign) {
		// Parses the order JSON into PayMoneyModel and copies its fields; buyerContact comes from
		// the GopayTools payment identifier, not from the model.
		moneyModel = (PayMoneyModel) new MyGson().fromJson(sign, PayMoneyModel.class);
		version = moneyModel.getVersion();
		charset = moneyModel.getCharset();
		language = moneyModel.getLanguage();
		signType = moneyModel.getSignType();
		tranCode = moneyModel.getTranCode();
		merchantID = moneyModel.getMerchantID();
		merOrderNum = moneyModel.getMerOrderNum();
		tranAmt = moneyModel.getTranAmt();
		feeAmt = moneyModel.getFeeAmt();
		currencyType = moneyModel.getCurrencyType();
		frontMerUrl = moneyModel.getFrontMerUrl();
		backgroundMerUrl = moneyModel.getBackgroundMerUrl();
		tranDateTime = moneyModel.getTranDateTime();
		virCardNoIn = moneyModel.getVirCardNoIn();
		tranIP = moneyModel.getTranIP();
		isRepeatSubmit = moneyModel.getIsRepeatSubmit();
		goodsName = moneyModel.getGoodsName();
		goodsDetail = moneyModel.getGoodsDetail();
		buyerName = moneyModel.getBuyerName();
		GopayTools tool = new GopayTools();
		String t_buyerContact = tool.getGopayIdentifierForPayment();
		buyerContact = t_buyerContact;
		verify_code = moneyModel.getVerficationCode();
		// Joins version, tranCode, merchantID, merOrderNum, the GopayTools identifier and the
		// verification code into one bracketed string, and stores its MD5Encrypt.getMD5 result in
		// merRemark.
		merRemark = MD5Encrypt
				.getMD5("version=[" + version + "]" + "tranCode=[" + tranCode
						+ "]" + "merchantID=[" + merchantID + "]"
						+ "merOrderNum=" + "[" + merOrderNum + "]"
						+ "buyerContact=[" + t_buyerContact + "]"
						+ "VerficationCode=[" + verify_code + "]");
		signValue = moneyModel.getSignValue();

	}

	/**
	 * Port 0 is replaced by 80, and the connect waits up to 10000 ms. The socket is closed in
	 * every case, so the result only tells whether a connection could be made; an IOException
	 * gives false.
	 */
	private boolean connect(String ipAddress, int port) {
		if (port == 0)
			port = 80;
		Socket socket = new Socket();
		boolean isOk = false;
		try {
			socket.connect(new InetSocketAddress(ipAddress, port), 10000);
			Log.i("gopay", socket.getRemoteSocketAddress().toString());
			isOk = socket.isConnected();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	public static void open(Context ctx, int type) {
		// Passes an empty amount, which leaves the input field empty.
		open(ctx, type, "");
	}

	public static void open(Context ctx, int type, String money) {
		Intent intent = new Intent(ctx, PayMoneyActivity.class);
		// The type goes under the extra key "1".
		intent.putExtra("1", type);
		intent.putExtra(KEY_MOENY, money);
		ctx.startActivity(intent);
	}

	public String getKeyMoney() {
		String money = getIntent().getStringExtra(KEY_MOENY);
		// A missing extra and an empty one both give "", so the amount field never receives null.
		if (money == null || money.length() == 0) {
			return "";
		}
		return money;
	}
}
