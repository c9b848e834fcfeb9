package replacementserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * that speaks the app's wire format (shared/analysis/api.md) and keeps its data in memory, started
 * from the seed files in stubs/server/seed (folder set by -Dseed.dir).
 *
 * Start: java -cp <app classes>:<fastjson jar> replacementserver.ReplacementServer [port]
 * (default port 8089; run from the project root). It prints the root to give the app as its
 * server root. Tests call ReplacementServer.start(0) and point the app at getRoot().
 *
 * POST .../newseeserver.aspx        API call, dispatched by Head.NWCode to a Handler
 * POST .../newseeserver.aspx?UploadFile=1&FilePath=..&FileName=..   raw file upload, answers the FileID
 * GET  /files/<path>                 an uploaded or seeded file
 */
public final class ReplacementServer {
    /** Codes answered without a session. */
    private static final Set<String> OPEN_CODES = Set.of("1", "55", "56", "57");

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService threads;

    private ReplacementServer(Store store, int port) throws IOException {
        this.store = store;
        AccountApi.register(handlers);
        ProjectApi.register(handlers);
        CustomerApi.register(handlers);
        WorkApi.register(handlers);
        SaleApi.register(handlers);
        DashboardApi.register(handlers);
        PerformanceApi.register(handlers);
        UserApi.register(handlers);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) with the seed of -Dseed.dir. */
    public static ReplacementServer start(int port) {
        try {
            Store store = Store.load(Paths.get(System.getProperty("seed.dir", "stubs/server/seed")));
            return new ReplacementServer(store, port);
        } catch (IOException e) {
            throw new IllegalStateException("replacement server did not start: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Replacement server running; use " + server.getRoot() + " as the app's server root");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getRoot() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    /** Ends every session, as if the real server had expired them: later calls answer -111. */
    public void endSessions() {
        synchronized (store) {
            Sessions.endAll(store);
        }
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST") && path.endsWith("/newseeserver.aspx")) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                if ("1".equals(query.get("UploadFile"))) {
                    send(ex, 200, "text/plain; charset=utf-8", upload(query, body).getBytes(StandardCharsets.UTF_8));
                } else {
                    api(ex, new String(body, StandardCharsets.ISO_8859_1));
                }
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()));
                System.out.println("[server] GET " + path + " -> " + (file == null ? 404 : 200));
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), file);
            } else if (path.startsWith("/BPMSite/Forms/")) {
                // the workflow web pages (GET shows, a form POST decides)
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String rawQuery = ex.getRequestURI().getRawQuery();
                String page;
                synchronized (store) {
                    page = WorkflowPages.page(store, method, path, query(rawQuery), rawQuery == null ? "" : rawQuery, query(form));
                }
                System.out.println("[server] " + method + " " + path + " -> 200");
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                System.out.println("[server] " + method + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String body) throws IOException {
        String plain;
        try {
            plain = Wire.decrypt(body);
        } catch (IllegalArgumentException e) {
            System.out.println("[server] undecodable request -> 400");
            send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/plain; charset=utf-8", Wire.encrypt(dispatch(plain)).getBytes(StandardCharsets.US_ASCII));
    }

    /** Plain request envelope → plain reply envelope. */
    private String dispatch(String plain) {
        JSONObject request = JSON.parseObject(plain).getJSONObject("Request");
        JSONObject head = request.getJSONObject("Head");
        JSONObject data = request.getJSONObject("Data");
        if (data == null) data = new JSONObject();
        String code = head.getString("NWCode");
        synchronized (store) {
            JSONObject user = Sessions.user(store, head.getString("NWExID"), (int) Call.number(data.get("UserID")));
            Call call = new Call(code, head, data, user, store, getRoot());
            Handler handler = handlers.get(code);
            Reply reply;
            if (user == null && !OPEN_CODES.contains(code)) {
                reply = Reply.error(Reply.SESSION_ENDED, "登录已失效,请重新登录");
            } else if (handler == null) {
                reply = Reply.error(Reply.FAILED, "未知的接口代码 " + code);
            } else {
                try {
                    reply = handler.handle(call);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.error(Reply.FAILED, "服务器处理出错: " + e);
                }
            }
            System.out.println("[server] " + code + " user=" + (user == null ? "-" : user.getString("Account"))
                    + " -> " + reply.code + (reply.message.isEmpty() ? "" : " " + reply.message));
            return Wire.reply(head, code, reply);
        }
    }

    /**
     * A raw upload (api.md 3.1): keeps the bytes under FilePath/FileName and a row of table
     * "files" (FilePath, FileName, Path, Url, Length, and the query's BusinessFlag, FileLength,
     * UserID). A FileID of the query that names an existing row (a ticket) fills that row;
     * otherwise a new row is added. Answers the row's ID as the plain-text body.
     */
    private String upload(Map<String, String> query, byte[] body) {
        synchronized (store) {
            String dir = query.getOrDefault("FilePath", "upload").replaceAll("^/+|/+$", "");
            String name = query.getOrDefault("FileName", UUID.randomUUID() + ".bin");
            String path = dir.isEmpty() ? name : dir + "/" + name;
            JSONObject row = store.find("files", "ID", query.get("FileID"));
            if (row == null) row = store.insert("files", new JSONObject(true));
            row.put("FilePath", dir);
            row.put("FileName", name);
            row.put("Path", path);
            row.put("Url", getRoot() + "files/" + path);
            row.put("Length", body.length);
            row.put("BusinessFlag", query.getOrDefault("BusinessFlag", ""));
            row.put("FileLength", query.getOrDefault("FileLength", ""));
            row.put("UserID", query.getOrDefault("UserID", ""));
            row.put("CreateDate", Store.now());
            store.putFile(path, body);
            System.out.println("[server] upload " + path + " (" + body.length + " bytes) -> FileID " + row.get("ID"));
            return row.getString("ID");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
