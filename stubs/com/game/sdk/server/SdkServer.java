package com.game.sdk.server;

import com.game.sdk.util.Md5Util;
import com.game.sdk.util.PayloadCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CoolGame SDK's HTTP server, a sign-in and billing service that is not here. It
 * speaks ApiClient's protocol (a POST body that is gzip of PayloadCodec-encoded JSON, answered the
 * same way), keeps its accounts in memory and answers the endpoints that the SDK calls. It serves
 * HTTPS on 127.0.0.1 with a certificate for the SDK's host that keytool makes once, which the
 * JVM's default TLS context then trusts, and start() points the JVM's HTTPS proxy at a tunnel to
 * it, so that the SDK's fixed host reaches it.
 */
public class SdkServer implements HttpHandler {
    private static final String HOST = "open.sdk-service.example";
    private static SSLContext tls;
    private final HttpsServer server;
    /** The proxy's port: each CONNECT request on it is tunnelled to the server. */
    private final ServerSocket proxy;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<String> sessions = new HashSet<String>();
    private JSONObject notice;
    private boolean nextOrderPaid = false;
    private JSONObject update;
    private byte[] updateFile;
    private int failingDownloads = 0;
    /** The merchant's Alipay key, which orders hand to the SDK to sign with. */
    private final String merchantKey;

    static class Account {
        final String name;
        final String password;
        String device;
        String email = "";
        final Map<String, Integer> coins = new LinkedHashMap<String, Integer>();
        final List<JSONObject> records = new ArrayList<JSONObject>();

        Account(String name, String password, String device) {
            this.name = name;
            this.password = password;
            this.device = device;
            coins.put("ptb", 0);
            coins.put("yxb", 0);
        }

        /** A change of platform ("ptb") or game ("yxb") coins, kept in the account's record. */
        void change(String currency, int amount, String typeName) throws JSONException {
            if (amount == 0) {
                return;
            }
            coins.put(currency, coins.get(currency) + amount);
            records.add(0, new JSONObject().put("currency", currency).put("amount", amount).put("typeName", typeName)
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        }

        List<JSONObject> records(String currency) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject record : records) {
                if (currency.equals(record.optString("currency"))) {
                    list.add(record);
                }
            }
            return list;
        }
    }

    private SdkServer() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            merchantKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this);
        server.start();
        proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread tunnels = new Thread(this::tunnel);
        tunnels.setDaemon(true);
        tunnels.start();
    }

    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(sdkServer.proxy.getLocalPort()));
        return sdkServer;
    }

    public void stop() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    /** The TLS context with the host's certificate, made the JVM's default so that clients trust it. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                File store = File.createTempFile("sdk-server", ".p12");
                store.delete();
                store.deleteOnExit();
                char[] password = "stand-in".toCharArray();
                new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keyalg", "RSA", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST,
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password))
                        .inheritIO().start().waitFor();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                SSLContext.setDefault(tls);
                HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT request on the proxy port and joins it to the server, until stop(). */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int b, endOfLines = 0; endOfLines < 4 && (b = in.read()) != -1; ) {
                    endOfLines = b == '\r' || b == '\n' ? endOfLines + 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                pipe(in, target.getOutputStream(), client, target);
                pipe(target.getInputStream(), client.getOutputStream(), client, target);
            } catch (IOException e) {
                // the proxy closed, or a client left before its tunnel stood
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out, Socket client, Socket target) {
        Thread thread = new Thread(() -> {
            try (Socket closingClient = client; Socket closingTarget = target) {
                in.transferTo(out);
            } catch (IOException e) {
                // one side closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** An account made on that device, as if registered there. */
    public synchronized void addAccount(String name, String password, String device) {
        accounts.put(name, new Account(name, password, device));
    }

    public synchronized void setEmail(String name, String email) {
        accounts.get(name).email = email;
    }

    /** Coins bought for the account: platform ("ptb") or game ("yxb") coins. */
    public synchronized void giveCoins(String name, String currency, int amount) throws JSONException {
        accounts.get(name).change(currency, amount, "充值");
    }

    /** The game's notice; with one published, the user centre shows its notice entry. */
    public synchronized void publishNotice(String title, String content) throws JSONException {
        notice = new JSONObject().put("a", 1).put("b", title).put("c", content);
    }

    /** A billing server answers a payment unpaid; this makes the next NowPay payment answer paid. */
    public synchronized void answerNextOrderPaid() {
        nextOrderPaid = true;
    }

    /** The account's platform ("ptb") or game ("yxb") coins. */
    public synchronized int coins(String name, String currency) {
        return accounts.get(name).coins.get(currency);
    }

    /** A new version of the game: the update file that the SDK downloads. */
    public synchronized void publishUpdate(String version, String fileName, byte[] file) throws JSONException {
        update = new JSONObject().put("name", fileName).put("ver", version)
                .put("size", String.format("%.1fMB", file.length / 1048576.0))
                .put("down", "https://" + HOST + "/sdk/download/" + fileName);
        updateFile = file;
    }

    /** The next downloads of the update fail, as over a bad network. */
    public synchronized void failNextDownloads(int count) {
        failingDownloads = count;
    }

    /** Whether the account has logged in and not logged out since. */
    public synchronized boolean isLoggedIn(String name) {
        return sessions.contains(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/sdk/download/")) {
            download(exchange);
            return;
        }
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
            case "/sdk/getUserInfo.php":
                return userInfo(request.optString("a"));
            case "/sdk/getUserCur.php":
                return coinRecord(request);
            case "/sdk/getuserproinfo.php":
                return platformCoinRecord(request.optString("a"));
            case "/sdk/mywealth.php":
                return wealth(request.optString("b"), request.optInt("d"));
            case "/sdk/money/getmoney.php":
                return balance(request.optString("c"));
            case "/sdk/payment.php":
                return payment(request);
            case "/sdk/getVersion.php":
                // SplashInitTask's request: a app id, b the app's version.
                return update == null || !isNewer(update.getString("ver"), request.optString("b"))
                        ? new JSONObject().put("a", 0).put("b", "已是最新版本")
                        : new JSONObject().put("a", 1).put("b", "").put("c", update);
            case "/sdk/getproclamation.php":
                return notice == null ? new JSONObject().put("a", 0).put("b", "暂无公告")
                        : new JSONObject().put("a", 1).put("b", "").put("c", notice.toString());
            default:
                return new JSONObject().put("a", 0).put("b", "unknown request " + path);
        }
    }

    /** Whether the dotted version is newer than the other, compared number by number (a missing one is 0). */
    private static boolean isNewer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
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

    private JSONObject userInfo(String name) throws JSONException {
        Account account = accounts.get(name);
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在");
        }
        return new JSONObject().put("a", 1).put("b", "").put("c", new JSONObject().put("username", name)
                .put("email", account.email).put("ttb", String.valueOf(account.coins.get("yxb"))).put("gg", notice != null));
    }

    /** A page of the account's game-coin record, for UserRecordInfo: total is the number of pages. */
    private JSONObject coinRecord(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("username"));
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在");
        }
        String currency = request.optString("curType");
        int pageSize = request.optInt("offset", 10);
        int page = request.optInt("page", 1);
        List<JSONObject> records = account.records(currency);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(records.size(), page * pageSize); i++) {
            JSONObject record = records.get(i);
            data.put(new JSONObject().put(currency, String.valueOf(record.getInt("amount")))
                    .put("gameid", request.optString("gameId")).put("serverid", "").put("time", record.getString("time"))
                    .put("type", currency).put("typeName", record.getString("typeName")));
        }
        return new JSONObject().put("a", 1).put("b", "").put("c", new JSONObject()
                .put(currency, String.valueOf(account.coins.get(currency))).put("username", account.name)
                .put("game", request.optString("gameId")).put("img", "")
                .put("total", Math.max(1, (records.size() + pageSize - 1) / pageSize)).put("page", page).put("data", data));
    }

    /** The account's platform-coin record, for RecordInfo. */
    private JSONObject platformCoinRecord(String name) throws JSONException {
        Account account = accounts.get(name);
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在");
        }
        JSONArray data = new JSONArray();
        for (JSONObject record : account.records("ptb")) {
            data.put(new JSONObject().put("a", "平台币").put("b", record.getInt("amount")).put("d", record.getString("time"))
                    .put("e", record.getString("typeName")).put("g", ""));
        }
        return new JSONObject().put("a", 1).put("b", "")
                .put("c", new JSONObject().put("j", 10).put("m", data.length()).put("data", data));
    }

    /** The account's wealth, for ActivityInfo: type 1 its coins, type 2 its coin records. */
    private JSONObject wealth(String name, int type) throws JSONException {
        Account account = accounts.get(name);
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在");
        }
        JSONArray data = new JSONArray();
        if (type == 1) {
            data.put(new JSONObject().put("d", "ptb").put("e", String.valueOf(account.coins.get("ptb"))).put("f", "平台币"));
            data.put(new JSONObject().put("d", "yxb").put("e", String.valueOf(account.coins.get("yxb"))).put("f", "游戏币"));
        } else {
            for (JSONObject record : account.records) {
                data.put(new JSONObject().put("d", record.getString("currency"))
                        .put("e", String.valueOf(record.getInt("amount"))).put("f", record.getString("typeName"))
                        .put("i", record.getString("time")));
            }
        }
        return new JSONObject().put("a", 1).put("b", "")
                .put("c", new JSONObject().put("k", 1).put("l", data.length()).put("data", data));
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (this) {
            file = failingDownloads-- > 0 || update == null ? null : updateFile;
        }
        if (file == null) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private JSONObject balance(String name) throws JSONException {
        Account account = accounts.get(name);
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在");
        }
        return new JSONObject().put("a", 1).put("b", "")
                .put("c", new JSONObject().put("ptb", account.coins.get("ptb")).put("yxb", account.coins.get("yxb")));
    }

    /**
     * ApiClient.pay: a type, b what is left to pay in fen, c user name, p and y the platform and
     * game coins to use. "money" is paid from the coins alone, "nowpay" is a payment whose result
     * this answers, and any other type is an order answered with the merchant's Alipay parameters.
     */
    private JSONObject payment(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("c"));
        if (account == null) {
            return new JSONObject().put("a", 0).put("b", "用户不存在").put("c", "{}");
        }
        String type = request.optString("a");
        int ptb = request.optInt("p");
        int yxb = request.optInt("y");
        boolean covered = ptb <= account.coins.get("ptb") && yxb <= account.coins.get("yxb");
        if ("money".equals(type) || "nowpay".equals(type)) {
            boolean paid = covered && ("money".equals(type) ? request.optInt("b") == 0 : nextOrderPaid);
            nextOrderPaid = false;
            if (!paid) {
                return new JSONObject().put("a", 0).put("b", "money".equals(type) ? "余额不足" : "支付未完成").put("c", "{}");
            }
            account.change("ptb", -ptb, "消费");
            account.change("yxb", -yxb, "消费");
            return new JSONObject().put("a", 1).put("b", "支付成功").put("c", "{}");
        }
        return new JSONObject().put("a", 1).put("b", "").put("c", new JSONObject().put("partner", "2088000000000001")
                .put("seller_id", "2088000000000001").put("rsa_private_key_pkcs8", merchantKey).toString());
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
