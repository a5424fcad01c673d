/*
 * Runs a shake-to-load stock screen: the sensor helper reports a shake to onShake, which stops
 * listening, shows the mask layer, vibrates, scales the circle view and asks ShakeController for
 * the list. startAnimation then takes the result count. Zero only shows a message; otherwise the
 * shake layout slides up and, once that ends, start() slides the list in from below and fades in
 * the tag view. Shake detection starts in onResume and onVisitFail and stops in onStop and on
 * every shake, so one shake triggers one load.
 */
package com.solrafen.solrafen.ui.home.shake;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.shake.ShakeController;
import com.solrafen.solrafen.model.home.shake.ShakeStokeModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.system.SensorManagerHelper;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.system.TimeUtil;
import com.solrafen.solrafen.view.home.shake.ShakeStockListView;

public class ShakeActivity extends HfhCommonActivity implements SensorManagerHelper.OnShakeListener, ShakeStockListView.OnClickListener {

    /**
     * Stopped on each shake and restarted only by onVisitFail or onResume, so shaking again while
     * a load runs does nothing.
     */
    private SensorManagerHelper mSensorManagerHelper;

    private View mShakeView;

    private View mTagView;

    /**
     * Mask layer shown on a shake and slid upward once results arrive.
     */
    private View mShakeLayoutView;

    /**
     * Circle view that gets the scale animation while the list loads.
     */
    private View mCircleView;

    private TextView mTimeTextView;

    private ShakeController mShakeController;

    private Vibrator mVibrator;

    private ShakeStockListView mShakeStockListView;

    private Animation mAnimation;

    private View mToastTitle;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // The base class gets the layout and the title string together with the saved state.
        super.onCreate(saveInstanceState, R.layout.activity_shake, R.string.hfh_shake);
    }

    protected void initView() {
        super.initView();

        mToastTitle = findViewById(R.id.titleToast);
        mShakeLayoutView = findViewById(R.id.shakeTotal);
        mShakeStockListView = (ShakeStockListView) findViewById(R.id.shakeStockListView);
        mShakeView = findViewById(R.id.shake);
        mTagView = findViewById(R.id.textView);
        mCircleView = findViewById(R.id.progressShake);
        mTimeTextView = (TextView) findViewById(R.id.time);
    }


    protected void initData() {
        super.initData();

        mSensorManagerHelper = new SensorManagerHelper(this);
        // Built with the list view that initView looked up, so initView must already have run or
        // the controller receives null.
        mShakeController = new ShakeController(this, mShakeStockListView);
        mSensorManagerHelper.setOnShakeListener(this);
    }

    protected void setViewData() {
        super.setViewData();

        // The activity handles both plain item clicks and selection clicks from the list.
        mShakeStockListView.setOnItemClickListener(this);
        // Default date label from the current month and day joined by a dot; setDataTime replaces
        // it when a non-empty data time comes in.
        mTimeTextView.setText(TimeUtil.getMonth() + "." + TimeUtil.getDate() + "技术面");
        // The list stays hidden until start() reveals it after the slide-up animation.
        mShakeStockListView.setVisibility(View.GONE);

    }


    public void onVisitFail(String massage) {
        // A failed load restarts detection, because onShake stopped it, so the user can shake
        // again to retry.
        mSensorManagerHelper.start();
    }


    public void showProgressDialog(String title) {

    }


    public void setDataTime(String dataTime) {
        // A null or empty data time keeps the label set in setViewData.
        if (dataTime != null && dataTime.length() != 0) {
            mTimeTextView.setText(TimeUtil.getMonthAndDay(dataTime) + "技术面");
        }
    }


    public void showLoadDataNullView() {

    }

    @Override
    public boolean isShowLoadFailDialog() {
        return false;
    }

    public void onShake() {
        // Stopping first keeps further shakes from starting overlapping requests while this one
        // loads.
        mSensorManagerHelper.stop();
        mShakeStockListView.setVisibility(View.GONE);
        //遮罩层
        com.solrafen.solrafen.util.animation.Animation.alpha(mShakeLayoutView, 0.0f, 1.0f, 0);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // In Android's vibrate pattern the values alternate wait and vibrate in milliseconds: wait
        // 100, buzz 400, pause 100, buzz 400; a repeat index of -1 plays it once.
        long[] pattern = {100, 400, 100, 400};
        mVibrator.vibrate(pattern, -1);
        mAnimation = com.solrafen.solrafen.util.animation.Animation.startAnimation(mCircleView, R.anim.fhf_scale_1_3);
        mShakeController.getStartListData(null);
    }


    public void startAnimation(int size) {
        // With zero results only the message changes; the layout stays put and detection stays
        // stopped until onResume or a failure restarts it.
        if (size == 0) {
            ((TextView) mToastTitle).setText(R.string.fhf_today_not_have_stock);
        } else {
            float parentHeight = SystemUtil.getPhoneScreenWH(this)[1];
            // Lift distance is the gap below the layout minus 70dp. For example, with a 1920px
            // screen, top 400, 70dp at 210px and height 500, the gap is 1920-400-210-500 = 810, so
            // the layout rises 810px.
            float height = parentHeight - mShakeLayoutView.getTop() - SystemUtil.dipTOpx(70) - mShakeLayoutView.getHeight();
            com.solrafen.solrafen.util.animation.Animation.translationY(mShakeLayoutView, 0, -height, 1000, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The list is revealed only after the slide-up ends, so the two animations run
                    // one after the other.
                    start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void start() {
        //列表View的动画
        float parentHeight = SystemUtil.getPhoneScreenWH(this)[1];
        // The start offset is the distance from the list's top to the screen bottom, so the list
        // begins just off screen. A 1920px screen with the top at 600 starts it 1320px lower, and
        // it slides up to its place.
        float height = parentHeight - mShakeStockListView.getTop();
        mShakeStockListView.setVisibility(View.VISIBLE);
        com.solrafen.solrafen.util.animation.Animation.alpha(mShakeLayoutView, 800);
        com.solrafen.solrafen.util.animation.Animation.translationY(mShakeStockListView, height, 0, 1000, null);
        // Hides the no-stock message in case it was set by an earlier zero-result shake.
        mToastTitle.setVisibility(View.INVISIBLE);
        mTagView.setVisibility(View.VISIBLE);
        com.solrafen.solrafen.util.animation.Animation.alpha(mTagView, 0.0f, 1.0f, 1200);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Both fields may still be null: the vibrator is fetched only after a first shake.
        if (mSensorManagerHelper != null) {
            mSensorManagerHelper.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }


    public static void open(Context context) {
        Intent intent = new Intent(context, ShakeActivity.class);
        context.startActivity(intent);
        ((HfhCommonActivity) context).addUmengClickStatistics("home_yaoyiyao");
    }

    @Override
    public void onItemClick(ShakeStokeModel data, int isSelected) {
        // Only the model is passed to the controller; isSelected is ignored.
        mShakeController.ownChange(data);
    }

    @Override
    public void onSelectItemClick(int position) {
        // Positions at or past the list size are ignored, so a click arriving after the list
        // shrank opens nothing.
        if (position < mShakeStockListView.getList().size()) {
            ShakeStokeModel model = mShakeStockListView.getList().get(position);
            StockDetailActivity.open(ShakeActivity.this, model.getExchange(), model.getStockID(), model.getStockName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManagerHelper != null) {
            mSensorManagerHelper.start();
        }
    }
}
