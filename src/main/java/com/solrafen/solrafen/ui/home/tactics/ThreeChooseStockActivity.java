/*
 * Runs a three-step stock-picking wizard on a swipeable pager: page one picks a risk preference,
 * page two an investment period and page three a strategy, with a three-way status panel for the
 * second strategy. Every tap, real or simulated by setClickView, reaches onClick. onClick restyles
 * the chosen pair, stores the choice in the static Constant.risk and Constant.touzi strings or in
 * the type and zhineng fields, and arms the page's next button. onPageSelected retitles the bar
 * and auto-picks defaults. The final next button opens TacticsDetailsWithSaveActivity with both
 * saved choices joined as a JSON array.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.startpage.ViewPagerAdapter;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.system.MethodUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.MyViewPager;
import com.solrafen.solrafen.util.view.util.FloatWindowWeb;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * Listens to its own pager, so page changes drive the title, the help button and the default
 * picks.
 */
public class ThreeChooseStockActivity extends HfhCommonActivity implements ViewPager.OnPageChangeListener{
	
	private Button btn_left_1, btn_right_1;
	private ImageView iv_content_1;
	private Button btn_left_2, btn_right_2;
	private ImageView iv_content_2;
	private Button btn_left_3, btn_right_3;
	private Button btn_status_1, btn_status_2, btn_status_3;
	private Button btn_next_1,btn_next_2,btn_next_3;
	private ImageView iv_content_3;
	private LinearLayout ll_content;
	private Context context;
	private int currentIndex;
	private ImageView[] dots;
	private String type;
	private String zhineng;
	private Button goHome;
	/**
	 * Bar titles indexed by pager position 0 to 2; onPageSelected bounds-checks the position
	 * before reading this.
	 */
	private String[] mTitle = {
			"选择风险偏好",
			"选择投资周期",
			"选择选股策略"
	};
	
	/**
	 * Button ids clicked by setClickView, one per page: index 0 is used by initView, indexes 1 and
	 * 2 by onPageSelected.
	 */
	private int[] mAutomatic = {
			R.id.btn_left_1,
			R.id.btn_left_2,
			R.id.btn_left_3
	};
	
	/**
	 * Per-page flag read by onPageSelected: -1 makes selecting that page simulate a click on its
	 * mAutomatic entry, while page one holds 0 because initView picks its default itself.
	 */
	private int[] mAutoHaveClick = {
			0,
			-1,
			-1
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the base class the layout plus title and explain string resources; context keeps
		// the activity for the Intent in onClick and the Http call in getHelp.
		super.onCreate(savedInstanceState, R.layout.three_choose_stock, R.string.hfh_choose_you_best, R.string.explain);
		context = this;
		mFloatWindowWeb = new FloatWindowWeb(this);
	}

	@Override
	protected void initTopBarView() {
		super.initTopBarView();
		// The help button starts hidden; onPageSelected shows it only on the last page.
		mBarView.closeRightView();
	}
	private View view1, view2, view3;
	// 定义ViewPager对象
	@ViewInject(R.id.viewpager)
	private MyViewPager viewpager;

	// 定义ViewPager适配器
	private ViewPagerAdapter vpAdapter;

	// 定义一个ArrayList来存放View
	private ArrayList<View> views;
	
	@Override
	protected void initView() {
		// Pages are inflated with a null parent, so none of them is attached to a view tree here.
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		view1 = inflater.inflate(R.layout.threechoose_stock_fragment_1, null);
		view2 = inflater.inflate(R.layout.threechoose_stock_fragment_2, null);
		view3 = inflater.inflate(R.layout.threechoose_stock_fragment_3, null);
		
		btn_left_1 = (Button) view1.findViewById(R.id.btn_left_1);
		btn_right_1 = (Button) view1.findViewById(R.id.btn_right_1);

		btn_next_1 = (Button) view1.findViewById(R.id.btn_next_1);
		
		btn_left_2 = (Button) view2.findViewById(R.id.btn_left_2);
		btn_right_2 = (Button) view2.findViewById(R.id.btn_right_2);
		btn_next_2 = (Button) view2.findViewById(R.id.btn_next_2);

		btn_left_3 = (Button) view3.findViewById(R.id.btn_left_3);
		btn_right_3 = (Button) view3.findViewById(R.id.btn_right_3);
		btn_next_3 = (Button) view3.findViewById(R.id.btn_next_3);

		// The status buttons and ll_content sit on page three and form the sub-choice used by the
		// second strategy.
		btn_status_1 = (Button) view3.findViewById(R.id.btn_status_1);
		btn_status_2 = (Button) view3.findViewById(R.id.btn_status_2);
		btn_status_3 = (Button) view3.findViewById(R.id.btn_status_3);
		
		iv_content_1 = (ImageView) view1.findViewById(R.id.iv_content_1);
		iv_content_2 = (ImageView) view2.findViewById(R.id.iv_content_2);
		iv_content_3 = (ImageView) view3.findViewById(R.id.iv_content_3);
		ll_content = (LinearLayout) view3.findViewById(R.id.ll_content);
		views.add(view1);
		views.add(view2);
		views.add(view3);

		// 初始化Adapter
		vpAdapter = new ViewPagerAdapter(views, this);

		viewpager.setAdapter(vpAdapter);
		viewpager.setIsScroll(true);
		// 绑定回调
		viewpager.addOnPageChangeListener(this);

		//绑定点击事件
		{
			// All twelve buttons route to this activity's onClick; btn_next_1 and btn_next_2 have
			// no case there, so they do nothing until a choice swaps their listener for
			// MyOnClickListener.
			btn_left_1.setOnClickListener(this);
			btn_right_1.setOnClickListener(this);
			btn_left_2.setOnClickListener(this);
			btn_right_2.setOnClickListener(this);
			btn_left_3.setOnClickListener(this);
			btn_right_3.setOnClickListener(this);
			btn_next_1.setOnClickListener(this);
			btn_next_2.setOnClickListener(this);
			btn_next_3.setOnClickListener(this);
			btn_status_1.setOnClickListener(this);
			btn_status_2.setOnClickListener(this);
			btn_status_3.setOnClickListener(this);
		}
		
		// Picks risk option btn_left_1 at start, so Constant.risk is set and btn_next_1 can
		// advance even if the user taps nothing.
		setClickView(0);
	}
		
	// 模拟点击：构造一个带有指定id的View并交给onClick处理
	private void setClickView(int index) {
		if (index >= 0 && index < mAutomatic.length) {
				// onClick reads only getId, so a detached View whose id field is set through
				// MethodUtil stands in for the real button.
				View view = new View(ThreeChooseStockActivity.this);
				MethodUtil.setParamValue(view, "mID", mAutomatic[index], View.class);
				onClick(view);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Position 2 is the strategy page, the only one where the help button is shown.
		if (position == 2) {
			mBarView.showRightView();
		} else {
			mBarView.closeRightView();
		}
		
		// Selecting page two this way clicks btn_left_2, setting Constant.touzi to setID 12; page
		// three clicks btn_left_3, setting type to "1".
		if (mAutoHaveClick[position] == -1) {
			setClickView(position);
			mAutomatic[position] = 0;
		}
		
		if (position >= 0 && position < mTitle.length) {
			mBarView.setTitle(mTitle[position]);
		}
	}
	
	@Override
	public void onRightButtonClick(View v) {
		super.onRightButtonClick(v);
		// Opens the help page, fetching its URL first when none is cached.
		getHelp();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int drawable_yellow_pressed = 0;
		int whiteColor = 0;
		int btndrawable = 0;
        Intent mIntent = new Intent();
        // Built fresh on each tap with classifiedID 0; only the four page-one and page-two cases
        // add setID and serialize it, so btn_left_1 stores an object with classifiedID 0 and setID
        // 9.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classifiedID", "0");

        switch (v.getId()) {
		case R.id.btn_left_1:
			// Restores both page-one buttons before highlighting the tapped one, so only one of
			// the pair looks selected.
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_left_1.setBackgroundResource(drawable_yellow_pressed);
			btn_left_1.setTextColor(whiteColor);
			iv_content_1.setImageResource(R.drawable.three_choose_stock_1_right);
            jsonObject.put("setID","9");
            Constant.risk = jsonObject.toString();
            // A new listener replaces the default one, so btn_next_1 now moves the pager to index
            // 1.
            btn_next_1.setOnClickListener(new MyOnClickListener(1));
            break;
		case R.id.btn_right_1:
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_1.setBackgroundResource(drawable_yellow_pressed);
			btn_right_1.setTextColor(whiteColor);
			iv_content_1.setImageResource(R.drawable.three_choose_stock_1_left);
            jsonObject.put("setID","10");
            Constant.risk = jsonObject.toString();
            btn_next_1.setOnClickListener(new MyOnClickListener(1));
			break;
		case R.id.btn_left_2:
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_left_2.setBackgroundResource(drawable_yellow_pressed);
			btn_left_2.setTextColor(whiteColor);
			iv_content_2.setImageResource(R.drawable.three_choose_stock_2_left);
            jsonObject.put("setID","12");
            // The page-two choice goes into Constant.touzi, with setID 12 for left and 13 for
            // right.
            Constant.touzi = jsonObject.toString();
            btn_next_2.setOnClickListener(new MyOnClickListener(2));
            break;
		case R.id.btn_right_2:
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_2.setBackgroundResource(drawable_yellow_pressed);
			btn_right_2.setTextColor(whiteColor);
			iv_content_2.setImageResource(R.drawable.three_choose_stock_2_right);
            jsonObject.put("setID","13");
            Constant.touzi = jsonObject.toString();
            btn_next_2.setOnClickListener(new MyOnClickListener(2));
			break;
		case R.id.btn_status_1:
			// Status taps change only zhineng, not type, and re-highlight btn_right_3 because
			// these buttons belong to its sub-choice. The mapping runs backwards: status 1 gives
			// "3", status 2 gives "2", status 3 gives "1".
			resetStatusBtn();
			btndrawable = R.drawable.three_choose_stock_red;
			whiteColor = Color.WHITE;
			btn_status_1.setBackgroundResource(btndrawable);
			btn_status_1.setTextColor(whiteColor);
			iv_content_3.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_3.setBackgroundResource(drawable_yellow_pressed);
			btn_right_3.setTextColor(whiteColor);
			zhineng = "3";
			break;
		case R.id.btn_status_2:
			resetStatusBtn();
			btndrawable = R.drawable.three_choose_stock_red;
			whiteColor = Color.WHITE;
			btn_status_2.setBackgroundResource(btndrawable);
			btn_status_2.setTextColor(whiteColor);
			iv_content_3.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_3.setBackgroundResource(drawable_yellow_pressed);
			btn_right_3.setTextColor(whiteColor);
			zhineng = "2";
			break;
		case R.id.btn_status_3:
			resetStatusBtn();
			btndrawable = R.drawable.three_choose_stock_red;
			whiteColor = Color.WHITE;
			btn_status_3.setBackgroundResource(btndrawable);
			btn_status_3.setTextColor(whiteColor);
			iv_content_3.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_3.setBackgroundResource(drawable_yellow_pressed);
			btn_right_3.setTextColor(whiteColor);
			zhineng = "1";
			break;
		case R.id.btn_left_3:
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_left_3.setBackgroundResource(drawable_yellow_pressed);
			btn_left_3.setTextColor(whiteColor);
			iv_content_3.setImageResource(R.drawable.three_choose_stock_3_left);
			// Left strategy: type "1" needs no sub-choice; any earlier zhineng value is kept but
			// not sent.
			type = "1";
			break;
		case R.id.btn_right_3:
			resetView(v.getId());
			drawable_yellow_pressed = R.drawable.three_choose_stock_btn_yellow_preesed;
			whiteColor = Color.WHITE;
			btn_right_3.setBackgroundResource(drawable_yellow_pressed);
			btn_right_3.setTextColor(whiteColor);
			iv_content_3.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			// Right strategy sets type "2" without picking a status, so btn_next_3 does nothing
			// until zhineng is set.
			type = "2";
			break;
		case R.id.btn_next_3:
			// Launch needs a strategy: type "1" goes straight through, type "2" also needs a
			// non-empty zhineng, and any other state ignores the tap.
			if (!StringUtil.isEmpty(type) && type.equals("1")){
				// Joins the two saved objects into a JSON array, so risk setID 10 and period setID
				// 13 give a two-element array holding those objects in that order.
				String stockDetails = "[" + Constant.risk + "," + Constant.touzi + "]";
                mIntent.putExtra("stockDetails", stockDetails);
                mIntent.putExtra("type", type);
                mIntent.putExtra("chooseType", "threeChoose");
                mIntent.setClass(context, TacticsDetailsWithSaveActivity.class);
                startActivity(mIntent);
			}else{
				if (!StringUtil.isEmpty(type) && type.equals("2") && !StringUtil.isEmpty(zhineng)) {
					String stockDetails = "[" + Constant.risk + "," + Constant.touzi + "]";
					mIntent.putExtra("stockDetails", stockDetails);
					mIntent.putExtra("type", type);
					mIntent.putExtra("zhineng", zhineng);
					mIntent.putExtra("chooseType", "threeChoose");
					mIntent.setClass(context, TacticsDetailsWithSaveActivity.class);
					startActivity(mIntent);
				}
			}
			break;
		// Same step-back rule as onBackPressed: page 0 closes the activity, page 2 goes to 1 and
		// page 1 goes to 0.
		case R.id.iv_back:
			int idx = viewpager.getCurrentItem();
			switch (idx) {
			case 0:
				finish();
				break;
			default:
				viewpager.setCurrentItem(--idx);
				break;
			}
			break;
		}
	}

	private class MyOnClickListener implements View.OnClickListener{
        /**
         * Target pager position: 1 for btn_next_1 and 2 for btn_next_2.
         */
        private int index = 0;

		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(index);
		}
	}
	
	/**
	 * Returns the tapped button's pair to the unselected yellow style; the id decides which page's
	 * pair is reset, and ids from other buttons reset nothing.
	 */
	private void resetView(int id) {
		int drawable_yellow = R.drawable.three_choose_stock_btn_yellow;
		int yellwoColor = ColorUtil.yellwoColor();
		if (id == R.id.btn_left_1 || id == R.id.btn_right_1) {
			btn_left_1.setBackgroundResource(drawable_yellow);
			btn_left_1.setTextColor(yellwoColor);
			btn_right_1.setBackgroundResource(drawable_yellow);
			btn_right_1.setTextColor(yellwoColor);
		}
		if (id == R.id.btn_left_2 || id == R.id.btn_right_2) {
			btn_left_2.setBackgroundResource(drawable_yellow);
			btn_left_2.setTextColor(yellwoColor);
			btn_right_2.setBackgroundResource(drawable_yellow);
			btn_right_2.setTextColor(yellwoColor);
		}
		if (id == R.id.btn_right_3 || id == R.id.btn_left_3) {
			btn_left_3.setBackgroundResource(drawable_yellow);
			btn_left_3.setTextColor(yellwoColor);
			btn_right_3.setBackgroundResource(drawable_yellow);
			btn_right_3.setTextColor(yellwoColor);
			// Only a page-three choice shows the page-three image and hides the status panel, so
			// btn_right_3 must re-show the panel afterwards.
			iv_content_3.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Grays all three status buttons with black text, so the highlight applied next leaves only
	 * one marked.
	 */
	private void resetStatusBtn() {
		int drawablegray = R.drawable.three_choose_stock_gray;
		int blackColor = getResources().getColor(R.color.three_choose_stock_black);
		btn_status_1.setBackgroundResource(drawablegray);
		btn_status_2.setBackgroundResource(drawablegray);
		btn_status_3.setBackgroundResource(drawablegray);
		btn_status_1.setTextColor(blackColor);
		btn_status_2.setTextColor(blackColor);
		btn_status_3.setTextColor(blackColor);
	}

	/**
	 * Plain launcher; the overload that takes an HfhCommonActivity also records a click statistic.
	 */
	public static void open(Context context) {
		context.startActivity(new Intent(context, ThreeChooseStockActivity.class));
	}

	@Override
	public void onLeftButtonClick(View v) {
		// Routes the bar's left button through the same page-by-page back logic.
		onBackPressed();
	}

	/**
	 * 按下返回键设定
	 */
	@Override
	public void onBackPressed() {
		// Back steps one page towards the start and only closes the activity from page 0.
		int idx = viewpager.getCurrentItem();
		switch (idx) {
		case 0:
			finish();
			break;
		default:
			viewpager.setCurrentItem(--idx);
			break;
		}
	}
	
	public static void open(final HfhCommonActivity activity) {
		Intent intent = new Intent(activity, ThreeChooseStockActivity.class);
		activity.startActivity(intent);
		// Records the statistics event after the activity has been started.
		activity.addUmengClickStatistics("home_sanbuxuangu");
	}
	
	/**
	 * Help URL cached after the first successful fetch; while it is null or empty, each help tap
	 * sends a request.
	 */
	private String mUrl;
	private FloatWindowWeb mFloatWindowWeb;
	private void getHelp() {
		if (mUrl != null && mUrl.length() != 0) {
			WebActivity.open(this, mUrl);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "1");
			// POSTs type 1 to the help-document endpoint; taps made before the response arrives
			// each send another request.
			new Http(context).send(HttpRequest.HttpMethod.POST, new Constant().getHelpDocument(), params, new HttpCallBack<String>() {
				@Override
				public void onVisitSuccess(ResponseInfo<String> responseInfo) {
					try{
						JSONObject jo = JSON.parseObject(responseInfo.result);
						// Only status "1" caches the URL and opens it; other statuses do nothing,
						// and a missing field or malformed body throws into the catch, where it is
						// only printed.
						if (jo.getString("status").equals("1")) {
							JSONObject data = jo.getJSONObject("data");
							mUrl = data.getString("url").trim();
							WebActivity.open(ThreeChooseStockActivity.this, mUrl);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
}
