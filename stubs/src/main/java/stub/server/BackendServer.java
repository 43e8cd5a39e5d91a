// Stand-in for the app's and the ad SDK's backends (config, login, invite, city, region, lock, ads, analytics),
// served on 127.0.0.1; the app reaches it through the "backend.url" system property (see BaseUrl).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    /** Envelope code of a refused request (the app shows its message). */
    private static final int CODE_FAILED = 1;
    private static final String INVITE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final Map<String, Account> byAccessKey = new ConcurrentHashMap<>();
    private final Map<String, Account> byInviteCode = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    // Stored config, changeable by the test controls below.
    private volatile int splashShowTimes = 3;
    private volatile int adStrategy;
    private final Map<String, Object> options = new ConcurrentHashMap<>();
    private volatile boolean locked;
    private volatile int inviteReward = 200;
    private volatile String dspName = "kuaishou";

    private static final class Account {
        final String userId;
        final String accessKey;
        final String wxCode;
        volatile String token;
        volatile String master;

        Account(String userId, String accessKey, String wxCode) {
            this.userId = userId;
            this.accessKey = accessKey;
            this.wxCode = wxCode;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "backend.url" setting, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Paths (with query) of the requests received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void setSplashShowTimes(int times) {
        this.splashShowTimes = times;
    }

    /** The app/common switch for one build: options[versionCode]["1.1.2"] = enabled. */
    public void setConfigSwitch(String versionCode, boolean enabled) {
        Map<String, Object> byVersion = new LinkedHashMap<>();
        byVersion.put("1.1.2", enabled);
        options.put(versionCode, byVersion);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setInviteReward(int amount) {
        this.inviteReward = amount;
    }

    /** The ad config's strategyId (3: an interstitial in place of the splash ad). */
    public void setAdStrategy(int strategy) {
        this.adStrategy = strategy;
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            requests.add(rawQuery == null ? path : path + "?" + rawQuery);
            Map<String, String> params = parseForm(rawQuery);
            String body = readBody(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            }
            String accessKey = exchange.getRequestHeaders().getFirst("accessKey");
            route(exchange, path, params, accessKey);
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(false, 500, String.valueOf(e.getMessage()), null));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> params, String accessKey)
            throws IOException {
        switch (path) {
            case "/app/common":
                send(exchange, 200, ok(config()));
                return;
            case "/app/open":
                send(exchange, 200, ok(uiStatus(params)));
                return;
            case "/report":
                send(exchange, 200, isEmpty(params.get("dsp"))
                        ? failed("缺少参数 dsp") : ok(null));
                return;
            case "/sf/rk/cs":
                send(exchange, 200, isEmpty(params.get("did")) || isEmpty(params.get("dtype"))
                        ? failed("缺少参数 did/dtype") : ok(null));
                return;
            case "/sf/ip/getCity":
                send(exchange, 200, ok(city()));
                return;
            case "/user/register":
                send(exchange, 200, ok(register()));
                return;
            case "/user/login":
                login(exchange, accessKey);
                return;
            case "/friend/submitBound":
                send(exchange, 200, ok(masterInfo(params.get("masterId"))));
                return;
            case "/friend/boundFriend":
                bind(exchange, accessKey, params);
                return;
            case "/sf/adfg":
                send(exchange, 200, region(params.get("product")));
                return;
            case "/sf/lock":
                send(exchange, 200, lock());
                return;
            case "/protocol/user_agreement.html":
                sendPage(exchange, "用户协议", "欢迎使用本应用。使用前请仔细阅读本协议，注册或使用即表示您同意本协议的全部内容。");
                return;
            case "/protocol/privacy_policy.html":
                sendPage(exchange, "隐私政策", "我们仅在提供服务所必需的范围内收集设备信息，并按法律法规的要求保护您的个人信息。");
                return;
            case "/sf/adcfg":
                send(exchange, 200, adConfig());
                return;
            case "/sf/dsp":
                send(exchange, 200, status200(Collections.singletonMap("dspName", dspName)));
                return;
            case "/sa":
                send(exchange, 200, "{\"status\":200}");
                return;
            default:
                send(exchange, 404, envelope(false, 404, "not found: " + path, null));
        }
    }

    private Map<String, Object> config() {
        Map<String, Object> adIds = new LinkedHashMap<>();
        adIds.put("ttAppId", "5000001");
        adIds.put("gdtAppId", "1100000001");
        adIds.put("ksAppId", "500000001");
        Map<String, Object> conf = new LinkedHashMap<>();
        conf.put("appName", null);
        conf.put("splashShowTimes", splashShowTimes);
        conf.put("androidAdIds", adIds);
        conf.put("lockCity", new ArrayList<>());
        conf.put("options", new LinkedHashMap<>(options));
        return conf;
    }

    private Map<String, Object> uiStatus(Map<String, String> params) {
        Map<String, Object> mj = new LinkedHashMap<>();
        // Builds the server does not know (no pkgId) get the plain, permission-free screen.
        boolean known = !isEmpty(params.get("pkgId"));
        mj.put("uiStatus", known);
        mj.put("oaidControl", false);
        mj.put("applyPermission", known);
        mj.put("showGuide", known);
        return mj;
    }

    private Map<String, Object> city() {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityName", "北京市");
        city.put("cityCode", "110000");
        city.put("cityFlag", false);
        return city;
    }

    private Map<String, Object> register() {
        String userId = String.valueOf(nextUserId.getAndIncrement());
        String accessKey = randomHex(32);
        String inviteCode;
        Account account;
        synchronized (byInviteCode) {
            do {
                inviteCode = randomCode(6);
            } while (byInviteCode.containsKey(inviteCode));
            account = new Account(userId, accessKey, "wx" + randomHex(16));
            byInviteCode.put(inviteCode, account);
        }
        byAccessKey.put(accessKey, account);
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("accessKey", accessKey);
        key.put("userId", userId);
        key.put("inviteCode", inviteCode);
        return key;
    }

    private void login(HttpExchange exchange, String accessKey) throws IOException {
        Account account = accessKey == null ? null : byAccessKey.get(accessKey);
        if (account == null) {
            send(exchange, 401, envelope(false, 401, "登录已失效", null));
            return;
        }
        account.token = randomHex(32);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accessKey", account.accessKey);
        user.put("userId", account.userId);
        user.put("token", account.token);
        user.put("wxCode", account.wxCode);
        user.put("anonymous", false);
        send(exchange, 200, ok(user));
    }

    private Map<String, Object> masterInfo(String code) {
        Map<String, Object> info = new LinkedHashMap<>();
        Account master = code == null ? null : byInviteCode.get(code.trim().toUpperCase());
        if (master != null) {
            info.put("name", "用户" + master.userId);
            info.put("avatar", "");
        }
        return info;
    }

    private void bind(HttpExchange exchange, String accessKey, Map<String, String> params) throws IOException {
        Account account = accessKey == null ? null : byAccessKey.get(accessKey);
        if (account == null) {
            send(exchange, 401, envelope(false, 401, "登录已失效", null));
            return;
        }
        String code = params.get("code") != null ? params.get("code") : params.get("masterId");
        Account master = code == null ? null : byInviteCode.get(code.trim().toUpperCase());
        Map<String, Object> result = new LinkedHashMap<>();
        boolean bound = false;
        if (master != null && master != account) {
            synchronized (account) {
                if (account.master == null) {
                    account.master = master.userId;
                    bound = true;
                }
            }
        }
        result.put("success", bound);
        result.put("amount", bound ? inviteReward : 0);
        send(exchange, 200, ok(result));
    }

    private String region(String product) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (!isEmpty(product)) {
            data.put(product, 0);
        }
        data.put("lcPkgs", new ArrayList<>());
        data.put("pkgSw", 0);
        return status200(data);
    }

    private String lock() {
        return status200(Collections.singletonMap("enabled", locked));
    }

    /** The ad SDK's positions: AdIds.AD_ID_1..6 (test and production ids); 1 is the splash, 5 an interstitial. */
    private String adConfig() {
        Map<String, Object> positions = new LinkedHashMap<>();
        for (int i = 0; i < 6; i++) {
            int adType = i == 0 ? 1006 : i == 4 ? 1062 : 1068;
            for (int posId : new int[]{1002541 + i, 1004984 + i}) {
                Map<String, Object> source = new LinkedHashMap<>();
                source.put("adType", adType);
                source.put("adId", "stub-" + posId);
                source.put("renderType", 0);
                positions.put(String.valueOf(posId), Collections.singletonList(source));
            }
        }
        Map<String, Object> switches = new LinkedHashMap<>();
        for (String key : new String[]{"element_uri", "element_name", "element_page", "ad_page"}) {
            switches.put(key, true);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("strategyId", adStrategy);
        data.put("upCsjData", 0);
        data.put("splashPosId", 1004984);
        data.put("positions", positions);
        data.put("switches", switches);
        return status200(data);
    }

    private static String status200(Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("status", 200);
        response.put("data", data);
        return Json.write(response);
    }

    // ---- helpers ----

    private static String ok(Object data) {
        return envelope(true, 0, "ok", data);
    }

    private static String failed(String message) {
        return envelope(false, CODE_FAILED, message, null);
    }

    private static String envelope(boolean success, int code, String message, Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("success", success);
        response.put("message", message);
        response.put("data", data);
        return Json.write(response);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendPage(HttpExchange exchange, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (isEmpty(form)) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    private String randomCode(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(INVITE_ALPHABET.charAt(random.nextInt(INVITE_ALPHABET.length())));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Starts the stand-in on the given port (default 8080) and serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("backend stand-in at " + backend.url() + " (use -Dbackend.url=" + backend.url() + ")");
    }
}
