/*
 * Binds a two-level list of comments and their replies. Each group row shows one comment with
 * author, avatar, time, like count and a reply button, and each child row shows one reply. The
 * base class calls newGroupView or newChildView to inflate a row and setGroupViewData or
 * setChildViewData to fill it. Separator and closing-line visibility is chosen from isLastGroup
 * and isLastChild, so the end of the list is closed either under the last group or under its last
 * reply. Reply, like and leading "#...#" tag clicks go out through an optional
 * OnEvaluationItemListener, and liking updates the group model in place before the listener hears
 * of it.
 */
package com.solrafen.solrafen.view.home.evaluation;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.evaluation.EvaluationChildModel;
import com.solrafen.solrafen.model.home.evaluation.EvaluationGroupModel;
import com.solrafen.solrafen.util.animation.Animation;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.system.TimeUtil;
import com.solrafen.solrafen.util.view.util.FhfExpandableListView;

public class EvaluationExpandListView extends FhfExpandableListView<EvaluationGroupModel, EvaluationChildModel> {

    /**
     * Converted from dip to pixels once per view instance; setChildViewData uses them as the top
     * and bottom padding of the reply block, LARGER for the first and last reply and NORMAL as the
     * default top padding.
     */
    final int LARGER_PADDING = SystemUtil.dipTOpx(17);
    final int NORMAL_PADDING = SystemUtil.dipTOpx(6);

    /**
     * Optional; every click handler below checks it for null, so clicks without a listener do
     * nothing beyond local model and view changes.
     */
    private OnEvaluationItemListener mOnEvaluationItemListener;

    public void setOnEvaluationItemListener(OnEvaluationItemListener onEvaluationItemListener) {
        mOnEvaluationItemListener = onEvaluationItemListener;
    }

    public interface OnEvaluationItemListener {
        void onReplyMessage(EvaluationGroupModel groupData, int groupPosition);

        /**
         * thumbUpView is the clicked like item, the same view the scale animation runs on.
         */
        void onThumbUp(EvaluationGroupModel groupData, int groupPosition, View thumbUpView);

        void onJumpStock(String stockId);
    }

    public EvaluationExpandListView(Context context) {
        super(context);
    }

    public EvaluationExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View newGroupView(EvaluationGroupModel groupData, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, boolean hasChild) {
        // Inflated with a null parent, so layout params declared on the XML root are not applied
        // at this point.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_group, null);
    }

    @Override
    public View setGroupViewData(final EvaluationGroupModel groupData, final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, boolean hasChild) {
        TextView mUserNameTextView = (TextView) convertView.findViewById(R.id.groupName);
        final TextView contentTextView = (TextView) convertView.findViewById(R.id.groupContent);
        TextView timeTextView = (TextView) convertView.findViewById(R.id.groupTime);
        final TextView thumbUpCountTextView = (TextView) convertView.findViewById(R.id.thumbUpCount);

        ImageViewNetwork aver = (ImageViewNetwork) convertView.findViewById(R.id.aver);
        final ImageView thumbImageView = (ImageView) convertView.findViewById(R.id.thumbUp);
        final View mTriangleView = convertView.findViewById(R.id.triangle);
        final View thumbItemView = convertView.findViewById(R.id.thumbItem);
        final View mMessageView = convertView.findViewById(R.id.message);
        final View groupEndView = convertView.findViewById(R.id.groupEnd);
        final View endView = convertView.findViewById(R.id.endGroup);

        // The nickname is preferred; userName is shown only when the nickname is null or empty.
        if (groupData.getNickname() == null || groupData.getNickname().length() == 0) {
            mUserNameTextView.setText(groupData.getUserName());
        } else {
            mUserNameTextView.setText(groupData.getNickname());
        }


        // getClickableSpan sets the comment text itself, plain or with a clickable tag; its return
        // value is not used here.
        getClickableSpan(groupData.getComments(), contentTextView);
        timeTextView.setText(TimeUtil.getTime(groupData.getCommentsDatetime()));

        // Exactly "0" shows the word "赞" in place of a count; any other value is shown as it is.
        String thumbCount = "0".equals(groupData.getUp_count()) ? "赞" : groupData.getUp_count();
        thumbUpCountTextView.setText(thumbCount);

        // The avatar is requested at 30dp square, with the head drawable shown while loading and
        // on error.
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.url = Constant.getImageUrl(groupData.getAvatar());
        int width = SystemUtil.dipTOpx(30);
        task.width = width;
        task.height = width;
        task.startDrawId = R.drawable.head;
        task.errorDrawId = R.drawable.head;

        aver.setImageParams(task);

        // Exactly one of the triangle pointer and the groupEnd separator is visible: the pointer
        // when the group has replies, the separator when it has none.
        mTriangleView.setVisibility(hasChild ? View.VISIBLE : View.GONE);
        groupEndView.setVisibility(hasChild ? View.GONE : View.VISIBLE);

        // The closing endGroup view belongs to the last group only when it has no replies;
        // otherwise the last child row of the last group shows endChildLine.
        if (!hasChild && isLastGroup(groupPosition)) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, and the captured fields hold this bind's data,
        // so a reused row reports the group it currently shows.
        mMessageView.setOnClickListener(new View.OnClickListener() {
            EvaluationGroupModel evaluationGroupModel = groupData;
            int position = groupPosition;

            @Override
            public void onClick(View v) {
                if (mOnEvaluationItemListener != null)
                    mOnEvaluationItemListener.onReplyMessage(evaluationGroupModel, position);
            }
        });

        // The icon is set from the model each time because the row view may have shown another
        // group before.
        if (groupData.isThumUp()) {
            thumbImageView.setImageResource(R.drawable.hfh_thumb_up_on);
        } else {
            thumbImageView.setImageResource(R.drawable.hfh_thumb_up);
        }
        thumbItemView.setOnClickListener(new View.OnClickListener() {
            EvaluationGroupModel evaluationGroupModel = groupData;
            int position = groupPosition;
            TextView mTextView = thumbUpCountTextView;

            @Override
            public void onClick(View v) {
                // Liking is one-way: a second tap only shows the "already liked" toast and never
                // undoes the like.
                if (evaluationGroupModel.isThumUp()) {
                    ToastUtil.showNormalMessage("您已经赞啦");
                } else {
                    ImageView imageView = (ImageView) v.findViewById(R.id.thumbUp);
                    imageView.setImageResource(R.drawable.hfh_thumb_up_on);
                    evaluationGroupModel.setIsThumUp(true);
                    // The count is parsed from the string model value, and an unparseable value
                    // leaves 0. For example "12" becomes 13 and "abc" becomes 1. The view and the
                    // model are updated before the listener runs, so the new count shows at once.
                    int thumbCount = 0;
                    try {
                        thumbCount = Integer.parseInt(evaluationGroupModel.getUp_count());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    thumbCount += 1;
                    if (mTextView != null) {
                        mTextView.setText(thumbCount + "");
                    }
                    if (evaluationGroupModel != null) {
                        evaluationGroupModel.setUp_count(thumbCount + "");
                    }

                    // The animation and the callback both run only when a listener is set; without
                    // one, the like still changes the model and the view locally.
                    if (mOnEvaluationItemListener != null) {
                        Animation.startAnimation(v, R.anim.fhf_scale_2);
                        mOnEvaluationItemListener.onThumbUp(evaluationGroupModel, position, v);
                    }
                }
            }
        });

        return contentTextView;
    }

    @Override
    public View newChildView(EvaluationChildModel childData, int groupPosition, int childPosition, boolean isExpand, View convertView, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_child, null);
    }

    @Override
    public View setChildViewData(EvaluationChildModel childData, int groupPosition, int childPosition, boolean isExpand, View convertView, ViewGroup parent) {
        TextView userNameTextView = (TextView) convertView.findViewById(R.id.name);
        TextView contentTextView = (TextView) convertView.findViewById(R.id.content);
        View mEndView = convertView.findViewById(R.id.childEnd);
        View mItemReplyView = convertView.findViewById(R.id.itemReply);
        View endView = convertView.findViewById(R.id.endChildLine);
        // Padding and the childEnd line follow the reply's place in its group. With three replies,
        // child 0 gets 17dp top and 0 bottom, child 1 gets 6dp top and 0 bottom, and child 2 gets
        // 6dp top and 17dp bottom with childEnd shown. A single reply gets 17dp on both sides and
        // childEnd.
        int topPadding = NORMAL_PADDING;
        int bottomPadding = 0;
        int endViewVisible = View.GONE;

        boolean isLastChild = isLastChild(groupPosition, childPosition);
        if (childPosition == 0 && isLastChild) {
            topPadding = LARGER_PADDING;
            bottomPadding = LARGER_PADDING;
            endViewVisible = View.VISIBLE;
        } else if (childPosition == 0) {
            topPadding = LARGER_PADDING;
        } else if (isLastChild(groupPosition, childPosition)) {
            bottomPadding = LARGER_PADDING;
            endViewVisible = View.VISIBLE;
        }
        // endChildLine closes the list: it shows only under the last reply of the last group.
        if (isLastGroup(groupPosition) && isLastChild) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
        mEndView.setVisibility(endViewVisible);
        mItemReplyView.setPadding(mItemReplyView.getPaddingLeft(), topPadding, mItemReplyView.getPaddingRight(), bottomPadding);
        // The author name is followed by a colon so the reply reads as "name:" then the text.
        userNameTextView.setText(childData.getUserName() + ":");
        contentTextView.setText(childData.getComments());
        return contentTextView;
    }

    @Override
    public int getPageNumber() {
        // Integer.MAX_VALUE until setPagerNumber supplies another value.
        return mPagerNumber;
    }

    private int mPagerNumber = Integer.MAX_VALUE;

    public void setPagerNumber(int pagerNumber) {
        this.mPagerNumber = pagerNumber;
    }

    // makes a leading "#...#" tag in the text clickable; the tag without the '#' is passed to onJumpStock
    private String getClickableSpan(final String value, TextView textView) {
        // The text is first set plain, so it stays plain when it is null, does not start with '#',
        // or has no second '#'. For "#600000#good", tagText is "#600000#", it is drawn as a link
        // followed by plain "good", and a tap calls onJumpStock("600000"). The method returns ""
        // when it sets the text, whether null or tagged, and null when the text is left plain.
        String result = null;
        textView.setText(value);
        if (value == null) {
            result = "";
        } else {
            String pre = "#";
            int start = value.indexOf(pre);
            // Only a '#' at index 0 starts a tag; a '#' later in the text leaves the whole text
            // plain.
            if (start == 0){
                int end = value.indexOf(pre, start + 1);
                if (end != -1) {
                    // The substring keeps both '#' marks; the click handler strips them, so "##x"
                    // reports an empty id "".
                    final String tagText = value.substring(start, end + 1);
                    textView.setClickable(true);
                    View.OnClickListener l = new View.OnClickListener() {
                        final String value = tagText;

                        @Override
                        public void onClick(View v) {
                            if (mOnEvaluationItemListener != null)
                                mOnEvaluationItemListener.onJumpStock(value.substring(1, value.length() - 1));
                        }
                    };
                    SpannableString spannableInfo = new SpannableString(tagText);
                    spannableInfo.setSpan(new Clickable(l), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableInfo);
                    textView.append(value.substring(end + 1, value.length()));
                    // A ClickableSpan receives taps only when the TextView has LinkMovementMethod
                    // as its movement method.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    result = "";
                }


            }

        }
        return result;
    }

    /**
     * Forwards span taps to a plain click listener. updateDrawState sets only the colour and does
     * not call super, so this span does not turn on the default underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff4a90e2);
        }


        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }



}
