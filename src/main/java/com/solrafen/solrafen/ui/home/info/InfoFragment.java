/*
 * One news tab page that works in one of two modes, set by mType. In the default IS_HAVE_MESSAGE
 * mode, it asks the controller for the first category's content on every resume, and a row tap
 * opens InfoShowActivity with that item's details. In any other mode, initData loads the list once
 * for the category given through setInformationTitleModel, and a row tap opens WebActivity in
 * share mode. For that second mode, setInformationTitleModel must run before initData, since
 * initData reads the category id from it.
 */
package com.solrafen.solrafen.ui.home.info;

import android.view.View;
import android.widget.AdapterView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.info.InfoController;
import com.solrafen.solrafen.model.home.info.InformationModel;
import com.solrafen.solrafen.model.home.info.InformationTitleModel;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.view.info.InfoListView;

/**
 * 资讯的fragment的标签子选项卡
 *
 */
public class InfoFragment extends BaseFragment implements InfoListView.OnInfoItemListener {
    private InfoController mInfoController;
    private InfoListView mInfoListView;
    public static final int IS_HAVE_MESSAGE = 0;
    /**
     * Stays in message mode until setInformationTitleModel replaces it.
     */
    private int mType = IS_HAVE_MESSAGE;
    /**
     * 资讯标题
     */
    private InformationTitleModel mInformationTitleModel;

    @Override
    public int getViewResource() {
        return R.layout.fragmet_info_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mInfoListView = (InfoListView) findViewById(R.id.infoListView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mInfoController = new InfoController(mHfhFrameLayout, mInfoListView, this);
        mInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is looked up in the list view's own data by its position.
                InformationModel informationModel = mInfoListView.getList().get(position);
                if (mType != IS_HAVE_MESSAGE) {//判断当前的时候没有消息的主题
                    WebActivity.open(getActivity(), informationModel.getUrl(), informationModel.getTitle(), informationModel.getDescription(), WebActivity.WEB_SHARE);
                    return;
                }
                onReplyMessage(informationModel, position);
            }
        });

        // Passes the current mode to the list view; this is the only place the list view is given
        // it.
        mInfoListView.setType(mType);
        mInfoListView.setOnInfoItemListener(this);
    }

    public void setInformationTitleModel(InformationTitleModel informationTitleModel, int type) {
        mType = type;
        mInformationTitleModel = informationTitleModel;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        if (mType != IS_HAVE_MESSAGE) {
            mInfoController.getInformationList(mInformationTitleModel.getCatid());
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message mode fetches again on each resume, so coming back from InfoShowActivity reloads
        // the content.
        if (mType == IS_HAVE_MESSAGE) {
            mInfoController.getFirstInformationTitle();

        }
    }

    @Override
    public void onThumbUp(InformationModel name, int position) {

        // A like sends only the item's id to the controller; the position is not used.
        mInfoController.informationThumbUp(name.getId());
    }

    @Override
    public void onReplyMessage(InformationModel informationModel, int position) {
        InfoShowActivity.open(getActivity(), informationModel.getId(), informationModel.getTitle(), informationModel.getUrl(), informationModel.getZan(), informationModel.getDescription());
    }


}
