// Stand-in for the app's server: the appapi/apph5 requests, answered from the request, the users' state kept in
// memory and the data files in stubs/data (market, strategy sets, news, topics, banks).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

class Api {

    /** A failed request: status other than "1" ("-500" = missing or stale token). */
    static class Fail extends RuntimeException {
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An HTML page instead of a JSON envelope. */
    static class Html {
        final String text;

        Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><div>" + body + "</div></body></html>";
        }
    }

    static class User {
        String id, mobile, pwd, payPwd, nickname, signature = "", avatar = "", openid, unionid, invite, invitedBy;
        String realName, idCard, token;
        int coins, invitationCnt;
        BigDecimal money = BigDecimal.ZERO;
        Card card;
        final List<Fav> favs = new ArrayList<>();
        final LinkedList<Fav> browse = new LinkedList<>();
        final List<String> sysStrategies = new ArrayList<>();
        final List<Custom> strategies = new ArrayList<>();
        final Set<String> bought = new HashSet<>(), upStocks = new HashSet<>(), zan = new HashSet<>();
    }

    static class Fav {
        String key;
        double price;
    }

    static class Custom {
        String id, name, time;
        List<String> sets;
    }

    static class Card {
        String id, cardNo, bankName, bankFullName, phone, zone, logo;
        boolean validated;
    }

    static class Order {
        String id, userId, type, cardId;
        BigDecimal amount;
        boolean paid;
    }

    static class Sms {
        String token, mobile, code, kind;
        long time;
    }

    static class Comment {
        String id, userID, nickname, avatar, text, time, exchange = "", ticker = "", topicID = "", fid;
        int up;
        final Set<String> upBy = new HashSet<>();
        final List<Comment> children = new ArrayList<>();
    }

    /** The app's fixed topic id of the market-view (article) comments. */
    static final String MARKET_VIEW = "999999";
    final Market mk = new Market();
    final JsonObject content = Market.load("content.json");
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Sms> smsByToken = new HashMap<>(), smsByMobile = new HashMap<>();

    synchronized String smsCode(String mobile) {
        Sms s = smsByMobile.get(mobile);
        return s == null ? null : s.code;
    }
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Order> withdrawals = new ArrayList<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Integer> zan = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    private final Set<String> wxOpenids = new HashSet<>();
    private int mNextId = 1000;

    Api() {
        mk.api = this;
        for (JsonElement e : content.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = next();
            c.userID = "0";
            c.nickname = str(o, "nickname");
            c.avatar = "";
            c.text = str(o, "comments");
            c.time = str(o, "commentsDatetime");
            c.topicID = o.has("topicID") ? str(o, "topicID") : "";
            c.exchange = o.has("exchange") ? str(o, "exchange") : "";
            c.ticker = o.has("ticker") ? str(o, "ticker") : "";
            c.up = o.get("up").getAsInt();
            comments.put(c.id, c);
        }
        for (JsonElement e : content.getAsJsonArray("articles"))
            zan.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("zan").getAsInt());
    }

    // ---------------- dispatch ----------------

    synchronized Object call(String path, StubServer.Req r) {
        String key;
        if (path.startsWith("/appapi/")) key = r.get("do") + (r.get("cmd") != null ? "." + r.get("cmd") : "");
        else if (path.startsWith("/apph5/")) key = "h5." + r.get("do") + "." + r.get("action");
        else if (path.startsWith("/news/")) key = "poster";
        else throw new Fail("-404", "unknown path " + path);
        switch (key) {
            case "app.launch": return Market.m("tmp_payContext", str(content, "payContext"));
            case "user.login": return login(r);
            case "wechat.login": return wechatLogin(r);
            case "user.userRegister": return register(r);
            case "sms.getVerificationCode": return sendSms(r);
            case "sms.bindPhone": return bindPhone(r);
            case "sms.resetPasswordBySms": return resetBySms(r);
            case "userExtra.forgotPWD": return forgotPwd(r);
            case "user.updataPwd": return updatePwd(r);
            case "mine.changeNickname": return set(r, "newNickname", (u, v) -> u.nickname = v);
            case "user.setUserSign": return set(r, "signature", (u, v) -> u.signature = v);
            case "user.uploadUserAvatar": return avatar(r);
            case "mine.accountInfo": return accountInfo(user(r), r);
            case "mine.profile": return profile(user(r));
            case "mine.share": return share(r, null);
            case "mine.invite": return share(r, user(r));
            case "invitationCode": return invitationCode(r);
            case "coin.exchange": return exchange(r);
            case "link": return Market.m("url", page(r, need(r, "name")));
            case "help.helpDocument": return Market.m("url", page(r, content.getAsJsonObject("helpDocument").get(
                    r.get("type") == null ? "0" : r.get("type")).getAsString()));
            case "help.illustrate": return Market.m("url", r.base + "/apph5/illustrate.html");
            case "help.details": return htmlPage(r.get("name"));
            case "licaihome.index": return htmlPage("licai");
            case "licaihome.getTitle": return List.of(Market.m("code", "1", "title", "活期"), Market.m("code", "2", "title", "定期"));
            case "licaihome.current": case "licaihome.regular": return new ArrayList<>();
            case "userExtra.p2pHome": return Market.m("url", page(r, "p2pAccount"));
            case "h5.page.null": return htmlPage(r.get("name"));
            case "h5.users.myPoints": return new Html("我的汇币", "汇币余额：" + user(r).coins);
            // bank cards, pay orders
            case "bankCard.bankList": return content.getAsJsonArray("banks");
            case "bankCard.bankInfo": return bankInfo(user(r));
            case "authentication.save": return realName(r);
            case "bankCard.bindCard": return bindCard(r, false);
            case "bankCard.changeCard": return bindCard(r, true);
            case "bankCard.addCard": return addCard(r);
            case "bankCard.cardList": return cardList(user(r));
            case "bankCard.alterOpenAddress": return alterOpenAddress(r);
            case "bankCard.cardValidation": return cardValidation(r);
            case "bankCard.withdrawal": return withdrawal(r);
            case "pay.order": return payOrder(r);
            case "pay.confirmOrder": return Market.m("is_paid", order(r, "merOrderNum").paid ? "1" : "0");
            case "pay.resendSms": return resendPaySms(r);
            case "pay.confirmPay": return confirmPay(r);
            case "tag_trade.buyTag": return buyTag(r);
            // favourites, history, strategies
            case "user.getUserFavoriteList": return favourites(user(r));
            case "user.addFavorite": return addFavorite(r);
            case "user.deleteFavorite": return user(r).favs.removeIf(f -> f.key.equals(stockKey(r)));
            case "userExtra.addStockBrowsing": return browse(r);
            case "userExtra.latestBrowse": return latestBrowse(r);
            case "user.addStockUp": return user(r).upStocks.add(stockKey(r));
            case "user.cancelStockUp": return user(r).upStocks.remove(stockKey(r));
            case "user.addUserSysStrategy": return addSysStrategy(r);
            case "user.delUserStrategy": return delStrategy(r);
            case "user.addUserStrategy": return addStrategy(r);
            case "user.getStrategy": return Market.m("userStrategy", userStrategies(user(r)));
            case "wisdomStock.myStrategyList": return myStrategies(user(r));
            case "homePageInterface.hotStrategy": case "wisdomStock.hotStrategyList": return mk.homeModels(mk.hot(), viewer(r));
            case "homePageInterface.bestGroup": return mk.homeModels(mk.bestGroup(), viewer(r));
            case "homePageInterface.main": return mk.homeMain();
            case "homePageInterface.menu": return menu();
            case "tag_trade.getStrategyset": return mk.strategySets(viewer(r));
            case "tag_trade.getStrategyShow": return mk.setShow(need(r, "setID"));
            case "recommended.getCountStock": return Market.m("t", String.valueOf(mk.select(mk.parseSets(r.get("parameter"))).size()));
            case "strategy.index": return smartResult(r);
            case "recommended.getStrategyInfoByID": return strategyById(r);
            case "share.strategyShare": return strategyShare(r);
            case "share.individualShare": return stockShare(r);
            // market
            case "marketdata.search": return mk.search(r.get("keyword"), viewer(r));
            case "marketdata.getStocksInfo": return List.of(mk.stockInfo(mk.stock(r), viewer(r)));
            case "plat.hotPlat": return mk.hotPlates();
            case "plat.getHotPlatInfo": return mk.plateInfo(need(r, "ticker"), page(r), count(r, 20), viewer(r));
            case "shakeStock": return mk.shake(viewer(r), rnd);
            case "poster": return poster(r);
            // comments and topics
            case "topic.getTopics": return topics(r);
            case "topic.getMarketViewComments": return Market.m("commentCnt", String.valueOf(groups(MARKET_VIEW, null, null).size()));
            case "topic.getHotComments": return hotComments(r);
            case "topic.getTopicComments": return pageOf(groups(need(r, "topicID"), null, null), r, 10);
            case "user.getStockComents": return pageOf(groups(null, need(r, "exchange"), need(r, "ticker")), r, 1000);
            case "user.getStockCount": return Market.m("StockCommentCountNum",
                    String.valueOf(groups(null, need(r, "exchange"), need(r, "ticker")).size()));
            case "topic.getStockInfo": return topicStock(r.get("stockName"));
            case "user.setStockComments": return comment(r, need(r, "content"), null, r.get("exchange"), r.get("ticker"), null);
            case "topic.doComment": return comment(r, need(r, "content"), need(r, "topicID"), null, null, null);
            case "user.addCommentsEvaluation": case "topic.addCommentsEvaluation":
                return comment(r, need(r, "comments"), null, null, null, need(r, "fid"));
            case "user.upComments": case "topic.upComments": return thumbUp(r);
            // news (apph5)
            case "h5.news.getCat": return newsCats();
            case "h5.news.list": return newsList(r);
            case "h5.news.zan": return newsZan(r);
            case "h5.news.getFirstDaPan": return firstDaPan(r);
            case "h5.news.show": return article(need(r, "id"));
            default: throw new Fail("-404", "unknown request " + key);
        }
    }

    // ---------------- users ----------------

    private User user(StubServer.Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        if (id == null) throw new Fail("-500", "请重新登录");
        return users.get(id);
    }

    /** The signed-in user, or null for none (requests that also serve visitors). */
    private User viewer(StubServer.Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    private Object login(StubServer.Req r) {
        String name = need(r, "userName");
        User u = byMobile(name);
        if (u == null) u = users.get(name);
        if (u == null || u.pwd == null || !u.pwd.equals(hash(need(r, "password")))) throw new Fail("-1", "账号或密码错误");
        return signIn(u, r);
    }

    private Object wechatLogin(StubServer.Req r) {
        String openid = need(r, "wx_openid");
        if (!wxOpenids.contains(openid)) throw new Fail("-1", "微信授权无效");
        User u = null;
        for (User x : users.values()) if (openid.equals(x.openid)) u = x;
        if (u == null) {
            u = newUser();
            u.openid = openid;
            u.unionid = r.get("unionid");
        }
        if (r.get("nickname") != null && !r.get("nickname").isEmpty() && u.nickname.startsWith("用户")) u.nickname = r.get("nickname");
        if (u.avatar.isEmpty() && r.get("headimgurl") != null) u.avatar = r.get("headimgurl");
        return signIn(u, r);
    }

    private Map<String, Object> signIn(User u, StubServer.Req r) {
        if (u.token != null) tokens.remove(u.token);
        u.token = token();
        tokens.put(u.token, u.id);
        return Market.m("userID", u.id, "userMobile", nz(u.mobile), "mobilepassed", u.mobile != null ? "1" : "0",
                "userName", shownName(u), "nickname", u.nickname, "token", u.token,
                "userPassword", "", "avatar_oss", u.avatar, "signature", u.signature, "focurinfo", "",
                "focusMycount", "0", "myFocuscount", "0", "idcardpassed", u.realName != null ? "1" : "0",
                "huiCoin", String.valueOf(u.coins), "invitationCode", u.invite, "isInvited", u.invitedBy != null ? "1" : "0",
                "issetPaypassword", u.payPwd != null ? "1" : "0");
    }

    /** The name shown for a user: the mobile, else the nickname. */
    private static String shownName(User u) {
        return u.mobile != null ? u.mobile : u.nickname;
    }

    private User newUser() {
        User u = new User();
        u.id = next();
        u.nickname = "用户" + u.id;
        u.invite = Integer.toString(Integer.parseInt(u.id) * 7919 + 100000, 36).toUpperCase();
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private Object register(StubServer.Req r) {
        String mobile = need(r, "userName"), pwd = need(r, "userPassword");
        checkSms(r.get("smsToken"), mobile, r.get("verificationCode"));
        if (byMobile(mobile) != null) throw new Fail("-2", "该手机号已注册");
        User u = newUser();
        u.mobile = mobile;
        u.pwd = hash(pwd);
        return Market.m("userID", u.id);
    }

    /** Makes, keeps and prints a code (no SMS gateway here); kind 0 bind phone, 1 login password, 2 pay password. */
    private Object sendSms(StubServer.Req r) {
        String mobile = r.get("mobileNum");
        if (mobile == null || mobile.isEmpty()) {
            User u = user(r);
            if (u.mobile == null) throw new Fail("-3", "请先绑定手机号");
            mobile = u.mobile;
        }
        if (!mobile.matches("1\\d{10}")) throw new Fail("-3", "手机号格式不正确");
        return Market.m("smsToken", sms(mobile, r.get("kind") == null ? "" : r.get("kind")).token);
    }

    private Sms sms(String mobile, String kind) {
        Sms s = new Sms();
        s.token = token();
        s.mobile = mobile;
        s.kind = kind;
        s.code = String.format("%06d", rnd.nextInt(1000000));
        s.time = System.currentTimeMillis();
        smsByToken.put(s.token, s);
        smsByMobile.put(mobile, s);
        System.out.println("[stand-in SMS] to " + mobile + ": code " + s.code);
        return s;
    }

    /** Checks a code sent to mobile (by its smsToken when the app has one); a code is good once, for 10 minutes. */
    private void checkSms(String smsToken, String mobile, String code) {
        Sms s = smsToken != null && !smsToken.isEmpty() ? smsByToken.get(smsToken) : smsByMobile.get(mobile);
        if (s == null || !s.mobile.equals(mobile) || !s.code.equals(code) || System.currentTimeMillis() - s.time > 600000)
            throw new Fail("-4", "验证码错误");
        smsByToken.remove(s.token);
        smsByMobile.remove(s.mobile, s);
    }

    /** The last code sent, by the code itself (forgot-password step 2 names no phone). */
    private String mobileOfCode(String code) {
        for (Sms s : smsByMobile.values()) if (s.code.equals(code)) return s.mobile;
        throw new Fail("-4", "验证码错误");
    }

    private Object bindPhone(StubServer.Req r) {
        User u = user(r);
        String mobile = need(r, "mobileNum");
        checkSms(null, mobile, r.get("verificationCode"));
        User other = byMobile(mobile);
        if (other != null && other != u) throw new Fail("-2", "该手机号已被其他账号绑定");
        u.mobile = mobile;
        return true;
    }

    private Object resetBySms(StubServer.Req r) {
        String mobile = need(r, "mobileNum");
        checkSms(null, mobile, r.get("verificationCode"));
        User u = byMobile(mobile);
        if (u == null) throw new Fail("-2", "该手机号未注册");
        if ("1".equals(r.get("kind"))) u.payPwd = hash(need(r, "newPwd"));
        else u.pwd = hash(need(r, "newPwd"));
        return true;
    }

    private Object forgotPwd(StubServer.Req r) {
        if (r.get("phoneNum") != null) {
            if (byMobile(r.get("phoneNum")) == null) throw new Fail("-2", "该手机号未注册");
            return Market.m("smsToken", sms(r.get("phoneNum"), "1").token);
        }
        String mobile = mobileOfCode(need(r, "code"));
        checkSms(null, mobile, r.get("code"));
        byMobile(mobile).pwd = hash(need(r, "password"));
        return true;
    }

    private Object updatePwd(StubServer.Req r) {
        User u = user(r);
        if (u.pwd == null || !u.pwd.equals(hash(need(r, "oldPwd")))) throw new Fail("-1", "原密码错误");
        u.pwd = hash(need(r, "newPwd"));
        tokens.remove(u.token);
        u.token = null;
        return true;
    }

    private Object set(StubServer.Req r, String key, java.util.function.BiConsumer<User, String> setter) {
        setter.accept(user(r), need(r, key));
        return true;
    }

    private Object avatar(StubServer.Req r) {
        User u = user(r);
        // the picture comes as Base64 text in form field "avatar" (or as a multipart file)
        byte[] img = r.get("avatar") != null ? Base64.getMimeDecoder().decode(r.get("avatar")) : r.file;
        if (img == null || img.length == 0) throw new Fail("-1", "没有上传图片");
        String path = "/mobile/avatar/" + u.id + "_" + System.currentTimeMillis() + ".jpg";
        images.put(path, img);
        u.avatar = r.base + path;
        return Market.m("avatar_oss", u.avatar, "avatar", u.avatar);
    }

    byte[] image(String path) {
        synchronized (this) {
            return images.get(path);
        }
    }

    private Object accountInfo(User u, StubServer.Req r) {
        JsonObject q = content.getAsJsonObject("quanshang").deepCopy();
        q.addProperty("url", page(r, q.get("url").getAsString()));
        return Market.m("user_name", shownName(u), "nickname", u.nickname,
                "available_money", money(u.money), "business_url", page(r, "stockAccount"), "total_asset", money(u.money),
                "total_profit", "0.00", "yesterday_profit", "0.00", "avatar_oss", u.avatar, "avatar", u.avatar,
                "issetPaypassword", u.payPwd != null ? "1" : "0", "huiCoin", String.valueOf(u.coins),
                "quanshang", q, "exchangeRule", content.get("exchangeRule"));
    }

    private Object profile(User u) {
        return Market.m("invitationCnt", String.valueOf(u.invitationCnt), "invitation_code", u.invite,
                "user_name", shownName(u), "mobilepassed", u.mobile != null ? "1" : "0",
                "mobile", nz(u.mobile), "nickname", u.nickname, "isInvited", u.invitedBy != null ? "1" : "0",
                "realname", Market.m("isCert", u.realName != null ? "1" : "0", "value", u.realName != null ? u.realName : "未认证"),
                "bankinfo", Market.m("isAdd", u.card != null ? "1" : "0", "value", u.card != null ? u.card.bankName + " " + tail(u.card.cardNo) : "未绑定"));
    }

    private Object share(StubServer.Req r, User u) {
        // giftCoinAmount: the coins an inviter gets for each invitation accepted
        JsonObject s = content.getAsJsonObject("share");
        String url = page(r, "download") + (u != null ? "&code=" + u.invite : "");
        return Market.m("downloadURL", url, "url", url, "title", str(s, "title"), "content", str(s, "content"),
                "giftCoinAmount", String.valueOf(u != null ? u.invitationCnt * s.get("giftCoinAmount").getAsInt() : 0),
                "invitationCnt", u != null ? String.valueOf(u.invitationCnt) : "0");
    }

    private Object invitationCode(StubServer.Req r) {
        User u = user(r);
        String code = need(r, "code").toUpperCase();
        if (u.invitedBy != null) throw new Fail("-2", "已经填写过邀请码");
        for (User x : users.values())
            if (x != u && (code.equals(x.invite) || code.equals(x.mobile))) {
                u.invitedBy = x.id;
                x.invitationCnt++;
                x.coins += content.getAsJsonObject("share").get("giftCoinAmount").getAsInt();
                return true;
            }
        throw new Fail("-2", "邀请码不存在");
    }

    /** Money (yuan) to coins at the rate in content.json. */
    private Object exchange(StubServer.Req r) {
        User u = user(r);
        BigDecimal amt = amount(need(r, "amount"));
        if (u.money.compareTo(amt) < 0) throw new Fail("-5", "余额不足");
        u.money = u.money.subtract(amt);
        u.coins += amt.multiply(BigDecimal.valueOf(content.get("coinRate").getAsInt())).intValue();
        return true;
    }

    synchronized void credit(String userId, int coins, double money) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        u.coins += coins;
        u.money = u.money.add(BigDecimal.valueOf(money));
    }

    // ---------------- bank card, pay orders (stand-ins: payments never complete) ----------------

    private Object bankInfo(User u) {
        if (u.card == null) return new JsonObject();
        Card c = u.card;
        return Market.m("id", c.id, "mobile", c.phone, "bankName", c.bankName, "bankFullName", c.bankFullName,
                "card", tail(c.cardNo), "cardNum", tail(c.cardNo), "logo", c.logo, "bankZone", c.zone, "openAddress", c.zone,
                "realname", u.realName);
    }

    private Object realName(StubServer.Req r) {
        User u = user(r);
        String name = need(r, "name"), id = need(r, "idCard");
        if (name.trim().isEmpty()) throw new Fail("-3", "请输入真实姓名");
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) return Market.m("status", "0", "msg", "身份证号码不正确");
        u.realName = name.trim();
        u.idCard = id;
        return Market.m("status", "1", "msg", "认证成功");
    }

    private Object bindCard(StubServer.Req r, boolean change) {
        User u = user(r);
        if (change != (u.card != null)) throw new Fail("-2", change ? "还没有绑定银行卡" : "已经绑定了银行卡");
        if (u.realName == null) throw new Fail("-2", "请先实名认证");
        String phone = need(r, "phone"), card = need(r, "card").replace(" ", "");
        checkSms(r.get("smsToken"), phone, r.get("code"));
        if (!card.matches("\\d{12,19}")) throw new Fail("-2", "银行卡号不正确");
        u.card = newCard(card, need(r, "bankName"), phone, r.get("bankZone"));
        return true;
    }

    private Card newCard(String no, String bank, String phone, String zone) {
        Card c = new Card();
        c.id = next();
        c.cardNo = no;
        c.bankName = bank;
        c.bankFullName = bank;
        c.logo = "";
        for (JsonElement e : content.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (bank.equals(str(b, "bankName")) || bank.equals(str(b, "bankFullName"))) {
                c.bankName = str(b, "bankName");
                c.bankFullName = str(b, "bankFullName");
                c.logo = str(b, "logo");
            }
        }
        c.phone = phone;
        c.zone = nz(zone);
        return c;
    }

    private Object addCard(StubServer.Req r) {
        User u = user(r);
        String no = need(r, "cardNum").replace(" ", "");
        if (!no.matches("\\d{12,19}")) throw new Fail("-2", "银行卡号不正确");
        if (u.realName == null) u.realName = need(r, "name");
        u.card = newCard(no, "储蓄卡", nz(u.mobile), need(r, "bankAddr"));
        return true;
    }

    private Object cardList(User u) {
        List<Object> list = new ArrayList<>();
        if (u.card != null)
            list.add(Market.m("cardNum", tail(u.card.cardNo), "bankName", u.card.bankName, "isDefault", 1, "cardType", "储蓄卡", "logo", u.card.logo));
        return Market.m("cardList", list);
    }

    private Card card(User u, String bindId) {
        if (u.card == null || !u.card.id.equals(bindId)) throw new Fail("-2", "银行卡不存在");
        return u.card;
    }

    private Object alterOpenAddress(StubServer.Req r) {
        card(user(r), r.get("bindId")).zone = need(r, "openAddress");
        return true;
    }

    private Object cardValidation(StubServer.Req r) {
        User u = user(r);
        Order o = order(r, "notice_id");
        Card c = card(u, r.get("bind_id"));
        if (!u.id.equals(o.userId)) throw new Fail("-2", "订单不存在");
        c.validated = true;
        sms(c.phone, "pay:" + o.id);
        return Market.m("status", "1", "result_msg", Market.m("html", new Html("银行卡验证",
                c.bankName + " " + tail(c.cardNo) + " 认证成功").text));
    }

    private Object withdrawal(StubServer.Req r) {
        User u = user(r);
        BigDecimal amt = amount(need(r, "amount"));
        card(u, r.get("bindId"));
        if (u.money.compareTo(amt) < 0) throw new Fail("-5", "余额不足");
        checkSms(r.get("smsToken"), nz(u.mobile), r.get("code"));
        Order o = newOrder(u, "withdrawal", amt);
        u.money = u.money.subtract(amt);
        withdrawals.add(o);
        return Market.m("orderId", o.id, "is_paid", "0", "msg", "提现申请已提交");
    }

    private Order newOrder(User u, String type, BigDecimal amt) {
        Order o = new Order();
        o.id = "O" + System.currentTimeMillis() + next();
        o.userId = u.id;
        o.type = type;
        o.amount = amt;
        orders.put(o.id, o);
        return o;
    }

    private Order order(StubServer.Req r, String key) {
        Order o = orders.get(need(r, key));
        if (o == null) throw new Fail("-2", "订单不存在");
        return o;
    }

    /** payType 3 = Heepay (wechat), 4 = Gopay, 7 = Reapal card top-up; every order stays unpaid. */
    private Object payOrder(StubServer.Req r) {
        User u = user(r);
        BigDecimal amt = amount(need(r, "amount"));
        String type = nz(r.get("payType"));
        Order o = newOrder(u, type, amt);
        switch (type) {
            case "3":
                return Market.m("token_id", token(), "agent_id", "stand-in", "agent_bill_id", o.id);
            case "4":
                String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Map<String, Object> conf = Market.m("version", "2.1", "charset", "2", "language", "1", "signType", "1",
                        "tranCode", "8888", "merchantID", "stand-in", "merOrderNum", o.id, "tranAmt", money(amt),
                        "feeAmt", money(amt), "currencyType", "156", "frontMerUrl", page(r, "huiCoin"),
                        "backgroundMerUrl", "", "tranDateTime", now, "virCardNoIn", "", "tranIP", "127.0.0.1",
                        "isRepeatSubmit", "0", "goodsName", "汇币", "goodsDetail", "充值", "buyerName", u.nickname,
                        "verficationCode", "", "signValue", hash(o.id + now), "signValueNormal", "");
                return Market.m("status", "1", "conf", StubServer.GSON.toJson(conf), "msg", "");
            case "7":
                Card c = card(u, r.get("bankId"));
                o.cardId = c.id;
                if (!c.validated)
                    return Market.m("status", "2", "notice_id", o.id, "result_msg", Market.m("bind_id", c.id), "msg", "请先验证银行卡");
                sms(c.phone, "pay:" + o.id);
                return Market.m("status", "1", "notice_id", o.id, "result_msg", Market.m("bind_id", c.id), "msg", "验证码已发送");
            default:
                throw new Fail("-2", "不支持的支付方式");
        }
    }

    private Object resendPaySms(StubServer.Req r) {
        User u = user(r);
        Order o = order(r, "notice_id");
        if (!u.id.equals(o.userId) || o.cardId == null) throw new Fail("-2", "订单不存在");
        sms(u.card.phone, "pay:" + o.id);
        return true;
    }

    private Object confirmPay(StubServer.Req r) {
        User u = user(r);
        Order o = order(r, "notice_id");
        if (!u.id.equals(o.userId) || u.card == null || !u.card.id.equals(r.get("bind_id")))
            return Market.m("status", "0", "msg", "订单不存在");
        Sms s = smsByMobile.get(u.card.phone);
        if (s == null || !s.code.equals(r.get("code"))) return Market.m("status", "0", "msg", "验证码错误");
        return Market.m("status", "0", "msg", "支付未完成，请稍后查询");
    }

    private Object buyTag(StubServer.Req r) {
        User u = user(r);
        Market.Set set = mk.set(need(r, "setID"));
        int price = Integer.parseInt(set.setPrice);
        if (price > 0 && !u.bought.contains(set.setID)) {
            if (u.coins < price) throw new Fail("-5", "汇币余额不足");
            u.coins -= price;
            u.bought.add(set.setID);
        }
        return Market.m("setID", set.setID, "residue", String.valueOf(u.coins), "money", money(u.money));
    }

    // ---------------- favourites, history, strategies ----------------

    private String stockKey(StubServer.Req r) {
        return Market.key(mk.stock(r));
    }

    private Object favourites(User u) {
        List<Object> list = new ArrayList<>();
        for (Fav f : u.favs) {
            Market.Stock s = mk.byKey(f.key);
            double top = Math.max(f.price, s.high);
            list.add(Market.m("type", 0, "stockInfoModel", Market.m("stockName", s.stockName, "ticker", s.ticker,
                    "exchange", s.exchange, "guanzhuPrice", Market.f2(f.price), "active", "1", "nowPrice", Market.f2(s.price),
                    "leijizhangdie", Market.f2((s.price - f.price) / f.price * 100), "zuigaoPrice", Market.f2(top),
                    "zuigaozhangdie", Market.f2((top - f.price) / f.price * 100), "diffPrice", Market.f2(s.price - s.preClose),
                    "diffPriceRate", Market.f2(Market.rate(s)))));
        }
        return list;
    }

    private Object addFavorite(StubServer.Req r) {
        User u = user(r);
        Market.Stock s = mk.stock(r);
        if (!isFav(u, s)) u.favs.add(fav(s));
        return true;
    }

    private Object browse(StubServer.Req r) {
        User u = user(r);
        Market.Stock s = mk.stock(r);
        u.browse.removeIf(f -> f.key.equals(Market.key(s)));
        u.browse.addFirst(fav(s));
        while (u.browse.size() > 100) u.browse.removeLast();
        return true;
    }

    private Object latestBrowse(StubServer.Req r) {
        User u = user(r);
        int count = count(r, 20), from = (page(r) - 1) * count;
        List<Object> data = new ArrayList<>();
        for (int i = from; i < Math.min(from + count, u.browse.size()); i++) {
            Fav f = u.browse.get(i);
            Market.Stock s = mk.byKey(f.key);
            data.add(Market.m("stockName", s.stockName, "ticker", s.ticker, "exchange", s.exchange,
                    "diffPrice", Market.f2(s.price - s.preClose), "browsePrice", Market.f2(f.price), "nowPrice", Market.f2(s.price),
                    "isAdd", isFav(u, s) ? "1" : "0"));
        }
        return Market.m("data", data, "title", List.of("股票名称", "浏览价", "现价"));
    }

    /** The stock with its price now. */
    private static Fav fav(Market.Stock s) {
        Fav f = new Fav();
        f.key = Market.key(s);
        f.price = s.price;
        return f;
    }

    int upCount(String stockKey) {
        int n = 0;
        for (User u : users.values()) if (u.upStocks.contains(stockKey)) n++;
        return n;
    }

    boolean isFav(User u, Market.Stock s) {
        if (u != null) for (Fav f : u.favs) if (f.key.equals(Market.key(s))) return true;
        return false;
    }

    private Object addSysStrategy(StubServer.Req r) {
        User u = user(r);
        String id = mk.strategy(need(r, "systemStrategyID")).strategyID;
        if (!u.sysStrategies.contains(id)) u.sysStrategies.add(id);
        return true;
    }

    private Object delStrategy(StubServer.Req r) {
        User u = user(r);
        String id = need(r, "strategyID");
        if (!u.sysStrategies.remove(id) && !u.strategies.removeIf(c -> c.id.equals(id))) throw new Fail("-2", "策略不存在");
        return true;
    }

    private Object addStrategy(StubServer.Req r) {
        User u = user(r);
        String name = need(r, "strategyName").trim();
        List<String> sets = mk.parseSets(need(r, "parameter"));
        if (name.isEmpty() || sets.isEmpty()) throw new Fail("-2", "策略名称或条件为空");
        for (Custom c : u.strategies) if (c.name.equals(name)) throw new Fail("-2", "策略名称已存在");
        mk.checkBought(sets, u);
        Custom c = new Custom();
        c.id = next();
        c.name = name;
        c.sets = sets;
        c.time = Market.today();
        u.strategies.add(c);
        return Market.m("strategyID", c.id);
    }

    private List<Market.Strategy> strategiesOf(User u) {
        List<Market.Strategy> list = new ArrayList<>();
        for (String id : u.sysStrategies) list.add(mk.strategy(id));
        for (Custom c : u.strategies) list.add(custom(c));
        return list;
    }

    private Market.Strategy custom(Custom c) {
        Market.Strategy s = new Market.Strategy();
        s.strategyID = c.id;
        s.strategyName = c.name;
        s.sets = c.sets;
        s.note = "";
        return s;
    }

    private Object myStrategies(User u) {
        return mk.homeModels(strategiesOf(u), u);
    }

    private Object userStrategies(User u) {
        List<Object> list = new ArrayList<>();
        boolean first = true;
        for (Market.Strategy s : strategiesOf(u)) {
            int n = mk.select(s.sets).size();
            list.add(Market.m("strategyName", s.strategyName, "strategyID", s.strategyID, "classifiedID",
                    mk.set(s.sets.get(0)).classifiedID, "is_recommended", u.sysStrategies.contains(s.strategyID) ? "1" : "0",
                    "stockCount", String.valueOf(n), "reCount", String.valueOf(n), "existing", "1", "updateTime", Market.today(),
                    "first", first ? "1" : "0"));
            first = false;
        }
        return list;
    }

    /** Three-step / hand-picked results: the sets in parameter, plus smart set 24..26 for zhineng 1..3 when type is 2. */
    private Object smartResult(StubServer.Req r) {
        List<String> sets = mk.parseSets(need(r, "parameter"));
        String z = r.get("zhineng");
        if ("2".equals(r.get("type")) && z != null && z.matches("[123]")) sets.add(String.valueOf(23 + Integer.parseInt(z)));
        if (sets.isEmpty()) throw new Fail("-2", "请筛选");
        User u = viewer(r);
        mk.checkBought(sets, u);
        return mk.result("我的选股", sets, page(r), u);
    }

    /** The viewer's own strategy of this id, else the system one. */
    private Market.Strategy strategy(User u, String id) {
        if (u != null) for (Custom c : u.strategies) if (c.id.equals(id)) return custom(c);
        return mk.strategy(id);
    }

    private Object strategyById(StubServer.Req r) {
        User u = viewer(r);
        Market.Strategy s = strategy(u, need(r, "strategyID"));
        mk.checkBought(s.sets, u);
        return mk.result(s.strategyName, s.sets, page(r), u);
    }

    private Object strategyShare(StubServer.Req r) {
        String id = r.get("strategyID"), type = nz(r.get("type"));
        if (id == null || id.isEmpty()) {
            // a result that is not saved (hand-picked, three-step type 1/2, or from the menu): shared by its type
            String name = type.matches("[12]") ? "三步选股" : "智能选股";
            return Market.m("url", page(r, "strategy&type=" + type), "title", name,
                    "content", "我用索拉芬" + name + "选出了好股票", "downloadURL", page(r, "download"));
        }
        Market.Strategy s = strategy(viewer(r), id);
        return Market.m("url", page(r, "strategy&id=" + id), "title", s.strategyName,
                "content", s.strategyName + "：当前入选" + mk.select(s.sets).size() + "只股票", "downloadURL", page(r, "download"));
    }

    private Object stockShare(StubServer.Req r) {
        Market.Stock s = mk.stock(r);
        return Market.m("url", r.base + "/web/release/apph5/html/stockLine.html?ticker=" + s.ticker + "&exchange=" + s.exchange,
                "title", s.stockName + "(" + s.ticker + ")", "content", "现价" + Market.f2(s.price) + "，涨跌幅" + Market.f2(Market.rate(s)) + "%",
                "downloadURL", page(r, "download"));
    }

    // ---------------- home menu, banner, topics and comments ----------------

    private Object menu() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("menu")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("native", o.get("native").toString());
            list.add(o);
        }
        return list;
    }

    private Object poster(StubServer.Req r) {
        List<String> img = new ArrayList<>(), link = new ArrayList<>(), alt = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("posters")) {
            JsonObject o = e.getAsJsonObject();
            img.add(str(o, "image"));
            link.add(page(r, str(o, "link")));
            alt.add(str(o, "alt"));
        }
        return Market.m("imageurl", GSONtext(img), "linkurl", GSONtext(link), "alt", GSONtext(alt));
    }

    private Object topics(StubServer.Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            list.add(Market.m("code", "talk", "url", "", "title", str(o, "title"), "content", str(o, "content"),
                    "description", str(o, "content"), "pic", "topic/" + str(o, "id") + ".png",
                    "data", str(o, "id"), "commentCnt", String.valueOf(groups(str(o, "id"), null, null).size())));
        }
        return list;
    }

    private List<Comment> groups(String topicID, String exchange, String ticker) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values())
            if (c.fid == null && (topicID != null ? topicID.equals(c.topicID)
                    : exchange.equals(c.exchange) && ticker.equals(c.ticker))) list.add(0, c);
        return list;
    }

    private Object hotComments(StubServer.Req r) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.fid == null && !c.topicID.isEmpty()) list.add(c);
        list.sort((a, b) -> b.up - a.up);
        return pageOf(list, r, 10);
    }

    private Object pageOf(List<Comment> list, StubServer.Req r, int size) {
        int page = r.get("pages") == null ? 1 : Math.max(1, Integer.parseInt(r.get("pages")));
        User viewer = viewer(r);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) out.add(commentJson(list.get(i), viewer, true));
        return out;
    }

    private Map<String, Object> commentJson(Comment c, User viewer, boolean group) {
        User w = users.get(c.userID);
        Map<String, Object> m = Market.m("id", c.id, "userID", c.userID, "userName", w != null && w.mobile != null ? w.mobile : c.nickname,
                "nickname", w != null ? w.nickname : c.nickname, "avatar", w != null ? w.avatar : c.avatar, "comments", c.text,
                "commentsDatetime", c.time, "exchange", c.exchange, "ticker", c.ticker, "topicID", c.topicID,
                "isThumUp", viewer != null && c.upBy.contains(viewer.id), "up_count", String.valueOf(c.up));
        if (group) {
            List<Object> children = new ArrayList<>();
            for (Comment ch : c.children) children.add(commentJson(ch, viewer, false));
            m.put("childrenCount", String.valueOf(c.children.size()));
            m.put("children", children);
        }
        return m;
    }

    private Object comment(StubServer.Req r, String text, String topicID, String exchange, String ticker, String fid) {
        User u = user(r);
        if (text.trim().isEmpty()) throw new Fail("-2", "评论内容不能为空");
        Comment c = new Comment();
        c.id = next();
        c.userID = u.id;
        c.nickname = u.nickname;
        c.avatar = u.avatar;
        c.text = text;
        c.time = Market.now();
        if (fid != null) {
            Comment parent = comments.get(fid);
            if (parent == null) throw new Fail("-2", "评论不存在");
            c.fid = fid;
            c.topicID = parent.topicID;
            parent.children.add(c);
        } else if (topicID != null) {
            if (!MARKET_VIEW.equals(topicID) && topic(topicID) == null) throw new Fail("-2", "话题不存在");
            c.topicID = topicID;
        } else {
            Market.Stock s = mk.stock(exchange, ticker);
            c.exchange = s.exchange;
            c.ticker = s.ticker;
        }
        comments.put(c.id, c);
        return Market.m("id", c.id, "commentsDatetime", c.time);
    }

    private Object thumbUp(StubServer.Req r) {
        User u = user(r);
        Comment c = comments.get(need(r, "commentID"));
        if (c == null) throw new Fail("-2", "评论不存在");
        if (!c.upBy.add(u.id)) throw new Fail("-2", "您已经点过赞了");
        c.up++;
        return Market.m("up_count", String.valueOf(c.up));
    }

    private JsonObject topic(String id) {
        for (JsonElement e : content.getAsJsonArray("topics"))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private Object topicStock(String name) {
        JsonObject t = name == null ? null : topic(name);
        Market.Stock s = mk.byName(t != null ? str(t, "stockName") : name);
        return s == null ? Market.m("exchangeCD", "NONE", "ticker", "000000") : Market.m("exchangeCD", s.exchange, "ticker", s.ticker);
    }

    // ---------------- news (apph5) ----------------

    private List<Object> newsCats() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("cats")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tab")) list.add(Market.m("catid", str(o, "catid"), "catname", str(o, "catname")));
        }
        return list;
    }

    private Object newsList(StubServer.Req r) {
        String catid = need(r, "catid");
        User u = viewer(r);
        List<Object> list = new ArrayList<>(), cate = new ArrayList<>(), children = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("cats")) {
            JsonObject o = e.getAsJsonObject();
            if (catid.equals(str(o, "catid"))) cate.add(Market.m("catid", catid, "catname", str(o, "catname"), "arrchildids", children));
            if (catid.equals(o.has("parent") ? str(o, "parent") : null))
                children.add(Market.m("catid", str(o, "catid"), "catname", str(o, "catname"), "caturl",
                        r.base + "/apph5/index.php?do=news&cmd=view&action=list&typel=1&catid=" + str(o, "catid") + "&page=1"));
        }
        if (cate.isEmpty()) throw new Fail("-2", "栏目不存在");
        List<JsonObject> arts = articles(catid);
        int page = page(r);
        for (int i = (page - 1) * 10; i < Math.min(page * 10, arts.size()); i++) {
            JsonObject a = arts.get(i);
            String id = str(a, "id");
            list.add(Market.m("id", id, "title", str(a, "title"), "description", str(a, "description"),
                    "url", articleUrl(r, id), "thumb", str(a, "thumb").isEmpty() ? "" : r.base + "/news/" + str(a, "thumb"),
                    "zan", String.valueOf(zan.get(id)), "updatetime", str(a, "updatetime"),
                    "thumpUp", u != null && u.zan.contains(id), "catid", catid));
        }
        return Market.m("list", list, "cate", cate);
    }

    private List<JsonObject> articles(String catid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("articles"))
            if (catid.equals(str(e.getAsJsonObject(), "catid"))) list.add(e.getAsJsonObject());
        list.sort((a, b) -> str(b, "updatetime").compareTo(str(a, "updatetime")));
        return list;
    }

    private String articleUrl(StubServer.Req r, String id) {
        return r.base + "/apph5/index.php?do=news&cmd=view&action=show&id=" + id;
    }

    private Object newsZan(StubServer.Req r) {
        String id = need(r, "id");
        if (!zan.containsKey(id)) throw new Fail("-2", "文章不存在");
        User u = viewer(r);
        if (u != null && !u.zan.add(id)) throw new Fail("-2", "您已经点过赞了");
        zan.put(id, zan.get(id) + 1);
        return Market.m("zan", String.valueOf(zan.get(id)));
    }

    private Object firstDaPan(StubServer.Req r) {
        JsonObject a = articles("12").get(0);
        String last = r.get("lastTimestamp") == null ? "0" : r.get("lastTimestamp");
        boolean fresh = str(a, "updatetime").compareTo(last) > 0;
        return Market.m("title", str(a, "title"), "description", fresh ? str(a, "description") : "",
                "updatetime", str(a, "updatetime"), "url", articleUrl(r, str(a, "id")));
    }

    private Object article(String id) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(str(a, "id"))) return new Html(str(a, "title"), str(a, "updatetime") + "<p>" + str(a, "description") + "</p>");
        }
        throw new Fail("-2", "文章不存在");
    }

    // ---------------- pages ----------------

    private String page(StubServer.Req r, String name) {
        return r.base + "/apph5/index.php?do=page&name=" + name;
    }

    private Html htmlPage(String name) {
        if (name != null) name = name.split("\\?")[0];
        JsonObject pages = content.getAsJsonObject("pages");
        if (name != null && pages.has(name)) {
            JsonArray p = pages.getAsJsonArray(name);
            return new Html(p.get(0).getAsString(), p.get(1).getAsString());
        }
        if ("download".equals(name)) return new Html("下载索拉芬", str(content.getAsJsonObject("share"), "content"));
        if ("strategy".equals(name)) return new Html("策略", "索拉芬策略分享");
        throw new Fail("-404", "没有页面 " + name);
    }

    synchronized String staticPage(String path, StubServer.Req r) {
        if (path.endsWith("/stockLine.html")) {
            Market.Stock s = mk.stock(r);
            return new Html(s.stockName + " " + s.ticker, "现价 " + Market.f2(s.price) + "，昨收 " + Market.f2(s.preClose)
                    + "，最高 " + Market.f2(s.high) + "，最低 " + Market.f2(s.low)).text;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        // the strategy-tag help: the app appends ?parameter=[{"setID":..,"classifiedID":..}] for the tapped set
        List<String> sets = "illustrate".equals(name) ? mk.parseSets(r.get("parameter")) : List.of();
        if (!sets.isEmpty()) return new Html(mk.set(sets.get(0)).setName, mk.set(sets.get(0)).setRemark).text;
        return htmlPage(name).text;
    }

    // ---------------- WeChat sign-in API stand-in (raw JSON, no envelope) ----------------

    synchronized Object wechat(String path, StubServer.Req r) {
        if (path.equals("/sns/oauth2/access_token")) {
            String code = r.get("code");
            // WeChat accepts only a code it issued itself, for about five minutes and once. This
            // stub takes any non-empty code it has not seen before and never expires one. It also
            // never reads the secret or grant_type parameters, which WeChat checks before it
            // answers.
            if (code == null || code.isEmpty() || wxCodes.containsKey(code))
                return Market.m("errcode", 40029, "errmsg", "invalid code");
            // the WeChat app stands for one account per appid
            String openid = "o" + hash("openid" + r.get("appid")).substring(0, 27);
            wxCodes.put(code, openid);
            wxOpenids.add(openid);
            String t = token();
            wxTokens.put(t, openid);
            // WeChat's access token lapses after the expires_in seconds, and its refresh token can
            // be traded at /sns/oauth2/refresh_token. Here wxTokens entries are never removed, so
            // a token keeps working for as long as the process runs. The refresh token is not
            // stored, and the refresh path falls through to the errcode 40066 answer below.
            return Market.m("access_token", t, "expires_in", 7200, "refresh_token", token(), "openid", openid,
                    "scope", "snsapi_userinfo");
        }
        if (path.equals("/sns/userinfo")) {
            String openid = wxTokens.get(r.get("access_token"));
            // This check matches WeChat only in part. WeChat also rejects an expired access token,
            // and this stub has no expiry to test.
            if (openid == null || !openid.equals(r.get("openid"))) return Market.m("errcode", 40001, "errmsg", "invalid credential");
            // WeChat returns the account's own profile, including province, city, country and
            // privilege. This stub builds the nickname and unionid from the openid, always reports
            // sex 1, and leaves those other fields out.
            return Market.m("openid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", 1,
                    "headimgurl", r.base + "/mobile/wx/" + openid + ".png", "unionid", "u" + openid.substring(1));
        }
        return Market.m("errcode", 40066, "errmsg", "invalid url");
    }

    // ---------------- helpers ----------------

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String GSONtext(Object o) {
        return StubServer.GSON.toJson(o);
    }

    static String need(StubServer.Req r, String key) {
        String v = r.get(key);
        if (v == null || v.isEmpty()) throw new Fail("-3", "缺少参数 " + key);
        return v;
    }

    private static int page(StubServer.Req r) {
        String p = r.get("page");
        return p == null || p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
    }

    private static int count(StubServer.Req r, int def) {
        String c = r.get("count");
        return c == null || c.isEmpty() ? def : Integer.parseInt(c);
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim()).setScale(2, RoundingMode.DOWN);
            if (b.signum() > 0) return b;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("-3", "金额不正确");
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static String tail(String card) {
        return "**** " + card.substring(card.length() - 4);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private String next() {
        return String.valueOf(++mNextId);
    }

    private String token() {
        return new java.math.BigInteger(128, rnd).toString(36);
    }

    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
