/*
 * Lets the user write a comment or a reply and sends it through EvaluationController. Callers
 * start it for a result through openGroup or openChild, and the type extra picks which send call
 * the right button makes. A non-empty title is prefilled as a colored "#title#" tag, and a counter
 * shows the typed length against MAX_SIZE. The success callbacks put the server data and the sent
 * text on the result and finish. MAX_SIZE is static and set by the openers, 50 for openGroup and
 * 30 for openChild, so the limit in force is the one from the latest opener call.
 */
package com.solrafen.solrafen.ui.home.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.evaluation.EvaluationController;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;

public class ReplyValueActivity extends HfhCommonActivity {
    /**
     * Values of the KEY_TYPE extra. onRightButtonClick maps each one to a different controller
     * send method.
     */
    public static final int TYPE_CHILD_REPLAY = 1;
    public static final int TYPE_GROUP_REPLAY = 2;
    public static final int TYPE_CHILD_TOPIC_REPLAY = 3;//点击话题下面的人的评论
    public static final int TYPE_GROUP_TOPIC_REPLAY = 4;//点击话题标签

    /**
     * Intent extra keys. KEY_TITLT holds the optional topic title.
     */
    public static final String KEY_TYPE = "1";//人or 房
    public static final String KEY_EXCHANGE = "2";//公司码
    public static final String KEY_TICKER = "3";//代码
    public static final String KEY_FID = "4";
    public static final String KEY_TITLT = "5";

    /**
     * True only when a non-empty title was prefilled. onRightButtonClick then discounts the tag
     * length from the limits.
     */
    private boolean mIsTitle = false;

    /**
     * Upper length limit, shared by every instance. openGroup and openChild overwrite it, and the
     * counter and the submit check both read it.
     */
    private static int MAX_SIZE = 50;

    /**
     * Lower limit. A text must be longer than this, not merely equal to it.
     */
    private static int MIN_SIZE = 5;

    private TextView mTitleShow;

    private EditText mEditText;

    /**
     * Prefilled tag including both '#' characters, used to measure how much of the text is the
     * tag.
     */
    private String mValue = "";

    private EvaluationController mEvaluationController;

    /**
     * Trimmed text that was last sent. success returns it under "comment".
     */
    private String mComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_replay_value, R.string.hfh_replay, R.string.hfh_complete);
    }

    @Override
    protected void initView() {
        super.initView();
        mEditText = (EditText) findViewById(R.id.editText);
        mTitleShow = (TextView) findViewById(R.id.showTitle);
    }

    @Override
    protected void initData() {
        super.initData();
        mEvaluationController = new EvaluationController(this);
    }

    /**
     * 群回复成功
     *
     * @param data
     */
    public void onGroupSuccess(final String data) {
        // Group send success returns result code 17.
        success(data, 17);
    }

    /**
     * 单人评论成功
     *
     * @param data
     */
    public void onChildSuccess(final String data) {
        // Single reply success returns result code 18.
        success(data, 18);
    }

    private void success(String data, int type) {
        // The launching intent is reused as the result data, so the caller also gets back its own
        // extras.
        Intent intent = getIntent();
        intent.putExtra("DATA", data);
        intent.putExtra("comment", mComments);
        setResult(type, intent);
        finish();
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        String value = getKeyTitle();
        // A null or empty title, as openGroup passes when given no title, skips the tag.
        if (value != null && value.length() != 0) {
            mIsTitle = true;
            value = "#" + value + "#";
            mValue = value;
            SpannableString spannableInfo = new SpannableString(value);
            // The span covers the whole tag so updateDrawState colors all of it.
            spannableInfo.setSpan(new Clickable(null), 0, value.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditText.setText(spannableInfo);
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw, untrimmed text, tag included, whereas the submit check trims it
                // and discounts the tag.
                String values = getTextEditText();
                if(values.length() > MAX_SIZE){
                    mTitleShow.setTextColor(getResources().getColor(R.color.red));
                }else {
                    mTitleShow.setTextColor(getResources().getColor(R.color.text_gray));
                }
                mTitleShow.setText(values.length() + "/" + MAX_SIZE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the prefill, so the counter reads 0 until the first edit even when a tag was
        // inserted.
        mTitleShow.setText("0/" + MAX_SIZE);
        SystemUtil.showInputMethodManagerDelay(mEditText);
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        String value = mEditText.getText().toString().trim();
        int add = 0;
        if(mIsTitle){
            // The tag length is discounted only when the trimmed text still starts with the tag.
            // If the user edited the tag, the full text counts.
            if(value.indexOf(mValue) == 0) {
                add = mValue.length();
            }
        }
        // Length checks with a "#ABC#" tag (add = 5) and group MAX_SIZE 50: at most 10 chars is
        // too short, 56 or more is too long, and 11 to 55 is sent.
        if(value.length() == 0){
            ToastUtil.showNormalMessage(R.string.hfh_please_reply);
        }else if(value.length() <= MIN_SIZE + add){
            ToastUtil.showNormalMessage(R.string.hfh_input_text_small);
        }else if(value.length() > MAX_SIZE + add){
            ToastUtil.showNormalMessage(R.string.hfh_input_text_larger);
        }else{
            mComments = value;
            // With no type extra this is TYPE_GROUP_REPLAY. A type outside the four constants
            // sends nothing.
            int type = getKeyType();
            if (type == TYPE_GROUP_REPLAY) {
                mEvaluationController.onGroupMessage(value, getKeyTicker(), getKeyExchange());
            } else if (type == TYPE_CHILD_REPLAY) {
                mEvaluationController.onChildMessage(value, getKeyFid());
            } else if (type == TYPE_CHILD_TOPIC_REPLAY) {
                mEvaluationController.onTopicChildMessage(value, getKeyFid());
            } else if (type == TYPE_GROUP_TOPIC_REPLAY) {
                mEvaluationController.onTopicGroupMessage(value, getKeyExchange());
            }
        }
    }

    private String getTextEditText() {
        if (mEditText == null) {
            return "";
        } else {
            Editable editable = mEditText.getText();
            return editable == null ? "" : editable.toString();
        }
    }
    /**
     * 获取交互数据 exchangeCD
     *
     * @return
     */
    private String getKeyExchange() {
        return getIntent().getStringExtra(KEY_EXCHANGE);
    }
    /**
     * 获取 类型
     *
     * @return
     */
    @Override
    protected int getKeyType() {
        // Defaults to a group reply when the extra is absent.
        return getIntent().getIntExtra(KEY_TYPE, TYPE_GROUP_REPLAY);
    }
    /**
     * 获取交互数据  ticker
     *
     * @return
     */
    private String getKeyTicker() {
        return getIntent().getStringExtra(KEY_TICKER);
    }
    /**
     * 获取 fId
     *
     * @return
     */
    private String getKeyFid() {
        return getIntent().getStringExtra(KEY_FID);
    }

    /**
     * 群  类型回复
     *
     * @param context
     */
    public static void openGroup(Context context, String exchangeCD, String ticker,String title) {
        openGroup(context, exchangeCD, ticker,title, TYPE_GROUP_REPLAY);
    }
    @Override
    public String getKeyTitle() {
        return getIntent().getStringExtra(KEY_TITLT);
    }

    /**
     * 给房打开标题
     * @param context
     * @param exchangeCD
     * @param ticker
     * @param type
     */
    public static void openGroup(Context context, String exchangeCD, String ticker,int type) {
        // Passes an empty title, so setViewData inserts no tag.
        openGroup(context, exchangeCD, ticker,"", type);
    }

    /**
     * 给房打开标题
     * @param context
     * @param exchangeCD
     * @param ticker
     * @param title
     * @param type
     */
    public static void openGroup(Context context, String exchangeCD, String ticker,String title, int type) {
        Intent intent = new Intent(context, ReplyValueActivity.class);
        intent.putExtra(KEY_EXCHANGE, exchangeCD);
        intent.putExtra(KEY_TICKER, ticker);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLT, title);
        ((Activity) context).startActivityForResult(intent, 17);
        // The limit is written after startActivityForResult returns but before the new screen's
        // setViewData first reads it.
        MAX_SIZE = 50;
    }

    /**
     * 单人
     *
     * @param context
     * @param fId
     */
    public static void openChild(Context context, String fId) {
        openChild(context, fId, TYPE_CHILD_REPLAY);
    }

    public static void openChild(Context context, String fId, int type) {
        Intent intent = new Intent(context, ReplyValueActivity.class);
        intent.putExtra(KEY_FID, fId);
        intent.putExtra(KEY_TYPE, type);
        ((Activity) context).startActivityForResult(intent, 17);
        // Single replies get the smaller 30-character limit.
        MAX_SIZE = 30;
    }

    /**
     * Span that only recolors the tag text. Clicks call the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set, so the default span underline is not applied.
            ds.setColor(0xFF4A90E2);
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }
}
