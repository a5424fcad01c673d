// Stand-in for the app's server (appapi, apph5 pages, /mobile and /news images, the WeChat sign-in API and the
// socket.io index feed): one process, HTTP on the port of solrafen.server, socket.io on the port of solrafen.socket.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    // 1x1 PNG sent for pictures that nobody uploaded
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static HttpServer sHttp;
    private static SocketIOServer sSocket;
    private static ScheduledExecutorService sTimer;
    private static java.util.concurrent.ExecutorService sPool;
    private static final Map<String, ScheduledFuture<?>> sFeeds = new HashMap<>();
    static Api sApi;

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server: http://127.0.0.1:" + port("solrafen.server", 18080)
                + "  socket.io :" + port("solrafen.socket", 18000));
    }

    public static synchronized void start() {
        if (sHttp != null) return;
        try {
            sApi = new Api();
            sHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    port("solrafen.server", 18080)), 0);
            sHttp.createContext("/", StubServer::handle);
            sPool = Executors.newFixedThreadPool(8);
            sHttp.setExecutor(sPool);
            sHttp.start();
            startSocket();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (sHttp == null) return;
        sHttp.stop(0);
        sHttp = null;
        sPool.shutdownNow();
        sSocket.stop();
        sSocket = null;
        sTimer.shutdownNow();
        sFeeds.clear();
    }

    /** Test hook: adds coins and money (yuan) to a user. Nothing in the HTTP API calls it. */
    public static void credit(String userId, int coins, double money) {
        sApi.credit(userId, coins, money);
    }

    /** Test hook: the last SMS code sent to a mobile (what the user would read on the phone), or null. */
    public static String smsCode(String mobile) {
        return sApi.smsCode(mobile);
    }

    /** The port of the URL in the given system property (the same setting the app reads). */
    static int port(String prop, int def) {
        String url = System.getProperty(prop);
        if (url == null) return def;
        int p = URI.create(url).getPort();
        return p > 0 ? p : 80;
    }

    // ---------------- socket.io index feed ----------------

    private static void startSocket() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port("solrafen.socket", 18000));
        config.getSocketConfig().setReuseAddress(true);
        sSocket = new SocketIOServer(config);
        sTimer = Executors.newSingleThreadScheduledExecutor();
        // the client asks once after connecting; the feed then repeats the three indexes every second
        sSocket.addEventListener("getStockIndex", Object.class, (client, data, ack) -> {
            if (ack.isAckRequested()) ack.sendAckData("ok");
            String id = client.getSessionId().toString();
            synchronized (sFeeds) {
                if (!sFeeds.containsKey(id))
                    sFeeds.put(id, sTimer.scheduleAtFixedRate(() -> sendIndexes(client), 0, 1, TimeUnit.SECONDS));
            }
        });
        sSocket.addDisconnectListener(client -> {
            synchronized (sFeeds) {
                ScheduledFuture<?> f = sFeeds.remove(client.getSessionId().toString());
                if (f != null) f.cancel(false);
            }
        });
        sSocket.start();
    }

    private static void sendIndexes(SocketIOClient client) {
        try {
            for (Map<String, Object> index : sApi.mk.indexFeed()) client.sendEvent("getStockIndex", index);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---------------- HTTP ----------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/wechat/")) {
                send(ex, 200, "application/json", GSON.toJson(sApi.wechat(path.substring(7), req)));
            } else if (path.startsWith("/mobile/") || (path.startsWith("/news/") && !path.endsWith(".php"))) {
                byte[] img = sApi.image(path);
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img != null ? img : PIXEL);
            } else if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", sApi.staticPage(path, req));
            } else {
                Object out = sApi.call(path, req);
                if (out instanceof Api.Html) send(ex, 200, "text/html; charset=utf-8", ((Api.Html) out).text);
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope("1", out)));
            }
        } catch (Api.Fail f) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("errmsg", f.getMessage());
            Map<String, Object> body = envelope(f.status, null);
            body.remove("data");
            body.put("msg", f.getMessage());
            body.put("error", err);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error: " + e);
        }
    }

    private static Map<String, Object> envelope(String status, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** One request: query and form (urlencoded or multipart) parameters, the token header and an uploaded file. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String token;
        final String base;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            String t = ex.getRequestHeaders().getFirst("token");
            token = t == null || t.isEmpty() ? null : t;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else if (type != null && type.startsWith("image/")) file = body;
            else if (body.length > 0) parse(new String(body, StandardCharsets.UTF_8));
            if (token == null) token = p.get("token");
        }

        String get(String key) {
            return p.get(key);
        }

        private void parse(String q) {
            if (q == null) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                if (head.contains("filename=")) file = value.getBytes(StandardCharsets.ISO_8859_1);
                else p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
