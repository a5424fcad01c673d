// Stand-in for the app's server: market data, strategy sets and strategies, plates, read from stubs/data
// (stocks.json, strategy.json); strategy results are the stocks that have every chosen set.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Every answer is built from data parsed once in the constructor, where each set is tagged with
 * the classifiedID of the class that lists it and is kept in file order. select draws only on
 * mStocks, never on the indexes, and ranks stocks by day change, (price − preClose) / preClose ×
 * 100, so a stock at 10.50 after a 10.00 close ranks at 5.00. Response bodies are
 * insertion-ordered maps built by m from alternating keys and values, with numbers formatted to
 * two decimals under Locale.ROOT and some nested lists passed through Api.GSONtext. The stock,
 * set, strategy and plateName lookups raise Api.Fail with a code and a message when nothing
 * matches. The api field must be assigned before any builder that asks it for favourites or up
 * counts.
 */
class Market {

    static class Stock {
        String exchange, ticker, stockName, shortName;
        double price, preClose, open, high, low, r5, r10, r20, r30, r60;
        List<String> plates = new ArrayList<>(), sets = new ArrayList<>(), sell = new ArrayList<>();
    }

    static class Set {
        String setID, setName, setPrice, setType, setKey, setRemark, classifiedID;
    }

    static class Strategy {
        String strategyID, strategyName, note;
        List<String> sets;
        int type;
    }

    Api api;
    private final List<Stock> mIndexes, mStocks;
    private final Map<String, Set> mSets = new LinkedHashMap<>();
    private final Map<String, String> mClassNames = new HashMap<>();
    private final List<Strategy> mStrategies;
    private final JsonObject mStrategyData;

    Market() {
        JsonObject stocks = load("stocks.json");
        mIndexes = StubServer.GSON.fromJson(stocks.get("indexes"), new TypeToken<List<Stock>>() { }.getType());
        mStocks = StubServer.GSON.fromJson(stocks.get("stocks"), new TypeToken<List<Stock>>() { }.getType());
        mStrategyData = load("strategy.json");
        for (JsonElement e : mStrategyData.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            mClassNames.put(Api.str(c, "classifiedID"), Api.str(c, "classifiedName"));
            for (JsonElement s : c.getAsJsonArray("sets")) {
                Set set = StubServer.GSON.fromJson(s, Set.class);
                set.classifiedID = Api.str(c, "classifiedID");
                mSets.put(set.setID, set);
            }
        }
        mStrategies = StubServer.GSON.fromJson(mStrategyData.get("strategies"), new TypeToken<List<Strategy>>() { }.getType());
    }

    /** A data file: from the test class path (stubdata/, as the build copies it) or else from stubs/data. */
    static JsonObject load(String name) {
        try {
            InputStream in = Market.class.getResourceAsStream("/stubdata/" + name);
            if (in == null) in = Files.newInputStream(new File("stubs/data", name).toPath());
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException("stand-in data " + name, e);
        }
    }

    // ---------------- lookups ----------------

    static String key(Stock s) {
        return s.exchange + ":" + s.ticker;
    }

    Stock byKey(String key) {
        for (Stock s : all()) if (key(s).equals(key)) return s;
        return null;
    }

    Stock byName(String name) {
        for (Stock s : all()) if (s.stockName.equals(name)) return s;
        return null;
    }

    Stock stock(StubServer.Req r) {
        return stock(r.get("exchange"), Api.need(r, "ticker"));
    }

    Stock stock(String exchange, String ticker) {
        for (Stock s : all())
            if (s.ticker.equals(ticker) && (exchange == null || exchange.isEmpty() || s.exchange.equalsIgnoreCase(exchange))) return s;
        throw new Api.Fail("-2", "没有这只股票 " + ticker);
    }

    private List<Stock> all() {
        List<Stock> l = new ArrayList<>(mStocks);
        l.addAll(mIndexes);
        return l;
    }

    Set set(String id) {
        Set s = mSets.get(id);
        if (s == null) throw new Api.Fail("-2", "选股条件不存在 " + id);
        return s;
    }

    Strategy strategy(String id) {
        for (Strategy s : mStrategies) if (s.strategyID.equals(id)) return s;
        throw new Api.Fail("-2", "策略不存在");
    }

    List<Strategy> hot() {
        List<Strategy> l = new ArrayList<>(mStrategies);
        l.sort((a, b) -> b.type - a.type);
        return l;
    }

    List<Strategy> bestGroup() {
        List<Strategy> l = new ArrayList<>();
        for (JsonElement e : mStrategyData.getAsJsonArray("bestGroup")) l.add(strategy(e.getAsString()));
        return l;
    }

    // ---------------- selection ----------------

    /** Set IDs from a parameter such as [{"classifiedID":"1","setID":"2"},..] (elements may also be JSON text). */
    List<String> parseSets(String parameter) {
        List<String> ids = new ArrayList<>();
        if (parameter == null || parameter.isEmpty()) return ids;
        JsonElement p;
        try {
            p = JsonParser.parseString(parameter);
        } catch (Exception e) {
            throw new Api.Fail("-3", "参数格式不正确");
        }
        JsonArray arr = p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
        if (p.isJsonObject()) arr.add(p);
        for (JsonElement e : arr) {
            if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            String id = e.isJsonObject() ? Api.str(e.getAsJsonObject(), "setID") : e.getAsString();
            if (!ids.contains(set(id).setID)) ids.add(id);
        }
        return ids;
    }

    List<Stock> select(List<String> sets) {
        List<Stock> l = new ArrayList<>();
        if (sets.isEmpty()) return l;
        for (Stock s : mStocks) if (s.sets.containsAll(sets)) l.add(s);
        l.sort((a, b) -> Double.compare(rate(b), rate(a)));
        return l;
    }

    /** A paid set gives results only to a user who bought it. */
    void checkBought(List<String> sets, Api.User u) {
        for (String id : sets) {
            Set s = set(id);
            if (!"0".equals(s.setPrice) && (u == null || !u.bought.contains(id))) {
                if (u == null) throw new Api.Fail("-500", "请先登录");
                throw new Api.Fail("-6", "请先购买“" + s.setName + "”");
            }
        }
    }

    Map<String, Object> result(String name, List<String> sets, int page, Api.User u) {
        List<Stock> stocks = select(sets);
        List<Object> content = new ArrayList<>(), list = new ArrayList<>();
        for (String id : sets) {
            Set s = set(id);
            content.add(m("setID", s.setID, "setName", s.setName, "classifiedID", s.classifiedID, "setRemark", s.setRemark));
        }
        for (int i = (page - 1) * 20; i < Math.min(page * 20, stocks.size()); i++) {
            Stock s = stocks.get(i);
            list.add(m("id", key(s), "ticker", s.ticker, "exchange", s.exchange, "stockName", s.stockName,
                    "nowPrice", f2(s.price), "diffPrice", f2(s.price - s.preClose), "diffPriceRate", f2(rate(s)),
                    "fiveDayReturn", f2(s.r5), "thirtyDayReturn", f2(s.r30), "stockUpCount", String.valueOf(api.upCount(key(s))),
                    "active", 1, "isFavorite", api.isFav(u, s) ? "1" : "0",
                    "isUpStock", u != null && u.upStocks.contains(key(s)) ? "1" : "0",
                    "stockBuySet", Api.GSONtext(signals(s, true)), "stockShellSet", Api.GSONtext(signals(s, false))));
        }
        return m("stockCount", String.valueOf(stocks.size()), "strategyName", name, "updateTime", today() + " 15:00",
                "setContent", Api.GSONtext(content), "list", list);
    }

    /** Buy signals (the stock's buy sets) or sell signals, grouped by class: [{setTitle, setData:[{setName}]}]. */
    private List<Object> signals(Stock s, boolean buy) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String id : buy ? s.sets : s.sell) {
            Set set = set(id);
            if (set.classifiedID.equals("0") || buy != "1".equals(set.setType)) continue;
            groups.computeIfAbsent(mClassNames.get(set.classifiedID), k -> new ArrayList<>()).add(m("setName", set.setName));
        }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) l.add(m("setTitle", g.getKey(), "setData", g.getValue()));
        return l;
    }

    List<Object> strategySets(Api.User u) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : mStrategyData.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("hidden")) continue;
            List<Object> info = new ArrayList<>();
            for (Set s : mSets.values()) {
                if (!s.classifiedID.equals(Api.str(c, "classifiedID"))) continue;
                info.add(m("setID", s.setID, "classifiedID", s.classifiedID, "setName", s.setName, "setPrice", s.setPrice,
                        "stockCount", String.valueOf(select(List.of(s.setID)).size()),
                        "isTrade", !"0".equals(s.setPrice) && (u == null || !u.bought.contains(s.setID)),
                        "setRemark", s.setRemark, "setType", s.setType, "setKey", s.setKey,
                        "createTime", "2026-01-01 00:00:00", "updateTime", today() + " 15:00:00"));
            }
            l.add(m("classifiedID", Api.str(c, "classifiedID"), "way", Api.str(c, "way"), "classifiedName",
                    Api.str(c, "classifiedName"), "createTime", "2026-01-01 00:00:00", "info", Api.GSONtext(info)));
        }
        return l;
    }

    Map<String, Object> setShow(String id) {
        Set s = set(id);
        StringBuilder b = new StringBuilder("<p>" + s.setRemark + "</p><p>价格：" + s.setPrice + " 汇币</p><p>今日入选：");
        for (Stock st : select(List.of(id))) b.append(st.stockName).append(' ');
        return m("stragyDetailHtml", new Api.Html(s.setName, b.append("</p>").toString()).text);
    }

    List<Object> homeModels(List<Strategy> strategies, Api.User u) {
        List<Object> l = new ArrayList<>();
        for (Strategy st : strategies) {
            List<Stock> stocks = select(st.sets);
            List<Object> data = new ArrayList<>(), params = new ArrayList<>();
            for (Stock s : stocks.subList(0, Math.min(2, stocks.size())))
                data.add(m("exchange", s.exchange, "ticker", s.ticker, "stockName", s.stockName,
                        "stockRise", signed(rate(s)) + "%", "isAdd", api.isFav(u, s) ? 1 : 0));
            for (String id : st.sets) params.add(m("setName", set(id).setName));
            l.add(m("setID", st.sets.get(0), "strategyID", st.strategyID, "setName", st.strategyName,
                    "stockCount", String.valueOf(stocks.size()), "note", st.note, "type", st.type,
                    "stockData", data, "parameter", params));
        }
        return l;
    }

    /** Home rows: today's five strongest stocks with the strategies and signals that pick them. */
    Map<String, Object> homeMain() {
        List<Stock> top = new ArrayList<>(mStocks);
        top.sort((a, b) -> Double.compare(rate(b), rate(a)));
        List<Object> rows = new ArrayList<>();
        for (Stock s : top.subList(0, 5)) {
            List<String> t1 = new ArrayList<>(), t2 = new ArrayList<>(), t3 = new ArrayList<>();
            for (Strategy st : mStrategies) if (s.sets.containsAll(st.sets)) t1.add(st.strategyName);
            for (String id : s.sets) if (!set(id).classifiedID.equals("0") && "1".equals(set(id).setType)) t2.add(set(id).setName);
            for (String id : s.sell) t3.add(set(id).setName);
            for (List<String> t : List.of(t1, t2, t3)) if (t.isEmpty()) t.add("-");
            rows.add(m("stockInfo", List.of(m("exchange", s.exchange, "ticker", s.ticker, "stockName", s.stockName,
                    "diffPercent", signed(rate(s)) + "%")), "t_1", Api.GSONtext(t1), "t_2", Api.GSONtext(t2), "t_3", Api.GSONtext(t3)));
        }
        return m("title", Api.GSONtext(List.of("今日强势股", "入选策略", "买入信号", "卖出信号")), "mainData", rows);
    }

    List<Object> search(String keyword, Api.User u) {
        List<Object> l = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toUpperCase();
        if (k.isEmpty()) return l;
        for (Stock s : all())
            if (s.ticker.contains(k) || s.stockName.toUpperCase().contains(k))
                l.add(m("ticker", s.ticker, "exchange", s.exchange, "stockName", s.stockName, "price", f2(s.price),
                        "diffPriceRate", f2(rate(s)), "isAdd", api.isFav(u, s) ? "1" : "0"));
        return l;
    }

    Map<String, Object> stockInfo(Stock s, Api.User u) {
        List<Object> strong = new ArrayList<>(), weak = new ArrayList<>();
        for (String p : s.plates) {
            double c = plateChange(p);
            (c >= 0 ? strong : weak).add(m("industryName", plateName(p), "ticker", p, "changePCT", f2(c)));
        }
        Stock index = s.exchange.equals("XSHG") ? mIndexes.get(0) : s.ticker.startsWith("300") ? mIndexes.get(2) : mIndexes.get(1);
        List<Stock> plate = s.plates.isEmpty() ? List.of(s) : plateStocks(s.plates.get(0));
        Map<String, Object> industry = returns(plate);
        industry.put("industryName", s.plates.isEmpty() ? "" : plateName(s.plates.get(0)));
        Map<String, Object> idx = returns(List.of(index));
        idx.put("indexName", index.stockName);
        return m("stockName", s.stockName, "ticker", s.ticker, "exchange", s.exchange, "isFavorite", api.isFav(u, s) ? "1" : "0",
                "diffPrice", f2(s.price - s.preClose), "price", f2(s.price), "diffPriceRate", f2(rate(s)),
                "openPrice", f2(s.open), "preClosePrice", f2(s.preClose), "high", f2(s.high), "low", f2(s.low),
                "stockSet", m("stockBuySet", signals(s, true), "stockShellSet", signals(s, false)),
                "qiangshi", strong, "ruoshi", weak, "GainRate", List.of(returns(List.of(s)), industry, idx));
    }

    private Map<String, Object> returns(List<Stock> l) {
        double r5 = 0, r10 = 0, r20 = 0, r60 = 0;
        for (Stock s : l) {
            r5 += s.r5 / l.size();
            r10 += s.r10 / l.size();
            r20 += s.r20 / l.size();
            r60 += s.r60 / l.size();
        }
        return m("fiveDayReturn", f2(r5), "tenDayReturn", f2(r10), "twentyDayReturn", f2(r20), "sixtyDayReturn", f2(r60));
    }

    // ---------------- plates ----------------

    private List<Stock> plateStocks(String plate) {
        List<Stock> l = new ArrayList<>();
        for (Stock s : mStocks) if (s.plates.contains(plate)) l.add(s);
        return l;
    }

    private double plateChange(String plate) {
        double sum = 0;
        List<Stock> l = plateStocks(plate);
        for (Stock s : l) sum += rate(s);
        return l.isEmpty() ? 0 : sum / l.size();
    }

    private String plateName(String plate) {
        for (JsonElement g : mStrategyData.getAsJsonArray("plateGroups"))
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("plat"))
                if (plate.equals(Api.str(p.getAsJsonObject(), "ticker"))) return Api.str(p.getAsJsonObject(), "industryName");
        throw new Api.Fail("-2", "板块不存在");
    }

    List<Object> hotPlates() {
        List<Object> l = new ArrayList<>();
        for (JsonElement g : mStrategyData.getAsJsonArray("plateGroups")) {
            List<Map<String, Object>> plat = new ArrayList<>();
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("plat")) {
                String t = Api.str(p.getAsJsonObject(), "ticker");
                plat.add(m("industryName", plateName(t), "ticker", t, "changePCT", f2(plateChange(t))));
            }
            plat.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("changePCT")), Double.parseDouble((String) a.get("changePCT"))));
            l.add(m("title", Api.str(g.getAsJsonObject(), "title"), "code", Api.str(g.getAsJsonObject(), "code"), "plat", plat));
        }
        return l;
    }

    Map<String, Object> plateInfo(String plate, int page, int count, Api.User u) {
        plateName(plate);
        List<Stock> stocks = plateStocks(plate);
        stocks.sort((a, b) -> Double.compare(rate(b), rate(a)));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * count; i < Math.min(page * count, stocks.size()); i++) {
            Stock s = stocks.get(i);
            data.add(m("exchange", s.exchange, "ticker", s.ticker, "description", s.stockName, "isAdd", api.isFav(u, s) ? "1" : "0",
                    "changePCT", f2(rate(s)), "closePrice", f2(s.price)));
        }
        return m("title", List.of("股票名称", "涨跌幅", "现价"), "stockData", data);
    }

    // ---------------- shake, index feed ----------------

    Map<String, Object> shake(Api.User u, Random rnd) {
        List<Stock> pool = new ArrayList<>(mStocks);
        Collections.shuffle(pool, rnd);
        List<Object> l = new ArrayList<>();
        for (Stock s : pool.subList(0, 3)) {
            List<String> tags = new ArrayList<>();
            for (String id : s.sets) if (!set(id).classifiedID.equals("0") && "1".equals(set(id).setType)) tags.add(set(id).setName);
            l.add(m("stockID", s.ticker, "exchange", s.exchange, "stockName", s.stockName, "isSelected", api.isFav(u, s) ? "1" : "0",
                    "my5days", f2(s.r5), "policies", m("title", "入选条件", "data", tags)));
        }
        return m("dapan5days", f2(mIndexes.get(0).r5), "date", today(), "stocks", l);
    }

    List<Map<String, Object>> indexFeed() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Stock s : mIndexes)
            l.add(m("key", s.ticker + "-" + s.exchange, "stockName", s.shortName, "price", f2(s.price),
                    "diff", f2(s.price - s.preClose), "diffRate", f2(rate(s))));
        return l;
    }

    // ---------------- helpers ----------------

    static double rate(Stock s) {
        return (s.price - s.preClose) / s.preClose * 100;
    }

    static String f2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String signed(double v) {
        return (v > 0 ? "+" : "") + f2(v);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
