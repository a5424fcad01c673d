/*
 * Fetches the list of solution articles by POSTing to a fixed H5 address built by
 * Constant.getUrlH5. The query string fixes the category, type and page, so this method only ever
 * requests page 1.
 */
package com.solrafen.solrafen.feedmission.self;

import android.content.Context;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ProblemFeedMission extends BaseFeedMission {

    private Context context;

    public ProblemFeedMission(BaseController controller) {
        super(controller);
    }

    //得到全部的解决方法
    public void getProblemAllInfo(int requestID) {
        NetworkTask network = new NetworkTask();
        network.method = HttpMethod.POST;
        network.url = Constant.getUrlH5("do=news&cmd=view&action=list&typel=1&catid=6&page=1");
        // This line reads network.url, so it must stay after the url assignment, or the task would
        // get whatever url held before.
        network.backTask = BackTask.build(requestID, "", network.url);
        sendMessage(network);
    }
}
