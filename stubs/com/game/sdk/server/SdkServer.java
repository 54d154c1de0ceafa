package com.game.sdk.server;

import com.game.sdk.util.Md5Util;
import com.game.sdk.util.PayloadCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CoolGame SDK's HTTP server, a sign-in and billing service that is not here. It
 * speaks ApiClient's protocol (a POST body that is gzip of PayloadCodec-encoded JSON, answered the
 * same way), keeps its accounts in memory and answers the endpoints that the SDK calls. It listens
 * on 127.0.0.1, and start() points the JVM's HTTP proxy at it, so that the SDK's fixed host
 * reaches it.
 */
public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<String> sessions = new HashSet<String>();

    static class Account {
        final String name;
        final String password;
        String device;

        Account(String name, String password, String device) {
            this.name = name;
            this.password = password;
            this.device = device;
        }
    }

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sdkServer.server.getAddress().getPort()));
        return sdkServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** An account made on that device, as if registered there. */
    public synchronized void addAccount(String name, String password, String device) {
        accounts.put(name, new Account(name, password, device));
    }

    /** Whether the account has logged in and not logged out since. */
    public synchronized boolean isLoggedIn(String name) {
        return sessions.contains(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            JSONObject request = new JSONObject(PayloadCodec.decode(gunzip(exchange.getRequestBody())));
            answer = gzip(PayloadCodec.encode(answer(exchange.getRequestURI().getPath(), request).toString()));
            exchange.sendResponseHeaders(200, answer.length);
        } catch (JSONException | IllegalArgumentException e) {
            answer = new byte[0];
            exchange.sendResponseHeaders(400, -1);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/sdk/login.php":
                return login(request);
            case "/sdk/registernew.php":
                return register(request);
            case "/sdk/logout.php":
                sessions.remove(request.optString("a"));
                return new JSONObject().put("a", 1).put("b", "");
            case "/sdk/getuserbyimeil.php":
                return accountsOfDevice(request.optString("b"));
            default:
                return new JSONObject().put("a", 0).put("b", "unknown request " + path);
        }
    }

    /** RequestParams.toJson: a user name, b password, j device. */
    private JSONObject login(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("a"));
        if (account == null || !account.password.equals(request.optString("b"))) {
            return refusal("用户名或密码错误");
        }
        account.device = request.optString("j", account.device);
        return loggedIn(account);
    }

    private JSONObject register(JSONObject request) throws JSONException {
        String name = request.optString("a");
        if (accounts.containsKey(name)) {
            return refusal("该用户名已被注册");
        }
        Account account = new Account(name, request.optString("b"), request.optString("j"));
        accounts.put(name, account);
        return loggedIn(account);
    }

    /** The login answer that ServerResponse.parseTimestamp reads. */
    private JSONObject loggedIn(Account account) throws JSONException {
        sessions.add(account.name);
        long loginTime = System.currentTimeMillis() / 1000;
        String memKey = UUID.randomUUID().toString();
        return new JSONObject().put("a", 1).put("b", account.name).put("c", memKey).put("d", "")
                .put("e", loginTime).put("f", Md5Util.md5(account.name + loginTime + memKey)).put("g", "");
    }

    private static JSONObject refusal(String text) throws JSONException {
        return new JSONObject().put("a", 0).put("b", "").put("c", "").put("d", "").put("e", "").put("f", "")
                .put("g", text);
    }

    /** InitConfigTask's request: a app id, b device, c game id. */
    private JSONObject accountsOfDevice(String device) throws JSONException {
        JSONArray list = new JSONArray();
        for (Account account : accounts.values()) {
            if (device.equals(account.device)) {
                list.put(new JSONObject().put("a", account.name).put("b", account.password));
            }
        }
        return new JSONObject().put("a", 1).put("b", "").put("c", list);
    }

    private static String gunzip(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[1024];
            for (int n; (n = gzip.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
