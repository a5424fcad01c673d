/*
 * Builds comment and topic requests for stock discussion screens. Every method creates a new
 * NetworkTask, sets a url and pairs keys[i] with values[i] as request parameters. It attaches a
 * BackTask built from the caller's what code and, for most, a named callback, then hands it to
 * sendMessage. Several methods take the endpoint query from the caller (theme, getTopic) instead
 * of fixing it, so one method can serve more than one endpoint.
 */
package com.solrafen.solrafen.feedmission.home.evaluation;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class EvaluationFeedMission extends BaseFeedMission {
	public EvaluationFeedMission(BaseController baseController) {
		super(baseController);
	}
	public void getReplyList(int what, int page, String exchange, String ticker) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=user&cmd=getStockComents");
		task.keys = new String[] { "exchange", "ticker", "pages" };
		// page + "" turns the page number into its decimal text, e.g. 3 becomes "3"; the values
		// order must match exchange, ticker, pages in keys.
		task.values = new String[] { exchange, ticker, page + "" };
		// The third argument joins url, exchange and ticker, so two stocks asking for the same
		// page give different strings.
		task.backTask = BackTask.build(what, "", task.url + exchange + ticker);
		sendMessage(task);
	}

	public void getTopicRelayList(int what, int page, String topicID) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=topic&cmd=getTopicComments");
		// Here the string is url plus topicID, so each topic gets its own value.
		task.backTask = BackTask.build(what, "", task.url + topicID);
		task.keys = new String[] { "topicID", "pages" };
		task.values = new String[] { topicID, page + "" };
		sendMessage(task);
	}

	/**
	 * 获取热点评论
	 *
	 * @param what
	 */
	public void getHotEvaluationList(int what, int page) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=topic&cmd=getHotComments");
		task.keys = new String[] { "pages" };
		task.values = new String[] { page + "" };
		task.backTask = BackTask.build(what, "", task.url);
		sendMessage(task);
	}

	/**
	 * 点赞
	 *
	 * @param commentID
	 * @param what
	 */
	public void onThumbUp(String commentID, int what, String theme) {
		NetworkTask task = new NetworkTask();
		// The caller supplies the query passed to Constant.getUrl, so the same method can like
		// comments on different endpoints; commentID is the only parameter.
		task.url = Constant.getUrl(theme);
		task.backTask = BackTask.build(what, "onSuccessThumbUp");
		task.keys = new String[] { "commentID" };
		task.values = new String[] { commentID };
		sendMessage(task);

	}

	/**
	 * 主题接口
	 *
	 */
	public void setGetStockInfo(String topicID, int what) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=topic&cmd=getStockInfo");
		task.backTask = BackTask.build(what, "onStockInfo");
		task.keys = new String[] { "stockName" };
		// The topicID argument is sent under the key stockName.
		task.values = new String[] { topicID };
		sendMessage(task);
	}

	/**
	 * 新帖子评论
	 *
	 * @param text
	 * @param stockName
	 * @param what
	 */
	public void onChildMessage(String text, String stockName, int what, String getTopic) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl(getTopic);
		task.keys = new String[] { "comments", "fid" };
		// stockName is sent under the key fid.
		task.values = new String[] { text, stockName };
		task.backTask = BackTask.build(what, "onChildSuccess");
		sendMessage(task);
	}


	/**
	 * 新帖子评论
	 * @param text
	 * @param stockName
	 * @param what
	 */
	public void onTopicGroupMessage(String text,String stockName,int what,String getTopic) {
		NetworkTask task = new NetworkTask();
		task.url=Constant.getUrl(getTopic);
		task.keys = new String[]{"content","topicID"};
		// stockName is sent as topicID here, while onGroupMessage sends exchange and ticker
		// instead; both report through onGroupSuccess.
		task.values = new String[]{text,stockName};
		task.backTask = BackTask.build(what, "onGroupSuccess");
		sendMessage(task);
	}

	/**
	 * @param text
	 * @param ticker
	 * @param exchange
	 * @param what
	 */
	public void onGroupMessage(String text, String ticker, String exchange,
							   int what, String getTopic) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl(getTopic);
		task.keys = new String[] { "content", "exchange", "ticker" };
		task.values = new String[] { text, exchange, ticker };
		task.backTask = BackTask.build(what, "onGroupSuccess");
		sendMessage(task);
	}

	/**
	 * 获取评论个数
	 *
	 * @param exchange
	 * @param ticker
	 * @param what
	 */
	public void getReplayCount(String exchange, String ticker, int what) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=user&cmd=getStockCount");
		task.keys = new String[] { "exchange", "ticker" };
		task.values = new String[] { exchange, ticker };
		task.backTask = BackTask.build(what, "setRelayCount");
		sendMessage(task);
	}
}
