/*
 * Posts to a caller-supplied URL to fetch detail content, with no parameters. Unlike most senders
 * here, the back task gets an empty name plus the URL itself as a third argument.
 */
package com.solrafen.solrafen.feedmission.self;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class DetailedQuestionsFeedMission extends BaseFeedMission {
    public DetailedQuestionsFeedMission(BaseController controller) {
        super(controller);
    }

    //通过url,获得详细内容
    public void getDetailedQuestionsInfo(int requestID,String url) {
        NetworkTask network = new NetworkTask();
        // The same URL goes into the back task and the request, so the task carries the address
        // that was asked for.
        network.backTask = BackTask.build(requestID,"",url);
        network.url = url;
        network.method = HttpMethod.POST;
        sendMessage(network);
    }
}
