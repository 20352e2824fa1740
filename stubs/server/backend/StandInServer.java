// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// an in-memory HTTP server on loopback (JDK com.sun.net.httpserver + Gson). Routes
// /{DOT_NET_API|JAVA_API}/{name} (GET query or POST multipart/form), /files/{name} and the /im/* relay.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StandInServer {
    static final String DOT_NET = "DOT_NET_API";
    static final String JAVA = "JAVA_API";

    private static final class Route {
        final String kind;
        final boolean auth;
        final Api.Handler handler;

        Route(String kind, boolean auth, Api.Handler handler) {
            this.kind = kind;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();
    /** All API state changes run under this lock; the IM long poll waits outside it. */
    final Object lock = new Object();
    final Api.FileStore files = new Api.FileStore();
    final Content content;
    final Accounts accounts;
    final Im im;
    final Orders orders;
    final Money money;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            content = new Content(this);
            im = new Im(this, content.counselorImId());
            accounts = new Accounts(this);
            orders = new Orders(this);
            money = new Money(this);
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            System.out.println("[stand-in] listening on " + s.url);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:18080" (no trailing slash). */
    public String url() {
        return url;
    }

    public static void main(String[] args) throws InterruptedException {
        String p = System.getProperty("pelvirel.server", "18080");
        int port = Integer.parseInt(p.replaceAll("^.*:", "").replaceAll("\\D", ""));
        start(port);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** The last verify code sent to that phone or e-mail (null when none). */
    public String lastCode(String sender) {
        synchronized (lock) {
            return accounts.lastCode(sender);
        }
    }

    /** The account with that mobile phone, as a read-only view (null when none). */
    public Accounts.AccountView account(String mobilePhone) {
        synchronized (lock) {
            return accounts.view(mobilePhone);
        }
    }

    /** Creates an active account (as if registered and checked); returns its userMemberId. */
    public int addAccount(String mobilePhone, String accountName, String passwordMd5) {
        synchronized (lock) {
            return accounts.addActive(mobilePhone, accountName, passwordMd5);
        }
    }

    /** Binds a third-party openId to the account with that phone (then login by openId works). */
    public void bindOpenId(String mobilePhone, String openId, int thirdLoginPlatform, String openName) {
        synchronized (lock) {
            accounts.bindOpenId(mobilePhone, openId, thirdLoginPlatform, openName);
        }
    }

    /** Clears all state (accounts, tokens, codes, IM, orders, uploads, mails); content data stays. */
    public void reset() {
        synchronized (lock) {
            accounts.reset();
            orders.reset();
            content.reset();
            files.clearUploads();
            im.reset();
            money.reset();
        }
    }

    /** Books a balance change of that money type for the account with that phone (as the staff would). */
    public void addMoneyRecord(String mobilePhone, int accountType, double payment, String desc) {
        synchronized (lock) {
            money.addRecord(accounts.byPhone(mobilePhone).user.userMemberId, accountType, payment, desc);
        }
    }

    /** Gives the account with that phone a red packet of that value, usable until expiredDate. */
    public void addRedPacket(String mobilePhone, String type, double value, String expiredDate) {
        synchronized (lock) {
            money.addRedPacket(accounts.byPhone(mobilePhone).user.userMemberId, type, value, expiredDate);
        }
    }

    /** The billing calls (pay_*) the account with that phone made, as "name key=value ...", in order. */
    public List<String> paymentAttempts(String mobilePhone) {
        synchronized (lock) {
            return money.attempts(accounts.byPhone(mobilePhone).user.userMemberId);
        }
    }

    /** Publishes a new app version (and its package) with the given forced-update version. */
    public void setVersion(String version, String updateVersion) {
        synchronized (lock) {
            content.setVersion(version, updateVersion);
        }
    }

    /** A message from the counselor to the user (IM id "u" + userMemberId); returns its messageId. */
    public long sendFromCounselor(String userImId, String objectName, String contentJson) {
        return im.sendFromCounselor(userImId, objectName, contentJson);
    }

    /** Issues an IM token for any IM user id (e.g. the counselor "9001"), replacing its old one. */
    public String imToken(String imUserId) {
        return im.issueToken(imUserId);
    }

    /** The stored messages between two IM ids, oldest first, as maps of the /im/poll message fields. */
    public List<Map<String, Object>> imHistory(String imIdA, String imIdB) {
        return im.history(imIdA, imIdB);
    }

    /** Adds a payment notice (fee name -> amount, in order) to an order; returns the paymentId. */
    public String addPaymentNotice(String orderId, String nominal, Map<String, Double> fees) {
        synchronized (lock) {
            return orders.addPaymentNotice(orderId, nominal, fees);
        }
    }

    /** Marks a payment paid (the only way one gets paid); false when unknown. */
    public boolean markPaymentPaid(String paymentId) {
        synchronized (lock) {
            return orders.markPaid(paymentId);
        }
    }

    /** Withdraws a payment notice (as the staff would); false when unknown. */
    public boolean withdrawPaymentNotice(String paymentId) {
        synchronized (lock) {
            return orders.withdrawPayment(paymentId);
        }
    }

    /** Adds a handling result with one file to an order (as the service staff would); returns its resultId. */
    public String addResult(String orderId, String content, String fileName, byte[] fileData) {
        synchronized (lock) {
            return orders.addResult(orderId, content, fileName, fileData);
        }
    }

    /** Adds a text record written by the service staff to an order; returns its recordId. */
    public String addServiceMessage(String orderId, String content) {
        synchronized (lock) {
            return orders.addServiceMessage(orderId, content);
        }
    }

    /** The orderIds of the account with that phone, newest first. */
    public List<String> orderIds(String mobilePhone) {
        synchronized (lock) {
            return orders.orderIds(accounts.byPhone(mobilePhone));
        }
    }

    /** One stored order with its records, results and payments as plain maps (null when unknown). */
    public Map<String, Object> order(String orderId) {
        synchronized (lock) {
            return orders.view(orderId);
        }
    }

    /** The text of the last mail the stand-in "sent" to that address (calculator result), or null. */
    public String lastMail(String email) {
        synchronized (lock) {
            return content.lastMail(email);
        }
    }

    /** The bytes of a served file by its name or "files/{name}" path (null when unknown). */
    public byte[] file(String path) {
        Api.FileStore.Stored s = files.get(path);
        return s == null ? null : s.data.clone();
    }

    // ---------------------------------------------------------------- routing

    void dot(String name, boolean auth, Api.Handler h) {
        routes.put(name, new Route(DOT_NET, auth, h));
    }

    void java(String name, Api.Handler h) {
        routes.put(name, new Route(JAVA, true, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(7), "UTF-8"));
            } else if (path.startsWith("/im/")) {
                im.serve(ex, path.substring(4));
            } else {
                String[] parts = path.split("/");
                if (parts.length == 3 && (parts[1].equals(DOT_NET) || parts[1].equals(JAVA))) {
                    api(ex, parts[1], parts[2]);
                } else {
                    log(ex, "404");
                    send(ex, 404, envelope("404", "接口不存在", null));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, envelope("500", String.valueOf(t), null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String kind, String name) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Api.Upload> uploads = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        readBody(ex, params, uploads);
        Route rt = routes.get(name);
        String code = "200";
        String message = "操作成功";
        Object data = null;
        if (rt == null || !rt.kind.equals(kind)) {
            code = "404";
            message = "接口不存在: " + name;
        } else {
            try {
                synchronized (lock) {
                    Api.Req r = new Api.Req(params, uploads);
                    if (rt.auth) {
                        r.acc = accounts.byToken(params.get("token"));
                    }
                    data = rt.handler.handle(r);
                }
            } catch (Api.Fail f) {
                code = f.code;
                message = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                code = "500";
                message = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
            }
        }
        log(ex, code + ("200".equals(code) ? "" : " " + message));
        send(ex, 200, envelope(code, message, data));
    }

    private static String envelope(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) {
            m.put("dataObject", data);
        }
        return Api.GSON.toJson(m);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Api.FileStore.Stored f = files.get(name);
        log(ex, f == null ? "404" : "200 " + f.data.length + " bytes");
        if (f == null) {
            byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, f.data.length);
        ex.getResponseBody().write(f.data);
    }

    // ---------------------------------------------------------------- HTTP helpers

    static void log(HttpExchange ex, String outcome) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            q = q.replaceAll("(password|pwd|oldpwd|newpwd)=[^&]*", "$1=***");
        }
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q);
        System.out.println("[stand-in] " + (line.length() > 200 ? line.substring(0, 200) + "..." : line)
                + " -> " + outcome);
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.flush();
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads a POST body: url-encoded form or multipart text parts into params, file parts into uploads. */
    static void readBody(HttpExchange ex, Map<String, String> params, Map<String, Api.Upload> uploads)
            throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, type, params, uploads);
        } else {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                               Map<String, Api.Upload> uploads) {
        String boundary = contentType.replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) {
                end = body.length;
            }
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, end);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = head.replaceAll("(?is)^.*content-type:\\s*([^\\r\\n;]+).*$", "$1");
            if (name != null) {
                if (fileName != null) {
                    uploads.put(name, new Api.Upload(fileName, partType.equals(head) ? null : partType.trim(), data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"|[;\\s]" + key + "=([^;\\s]*)").matcher(head);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
