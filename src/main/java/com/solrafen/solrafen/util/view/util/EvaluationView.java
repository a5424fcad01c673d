/*
 * Compound view that inflates a comment button, a reply count, and a thumb-up button with its own
 * count and icon. Callers fill it through setTitle, setReplyNum and setThumbUpCount.
 * setThumbUpCount should run before any thumb-up tap so that the id sent to InfoController is set.
 * Tapping comment opens TopicEvaluationIndividualStocksActivity with the stored title. The first
 * thumb-up tap marks the button, animates it, raises the shown count and sends the request; later
 * taps only show a toast.
 */
package com.solrafen.solrafen.util.view.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.info.InfoController;
import com.solrafen.solrafen.ui.home.browse.TopicEvaluationIndividualStocksActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.animation.Animation;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.remind.ToastUtil;

/**
 * 观点评论点赞控件
 *
 */
public class EvaluationView extends FrameLayout implements View.OnClickListener {
    private View mCommentView;
    private View mThumbUpView;
    private TextView mThumbUpCountTextView;
    private ImageView mThumbUpImageView;
    private TextView mNumTextView;
    private String mTitle;
    /**
     * Set by the first thumb-up tap and never cleared, so each view instance sends at most one
     * thumb-up.
     */
    private boolean mThumUp = false;
    private String mId;
    
    
    
    public EvaluationView(Context context) {
        super(context);
        initView();
    }
    
    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_evaluation, this);
        mNumTextView = (TextView) findViewById(R.id.ChatNum);
        mCommentView = findViewById(R.id.comment);
        mThumbUpView = findViewById(R.id.thumbUp);
        mThumbUpCountTextView = (TextView) findViewById(R.id.thumbUpCount);
        mThumbUpImageView = (ImageView) findViewById(R.id.imageView4);
        mCommentView.setOnClickListener(this);
        mThumbUpView.setOnClickListener(this);
    }
    
    public void setTitle(String str){
       mTitle=str; 
    }
    
    public void setReplyNum(String str){
        // Null, empty or "0" leaves the label as it already was, so no reply count text is written
        // for zero replies.
        if(str!=null&&str.length()!=0 && !str.equals("0")){
            mNumTextView.setText(str+getResources().getString(R.string.hfh_point_of_view));
        }
    }
    
    public void setThumbUpCount(String str, String id){
        mThumbUpView.setVisibility(VISIBLE);
        // A zero count is shown as the word 赞 instead of a number; the tap handler later parses
        // whatever text this label holds.
        if("0".equals(str)){
            str="赞";
        }
        mThumbUpCountTextView.setText(str);
        this.mId = id;
    }
    

    @Override
    public void onClick(View v) {
        
        if(mCommentView==v){
            // Casts the context to Activity, so this view must be hosted by an Activity; the
            // string "999999" is passed through unchanged.
            TopicEvaluationIndividualStocksActivity.open((Activity)getContext(), "999999", mTitle);
        }else if(mThumbUpView==v){
            if(mThumUp){
                ToastUtil.showNormalMessage("您已经点赞了");
            }else{
                mThumUp = true;
                mThumbUpImageView.setImageResource(R.drawable.hfh_thumb_up_on);
                Animation.startAnimation(mThumbUpView, R.anim.fhf_scale_2);	
                // Reads the count back from the label, so "12" becomes 13. When the label shows 赞,
                // the result depends on how DataUtil.getInt handles non-numeric text.
                int count = DataUtil.getInt(mThumbUpCountTextView.getText().toString());
                mThumbUpCountTextView.setText(count+1+"");
                // The context must be an HfhCommonActivity. mId is the id from the last
                // setThumbUpCount call, or null if that was never called.
                new InfoController((HfhCommonActivity)getContext()).informationThumbUp(mId);
            }
        }
    }
    
}
