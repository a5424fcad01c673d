/*
 * Drives the comment lists for one stock, for a topic and for the hot list, plus thumb-ups,
 * replies, new comments, comment counts and stock info, by handing each request to an
 * EvaluationFeedMission tagged with a callInterface code. getListInfo picks the list request from
 * mType and from the ticker, exchange or topic id saved by the last loader called, so later pages
 * reuse them. visitSuccess reads the code back from the BackTask to decide how the raw response
 * becomes a model. onActivityForResult puts locally built comment models into the list after
 * another screen posts a comment, without reloading.
 */
package com.solrafen.solrafen.controller.evaluation;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.home.evaluation.EvaluationFeedMission;
import com.solrafen.solrafen.model.home.evaluation.BaseEvaluationModel;
import com.solrafen.solrafen.model.home.evaluation.EvaluationChildModel;
import com.solrafen.solrafen.model.home.evaluation.EvaluationGroupModel;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.model.BaseExpandListViewModel;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;
import com.solrafen.solrafen.util.view.util.HfhFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EvaluationController extends BaseController {
    /**
     * Request codes passed as callInterface with each feed-mission call; visitStart and
     * visitSuccess switch on task.callInterface to tell the responses apart, and the first three
     * also serve as values of mType.
     */
    public static final int HOT_EVALUATION = 0,
            GET_ONE_STOCK_EVALUATION = 1,
            TOPIC_EVALUATION = 2,

    THUMB_UP = 5,
            EVALUATION_CHILD = 6,
            EVALUATION_GROUP = 7,
            EVALUATION_COUNT = 8,
            GET_STOCK_INFO=9;


    private EvaluationFeedMission mEvaluationFeedMission;
    /**
     * Chooses which list getListInfo requests; each list loader sets it before fetching, and until
     * then it is the single-stock list.
     */
    private int mType = GET_ONE_STOCK_EVALUATION;
    /**
     * Kept from the last loader call so getListInfo can fetch further pages of the same topic or
     * stock; mTicker and mExchange are also copied onto comments built by setEvaluationModel.
     */
    private String mTopicId, mTicker, mExchange;

    public EvaluationController(HfhCommonActivity hfhCommonActivity, FhfOperationListView refreshListView) {
        super(hfhCommonActivity, refreshListView);
        mEvaluationFeedMission = new EvaluationFeedMission(this);
    }

    public EvaluationController(HfhFrameLayout frameLayout, FhfOperationListView fhfOperationListView,
                                Object methodObj) {
        super(frameLayout, fhfOperationListView, methodObj);
        mEvaluationFeedMission = new EvaluationFeedMission(this);
    }

    public EvaluationController(HfhCommonActivity hfhCommonActivity) {
        this(hfhCommonActivity, null);
    }


    /**
     * Each loader sets mType, and any ids, before calling getListInfo, because getListInfo reads
     * them to choose the request; the load starts at page 1 with callInterface 1.
     */
    public void getHotEvaluationList() {
        mType = HOT_EVALUATION;
        getListInfo(1, mFhfOperationListView.getPageNumber(), 1);
    }

    public void getTopicEvaluationList(String id) {
        mType = TOPIC_EVALUATION;
        mTopicId = id;
        getListInfo(1, mFhfOperationListView.getPageNumber(), 1);
    }

    public void getReplyList(String ticker, String exchange) {
        mTicker = ticker;
        mExchange = exchange;
        mType = GET_ONE_STOCK_EVALUATION;
        getListInfo(1, mFhfOperationListView.getPageNumber(), 1);
    }

    /**
     * Both thumb-up variants use the THUMB_UP code, which visitStart skips and visitSuccess turns
     * into true; they differ only in the command string sent.
     */
    public void onThumbUp(String commentsID) {
        mEvaluationFeedMission.onThumbUp(commentsID, THUMB_UP, "do=user&cmd=upComments");
    }

    public void onHotThumbUp(String commentsID) {
        mEvaluationFeedMission.onThumbUp(commentsID, THUMB_UP, "do=topic&cmd=upComments");
    }

    /**
     * Replies under an existing comment; the user and topic variants share EVALUATION_CHILD and
     * differ only in the command string, so visitSuccess returns the raw response text for both.
     */
    public void onChildMessage(String content, String fid) {
        mEvaluationFeedMission.onChildMessage(content, fid, EVALUATION_CHILD, "do=user&cmd=addCommentsEvaluation");
    }

    public void onTopicChildMessage(String content, String id) {
        mEvaluationFeedMission.onChildMessage(content, id, EVALUATION_CHILD, "do=topic&cmd=addCommentsEvaluation");
    }
    /**
     * Sent under EVALUATION_COUNT, so visitStart skips it and visitSuccess returns only the
     * StockCommentCountNum field.
     */
    public void getRelayCount(String exchange,String ticker){
        mEvaluationFeedMission.getReplayCount(exchange,ticker,EVALUATION_COUNT);
    }

    /**
     * New top-level comments use EVALUATION_GROUP for both the stock and topic variants, and their
     * response also comes back as raw text.
     */
    public void onGroupMessage(String content, String ticker, String exchange) {
        mEvaluationFeedMission.onGroupMessage(content, ticker, exchange, EVALUATION_GROUP, "do=user&cmd=setStockComments");
    }

    public void onTopicGroupMessage(String content, String idString) {
        mEvaluationFeedMission.onTopicGroupMessage(content, idString, EVALUATION_GROUP, "do=topic&cmd=doComment");
    }

    /**
     * Runs the base class step first, then issues the request chosen by mType, passing pageStar
     * and callInterface through unchanged; an mType outside the three list codes sends nothing.
     */
    @Override
    protected void getListInfo(int pageStar, int pageNumber, int callInterface) {
        super.getListInfo(pageStar, pageNumber, callInterface);
        if (mType == GET_ONE_STOCK_EVALUATION) {
            mEvaluationFeedMission.getReplyList(callInterface, pageStar, mExchange, mTicker);
        } else if (mType == HOT_EVALUATION) {
            mEvaluationFeedMission.getHotEvaluationList(callInterface, pageStar);
        } else if (mType == TOPIC_EVALUATION) {
            mEvaluationFeedMission.getTopicRelayList(callInterface, pageStar, mTopicId);
        }
    }
    /**
     * The response under GET_STOCK_INFO is returned by visitSuccess as plain text.
     */
    public void setGetStockInfo(String code){
        mEvaluationFeedMission.setGetStockInfo(code,GET_STOCK_INFO);
    }


    /**
     * Thumb-ups and count requests bypass the base class start handling; every other code goes
     * through it.
     */
    @Override
    public void visitStart(BackTask task) {
        if (task.callInterface != THUMB_UP && task.callInterface!=EVALUATION_COUNT) {
            super.visitStart(task);
        }
    }

    /**
     * Returns null for a null response or for a code no branch matches; otherwise the type of the
     * result depends on the code.
     */
    @Override
    public Object visitSuccess(Object callBackListModel, BackTask task) {
        if (callBackListModel == null) {
            return null;
        }
        Object models = null;
        // A list response is a JSON array of group models, each carrying its own children; each
        // becomes one expandable row with the group as parent and its children as child items, so
        // a three-group array gives three rows.
        if (isGetList(task)) {
            Type type = new TypeToken<List<EvaluationGroupModel>>() {
            }.getType();
            List<EvaluationGroupModel> groupModels = new MyGson().fromJson(callBackListModel.toString(), type);
            // If Gson yields null, models stays null and the caller gets null.
            if (groupModels != null) {
                models = new ArrayList<BaseExpandListViewModel<EvaluationGroupModel, EvaluationChildModel>>();
                List<BaseExpandListViewModel<EvaluationGroupModel, EvaluationChildModel>> modelList = (List<BaseExpandListViewModel<EvaluationGroupModel, EvaluationChildModel>>) models;

                BaseExpandListViewModel<EvaluationGroupModel, EvaluationChildModel> tempModel;

                for (EvaluationGroupModel tempG : groupModels) {
                    tempModel = new BaseExpandListViewModel<>();
                    tempModel.setP(tempG);
                    tempModel.setC(tempG.getChildren());
                    modelList.add(tempModel);
                }
            }
        } else if (task.callInterface == THUMB_UP) {
            // A thumb-up only reports success, so the body is ignored and Boolean true is
            // returned.
            models = true;
        } else if (task.callInterface == EVALUATION_CHILD || task.callInterface == EVALUATION_GROUP) {
            models = callBackListModel.toString();
        } else if (task.callInterface == EVALUATION_COUNT){
            JSON jsonObject = new JSON(callBackListModel.toString());
            models = jsonObject.getString("StockCommentCountNum");
        }else if (task.callInterface==GET_STOCK_INFO){
            models=callBackListModel.toString();
        }
        return models;
    }

    /**
     * The DATA extra is JSON holding the new id and commentsDatetime, and the comment extra holds
     * the text; a null intent or empty DATA leaves the list as it is, and any resultCode other
     * than 17 or 18 is ignored.
     */
    public void onActivityForResult(Intent data, int resultCode, EvaluationGroupModel groupModel) {
        if (data == null) {
            return;
        }
        String strData = data.getStringExtra("DATA");
        String content = data.getStringExtra("comment");

        if (strData == null || strData.length() == 0) {
            return;
        }
        JSON jsonObject = new JSON(strData);
        String id = jsonObject.getString("id");
        String time = jsonObject.getString("commentsDatetime");
        // 17: a new top-level comment was added, 18: a reply to an existing comment
        if (resultCode == 17) {
            EvaluationGroupModel evaluationGroupModel = getEvaluationGroupModel(id, time, content);
            BaseExpandListViewModel<EvaluationGroupModel, EvaluationChildModel> model = new BaseExpandListViewModel<>();
            model.setP(evaluationGroupModel);
            // Inserted at position 0 so the new comment shows first; it starts with no children
            // and zero up and reply counts.
            mFhfOperationListView.addData(model, 0);

            // The list now holds at least this entry, so the activity's empty-data view is closed.
            if (mActivity != null) {
                mActivity.closeLoadDataNullView();
            }
        } else if (resultCode == 18) {
            // groupModel must be the non-null comment being replied to; the reply goes first in
            // its children, a list is created when it had none, and the list view is redrawn in
            // place.
            EvaluationChildModel model = getEvaluationChildModel(id, time, content);
            List<EvaluationChildModel> list = groupModel.getChildren();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(0, model);
            groupModel.setChildren(list);
            mFhfOperationListView.notifyDataSetChanged();
        }

    }

    /**
     * Counts are stored as the string "0", since the model setters take strings.
     */
    public EvaluationGroupModel getEvaluationGroupModel(String id, String time, String content) {
        EvaluationGroupModel evaluationGroupModel = new EvaluationGroupModel();
        evaluationGroupModel.setUp_count("0");
        evaluationGroupModel.setChildren(null);
        evaluationGroupModel.setChildrenCount("0");
        setEvaluationModel(id, time, content, evaluationGroupModel);
        return evaluationGroupModel;
    }

    public EvaluationChildModel getEvaluationChildModel(String id, String time, String content) {
        EvaluationChildModel evaluationChildModel = new EvaluationChildModel();
        setEvaluationModel(id, time, content, evaluationChildModel);
        return evaluationChildModel;
    }

    /**
     * Fills the fields shared by parent and child models: id, time and text from the result,
     * avatar and name from preferences, and user id from Constant; exchange and ticker come from
     * this controller's last getReplyList call and are null if it was never made.
     */
    public void setEvaluationModel(String id, String time, String content, BaseEvaluationModel model) {
        model.setId(id);
        model.setAvatar(PreferencesUtils.getString("avatar"));
        model.setComments(content);
        model.setCommentsDatetime(time);
        model.setExchange(mExchange);
        model.setTicker(mTicker);
        model.setUserName(PreferencesUtils.getString("name"));
        model.setUserID(Constant.userID);

    }

}
