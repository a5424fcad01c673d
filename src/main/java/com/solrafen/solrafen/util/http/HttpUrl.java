/*
 * Holds query-string fragments for /appapi/index.php?; callers turn them into full URLs with
 * Constant.getUrl.
 */
package com.solrafen.solrafen.util.http;

public class HttpUrl {
    /**
     * These values are appended after "?" exactly as written, so each one must be a valid query
     * string without a leading separator.
     */
    public static final String FHF_GET_HOT_TOPIC = "do=topic&cmd=getTopics"; // 获取热门话题
    public static final String FHF_GET_HOT_EVALUATION = "do=topic&cmd=getHotComments"; // 得到热点评论的列表
    public static final String FHF_TOPIC_EVALUATION = "do=topic&cmd=doComment"; // 对话题发表评论
    public static final String FHF_TOPIC_THUMP_UP = "do=topic&cmd=upComments";//点赞对话题
    public static final String FHF_GET_TOPIC_ONE_EVALUATION = "do=topic&cmd=getTopicComments"; // 获取某一条评论以及评论下面的所有评论
    public static final String FHF_GET_TOPIC_REPLAY = "do=topic&cmd=addCommentsEvaluation"; // 对单条评论回复

    /**
     * WebFeedMission.getEvaluationNum sends this fragment with no extra parameters.
     */
    public static final String FHF_MARKET_NUM = "do=topic&cmd=getMarketViewComments"; // 大盘的评论总数
    public static final String FHF_BEST_GROUP = "do=homePageInterface&cmd=bestGroup"; // 最牛组合

    /**
     * ShareFeedMission.getShareInfo uses this one with no parameters.
     */
    public static final String HFH_GET_SHARE_APP_INFO = "do=mine&cmd=share"; // 获取分享App的数据
    public static final String FHF_OWN_STRATEGY_LIST = "do=wisdomStock&cmd=myStrategyList"; // 获取当前登录用户所有的策略包
    /**
     * ShareFeedMission.getStrategy uses this one and adds strategyID and type.
     */
    public static final String FHF_STRATEGY_ID_SHARE = "do=share&cmd=strategyShare"; // 获取某一策略分享的数据
    /**
     * ShareFeedMission.getOneStockInfo uses this one and adds exchange and ticker.
     */
    public static final String FHF_INDIVIDUAL_SHARE = "do=share&cmd=individualShare"; // 获取分享个股的数据

    public static final String FHF_GET_STOCK_INFO = "do=topic&cmd=getStockInfo"; // 获取关注情况，条数，收益等
    public static final String FHF_HOT_STRATEGY_LIST = "do=wisdomStock&cmd=hotStrategyList"; // 热门策略数据

    public static final String HFH_BEST_NEW_STOCK = "do=homePageInterface&cmd=main"; // 最佳的猜股神和个股

    public static final String FHF_INDIVIDUAL_SHARE_COUNT = "do=user&cmd=getStockCount"; // 个股分享次数统计
    public static final String FHF_INDIVIDUAL_SHARE_THUMB_UP = "do=user&cmd=upComments"; // 点赞个股简评
    public static final String FHF_INDIVIDUAL_SHARE_GROUP_REPLAY = "do=user&cmd=setStockComments"; // 对个股的评价
    public static final String FHF_REPLY_LIST_INDIVIDUAL_STOCKS = "do=user&cmd=getStockComents"; // 获取个股的评论列表
    /**
     * Has the same "cmd" as FHF_GET_TOPIC_REPLAY and differs only by "do=user" instead of
     * "do=topic".
     */
    public static final String FHF_INDIVIDUAL_SHARE_CHILD_REPLAY = "do=user&cmd=addCommentsEvaluation"; // 个股简评回复

    /**
     * Has the same value as FHF_GET_MARKET_LIST, so both constants reach the same endpoint.
     */
    public static final String FHF_INFO_DETAIL_LIST = "do=news&cmd=view&action=list"; // 资讯各个详情的分类的数据，如大盘行情
    public static final String FHF_NEW_ANALYSIS = "do=news&cmd=view&action=getFirstDaPan"; // 最新分析
    /**
     * The category and page=1 are fixed in the string, so only the first page comes back unless
     * the caller appends more parameters.
     */
    public static final String FHF_ALL_PROBLEM_LIST = "do=news&cmd=view&action=list&typel=1&catid=6&page=1"; // 所有问题
    public static final String FHF_GET_MARKET_LIST = "do=news&cmd=view&action=list"; // 大盘行情的评论链表

    public static final String FHF_GET_INFORMATION_TITLE = "do=news&cmd=view&action=getCat"; // 资讯各个分类的标题

    public static final String FHF_INFORMATION_THUMB_UP = "do=news&cmd=view&action=zan"; // 点赞

    public static final String HFH_HISTORY_STOCK = "do=userExtra&cmd=addStockBrowsing"; // 股票的历史数据
    public static final String HFH_HISTORY = "do=userExtra&cmd=latestBrowse"; // 浏览纪录

    public static final String FHF_POPULAR_STRATEGY = "do=homePageInterface&cmd=hotStrategy"; // 热门策略

    /**
     * This fragment and FHF_SHAKE_BLACK_STOKE set only "do", with no "cmd".
     */
    public static final String FHF_PUSH_INVITE_CODE = "do=invitationCode"; //推送邀请码数据

    public static final String FHF_SHAKE_BLACK_STOKE = "do=shakeStock"; // 摇出的股票

    public static final String HFH_HOT_PLATE = "do=plat&cmd=hotPlat"; // 热门板块

    public static final String HFH_HOT_DETAIL_PLATE = "do=plat&cmd=getHotPlatInfo"; // 热门板块的详情
}
