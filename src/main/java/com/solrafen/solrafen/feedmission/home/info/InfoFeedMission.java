/*
 * Builds news requests: a category title list, a like, and two paged article lists. Each call
 * builds a NetworkTask, fills the url and index-matched keys/values, attaches a BackTask with the
 * caller's what code and sends it; no state is shared between calls. The first list method fixes
 * the category to 12 and leaves the method unset. The second takes the category from the caller
 * and forces POST on another url from Constant.
 */
package com.solrafen.solrafen.feedmission.home.info;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class InfoFeedMission extends BaseFeedMission {

    public InfoFeedMission(BaseController baseController) {
        super(baseController);
    }

    /**
     * 获取资讯标题
     *
     * @param what
     */
    public void getInformationTitle(int what) {
        NetworkTask task = new NetworkTask();
        task.url = Constant.getUrlH5("do=news&cmd=view&action=getCat");
        task.backTask = BackTask.build(what, "onSuccessTitle", task.url);
        sendMessage(task);
    }

    /**
     * 资讯点赞
     *
     * @param idThumb
     */
    public void informationThumbUp(int what, String idThumb) {
        NetworkTask task = new NetworkTask();
        task.url = Constant.getUrlH5("do=news&cmd=view&action=zan");
        task.backTask = BackTask.build(what);
        task.keys = new String[]{"id"};
        task.values = new String[]{idThumb};
        sendMessage(task);
    }

    /**
     * 获取首次资讯内容
     */
    public void getFirstInformationList(int startIndext, int what) {
        NetworkTask task = new NetworkTask();
        task.url = Constant.getUrlH5("do=news&cmd=view&action=list");
        task.backTask = BackTask.build(what, "", task.url);
        task.keys = new String[]{"typel", "catid", "page"};
        // typel and catid are fixed; only the page comes from startIndext, converted with
        // String.valueOf, e.g. 2 gives "2".
        task.values = new String[]{"1", "12", String.valueOf(startIndext)};
        sendMessage(task);
    }

    /**
     * 获取资讯内容
     */
    public void getInformationList(String catId, int startIndext, int what) {
        NetworkTask task = new NetworkTask();
        task.method = HttpMethod.POST;
        task.url = new Constant().setNewsUrl();
        task.keys = new String[]{"typel", "catid", "page"};
        task.values = new String[]{"1", catId, String.valueOf(startIndext)};
        // The third argument appends "catId = " and the id to the url, e.g. catId 7 gives the url
        // followed by "catId = 7", so each category yields a distinct string.
        task.backTask = BackTask.build(what, null, task.url +"catId = "+ catId);
        sendMessage(task);
    }

}
