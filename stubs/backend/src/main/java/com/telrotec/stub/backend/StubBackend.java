// Stand-in for the app's server (loopback only): the HTTP front (JSON-RPC, /auth/, SSE, files, cheque PDF, payment gate, OAuth2).
package com.telrotec.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's server on 127.0.0.1. Paths are matched on their ending, so any prefix the app puts in front
 * (/ggate-2-50/searchingServiceJson, /files-v1/upload, /authtest/oauth2/token …) reaches the same handler.
 */
public final class StubBackend {
    public static final String COOKIE = "JSESSIONID";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String STOP = "\u0000stop";

    private final HttpServer server;
    /** The same handler over https on another loopback port, with a self-signed certificate made at start (the OAuth2 token page). */
    private final com.sun.net.httpserver.HttpsServer https;
    private final javax.net.ssl.SSLContext tls;
    private final ExecutorService pool;
    private final Store st = new Store();
    private final Models models = new Models();
    private final Pki pki = new Pki();
    private final MobileApi mobile;
    private final Apps apps;
    private final String url;
    private final List<String> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        mobile = new MobileApi(st, models, url, pki);
        apps = new Apps(st, models);
        apps.seedRequests();
        server.createContext("/", this::handle);
        server.start();
        tls = pki.tls();
        https = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
    }

    /** Starts the stand-in on 127.0.0.1:{@code port} (0 = any free port). */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return url; }

    /** The https base URL (127.0.0.1, self-signed certificate). */
    public String httpsUrl() { return "https://127.0.0.1:" + https.getAddress().getPort(); }

    /** Test-only: client sockets that trust this stand-in's self-signed certificate (and it alone). */
    public javax.net.ssl.SSLSocketFactory trustingSockets() { return tls.getSocketFactory(); }

    public void stop() {
        for (BlockingQueue<String> q : st.sseClients) q.offer(STOP);
        server.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /**
     * Test-only: marks payment {@code paymentId} (its unp / payNumber) paid, takes its sums off the debts and tells
     * SSE listeners. The payment gate page itself never does this.
     */
    public boolean setPaid(String paymentId) {
        synchronized (st) {
            Store.Payment pay = st.payments.get(Long.parseLong(paymentId.trim()));
            if (pay == null || pay.status == 1) return false;
            pay.status = 1;
            pay.completed = Store.now();
            Store.Card c = st.cards.get(pay.pan);
            pay.items.forEach((g, s) -> { Store.Service sv = c.services.get(g); if (sv != null) sv.debt = sv.debt.subtract(s); });
            JsonObject ev = new JsonObject(); ev.addProperty("type", "PAYMENT"); ev.addProperty("payNumber", pay.unp); ev.addProperty("status", "PAID");
            st.event("payment", ev);
            return true;
        }
    }

    /** Test-only: ends every session of user {@code login} (as an expired server session): its calls answer 401 from now on. */
    public void expireSessions(String login) {
        synchronized (st) { String l = st.login(login).login; st.sessions.values().removeIf(l::equals); }
    }

    /** Test-only: whether a push's callback {@code value} came back to /callback/ (the app confirms delivery). */
    public boolean calledBack(String value) { return callbacks.contains(value); }

    /** Test-only: the push token user {@code login} registered last (deviceTokenSave), or null. */
    public String deviceToken(String login) {
        synchronized (st) { return st.login(login).deviceToken; }
    }

    /** Test-only: whether user {@code login} has marked message {@code id} read (/readed/ or readMessage). */
    public boolean isRead(String login, String id) {
        synchronized (st) { return st.login(login).readMessages.contains(id); }
    }

    /** Test-only: whether user {@code login} confirmed push code {@code code} (pushConfirm). */
    public boolean pushConfirmed(String login, String code) {
        synchronized (st) { return st.login(login).pushConfirms.contains(code); }
    }

    /** Test-only: sends a server event (SSE) to the listening clients, as the server does when its data changes. */
    public void sendEvent(String type, String data) {
        synchronized (st) { st.sseClients.forEach(q -> q.offer("event: " + type + "\ndata: " + data + "\n\n")); }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubBackend b = start(port);
        System.out.println(b.url());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }

    // ── routing ───────────────────────────────────────────────────────────────────────────

    private void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath();
            String m = x.getRequestMethod();
            if (path.endsWith("/searchingServiceJson") && m.equals("POST")) rpc(x, null);
            else if (path.endsWith("/rpJson") && m.equals("POST")) rpc(x, "");
            else if (path.endsWith("/api") && m.equals("POST")) rpc(x, app(path, "/api"));
            else if (path.endsWith("/auth/") || path.endsWith("/auth")) auth(x);
            else if (path.endsWith("/auth/checkPan")) checkPan(x);
            else if (path.endsWith("/auth/ok")) text(x, session(x) != null ? 200 : 401, session(x) != null ? "ok" : "unauthorized");
            else if (path.endsWith("/sse/events")) sse(x);
            else if (path.endsWith("/upload") && m.equals("POST")) upload(x);
            else if (path.endsWith("/download") || path.endsWith("/thumb")) download(x);
            else if (path.endsWith("/pdfchequeByUnp")) chequePdf(x);
            else if (path.contains("/readed/")) readed(x, path.substring(path.lastIndexOf('/') + 1));
            else if (path.contains("/callback/")) { callbacks.add(path.substring(path.indexOf("/callback/") + 10)); text(x, 200, "ok"); }
            else if (path.endsWith("/pay/gate")) gate(x);
            else if (path.endsWith("/oauth2/authorize")) authorize(x);
            else if (path.endsWith("/oauth2/token") && m.equals("POST")) token(x);
            else if (path.endsWith("/authtest/ok")) tokenToService(x);
            else if (path.endsWith("/ok")) text(x, 200, "ok");
            else if (path.endsWith("/messages/bettaCards")) json(x, 200, new JsonArray());
            else if (path.endsWith("/messages/esia")) esia(x);
            else text(x, 404, "not found: " + path);
        } catch (Exception e) {
            try { text(x, 500, String.valueOf(e)); } catch (Exception ignored) { }
        }
    }

    private static String app(String path, String suffix) {
        String p = path.substring(0, path.length() - suffix.length());
        return p.substring(p.lastIndexOf('/') + 1);
    }

    // ── JSON-RPC 2.0 ──────────────────────────────────────────────────────────────────────

    /** formApp: null = IRpcMobile, "" = IUserRequest, else the form app's name. */
    private void rpc(HttpExchange x, String formApp) throws IOException {
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            json(x, 200, envelope(null, JsonNull.INSTANCE, error(-32700, "Parse error")));
            return;
        }
        JsonElement id = req.has("id") ? req.get("id") : JsonNull.INSTANCE;
        String method = req.has("method") ? req.get("method").getAsString() : "";
        JsonArray params = req.has("params") && req.get("params").isJsonArray() ? req.getAsJsonArray("params") : new JsonArray();
        String token = sessionToken(x);
        Store.User u = token == null ? null : st.users.get(st.sessions.get(token));
        boolean open = formApp == null ? MobileApi.PUBLIC.contains(method) : !formApp.isEmpty();
        if (u == null && !open) {
            text(x, 401, "Требуется авторизация");
            return;
        }
        JsonElement result;
        JsonObject err = null;
        synchronized (st) {
            try {
                if (formApp == null) result = mobile.call(method, params, u, token);
                else if (formApp.isEmpty()) result = apps.userRequest(method, params, u);
                else result = apps.formApp(formApp, method, params);
            } catch (MobileApi.RpcError e) {
                result = JsonNull.INSTANCE;
                err = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                result = JsonNull.INSTANCE;
                err = error(-32602, "Invalid params for " + method + ": " + e);
            }
        }
        json(x, 200, envelope(id, result, err));
    }

    private static JsonObject envelope(JsonElement id, JsonElement result, JsonObject error) {
        JsonObject o = new JsonObject();
        o.add("id", id == null || id.isJsonNull() ? new com.google.gson.JsonPrimitive(0) : id);
        o.addProperty("jsonrpc", "2.0");
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        o.add("error", error == null ? JsonNull.INSTANCE : error);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("exceptionTypeName", "StubBackendException");
        d.addProperty("message", message);
        JsonObject e = new JsonObject();
        e.addProperty("id", 0); e.addProperty("code", code); e.addProperty("message", message); e.add("data", d);
        return e;
    }

    // ── /auth/ and sessions ───────────────────────────────────────────────────────────────

    /** Basic auth GET. Right login (account number or phone) and password: 200 and a session cookie. Wrong: 401. */
    private void auth(HttpExchange x) throws IOException {
        String h = header(x, "Authorization");
        String login = "", password = "";
        if (h != null && h.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            int i = pair.indexOf(':');
            login = i < 0 ? pair : pair.substring(0, i);
            password = i < 0 ? "" : pair.substring(i + 1);
        }
        synchronized (st) {
            Store.User u = login.isEmpty() ? null : st.login(login);
            if (u != null && u.password.equals(password)) {
                String token = st.newSession(u);
                x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; Max-Age=2592000; HttpOnly");
                // The remember-me cookie (as a Spring server sets it) that lets the app sign in by itself on its next start.
                x.getResponseHeaders().add("Set-Cookie", "remember-me=" + token + "; Path=/; Max-Age=2592000; HttpOnly");
                text(x, 200, "OK");
                return;
            }
            String existing = sessionToken(x);
            if (login.isEmpty() && password.isEmpty() && existing != null && st.sessions.containsKey(existing)) {
                // A saved session logs in by itself: empty credentials with a live cookie.
                x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + existing + "; Path=/; Max-Age=2592000; HttpOnly");
                text(x, 200, "OK");
                return;
            }
        }
        x.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"stub\"");
        text(x, 401, "Неверный логин или пароль");
    }

    /** The PIN check of a PIN_LOCK account: Basic auth GET with the card number and the PIN; 200 when they match. */
    private void checkPan(HttpExchange x) throws IOException {
        String h = header(x, "Authorization");
        String pair = h != null && h.startsWith("Basic ") ? new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8) : ":";
        int i = pair.indexOf(':');
        String pan = i < 0 ? pair : pair.substring(0, i), pin = i < 0 ? "" : pair.substring(i + 1);
        synchronized (st) {
            Store.User u = st.users.values().stream().filter(v -> pan.equals(v.pan)).findFirst().orElse(null);
            if (u != null && u.pin != null && u.pin.equals(pin)) { text(x, 200, "OK"); return; }
        }
        text(x, 401, "Неверный PIN-код");
    }

    private String sessionToken(HttpExchange x) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && st.sessions.containsKey(kv[1])) return kv[1];
            }
        return null;
    }

    private Store.User session(HttpExchange x) {
        String t = sessionToken(x);
        return t == null ? null : st.users.get(st.sessions.get(t));
    }

    private void readed(HttpExchange x, String id) throws IOException {
        // The push's read link comes without a session (the app sends it from a cookie-less client); the
        // stand-in's messages go to every user, so the link marks the message read for each of them.
        Store.User u = session(x);
        synchronized (st) { for (Store.User v : u != null ? List.of(u) : st.users.values()) v.readMessages.add(id); }
        text(x, 200, "ok");
    }

    // ── SSE ───────────────────────────────────────────────────────────────────────────────

    private void sse(HttpExchange x) throws IOException {
        if (session(x) == null) { text(x, 401, "Требуется авторизация"); return; }
        x.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        x.getResponseHeaders().set("Cache-Control", "no-cache");
        x.sendResponseHeaders(200, 0);
        BlockingQueue<String> q = new LinkedBlockingQueue<>();
        st.sseClients.add(q);
        OutputStream out = x.getResponseBody();
        try {
            out.write(("retry: 3000\nevent: connected\ndata: {\"time\":\"" + Store.now() + "\"}\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            while (true) {
                String frame = q.poll(15, TimeUnit.SECONDS);
                if (STOP.equals(frame)) break;
                out.write((frame == null ? ": keep-alive\n\n" : frame).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // client went away or server stopping
        } finally {
            st.sseClients.remove(q);
        }
    }

    // ── files ─────────────────────────────────────────────────────────────────────────────

    /** multipart/form-data with a "file" part; answers the new file's UUID as plain text. */
    private void upload(HttpExchange x) throws IOException {
        String ct = header(x, "Content-Type");
        if (ct == null || !ct.contains("boundary=")) { text(x, 400, "multipart expected"); return; }
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String headers = part.substring(0, sep);
            if (!headers.matches("(?s).*name=\"?file\"?(;|\\s).*")) continue; // the name may come as a token (RFC 2183)
            String data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Store.StoredFile f = new Store.StoredFile();
            java.util.regex.Matcher fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            f.name = fm.find() ? new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            java.util.regex.Matcher tm = java.util.regex.Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(headers);
            f.mime = tm.find() ? tm.group(1).trim() : "application/octet-stream";
            f.data = data.getBytes(StandardCharsets.ISO_8859_1);
            String id = UUID.randomUUID().toString();
            st.files.put(id, f);
            text(x, 200, id);
            return;
        }
        text(x, 400, "no file part");
    }

    private void download(HttpExchange x) throws IOException {
        Store.StoredFile f = st.files.get(query(x).getOrDefault("uuid", ""));
        if (f == null) { text(x, 404, "not found"); return; }
        x.getResponseHeaders().set("Content-Type", f.mime);
        x.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20"));
        bytes(x, 200, f.data);
    }

    private void chequePdf(HttpExchange x) throws IOException {
        Store.User u = session(x);
        if (u == null) { text(x, 401, "Требуется авторизация"); return; }
        byte[] pdf;
        synchronized (st) {
            Store.Payment pay = st.payments.get(Long.parseLong(query(x).getOrDefault("unp", "0")));
            if (pay == null || !pay.login.equals(u.login) || pay.status != 1) { text(x, 404, "Чек не найден"); return; }
            pdf = Pdf.of(List.of("Cheque No " + pay.unp, "Date: " + pay.completed, "Account: " + pay.pan,
                    "Sum: " + pay.summ.toPlainString() + " RUB", "Commission: " + pay.commission.toPlainString() + " RUB",
                    "Total: " + pay.summ.add(pay.commission).toPlainString() + " RUB"));
        }
        x.getResponseHeaders().set("Content-Type", "application/pdf");
        x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"cheque-" + query(x).get("unp") + ".pdf\"");
        bytes(x, 200, pdf);
    }

    // ── payment gate (answers unpaid) ─────────────────────────────────────────────────────

    private void gate(HttpExchange x) throws IOException {
        String unp = query(x).getOrDefault("unp", "");
        String status;
        synchronized (st) {
            Store.Payment pay = unp.matches("\\d+") ? st.payments.get(Long.parseLong(unp)) : null;
            status = pay == null ? "Платёж не найден" : pay.status == 1 ? "Оплачен" : "Не оплачен";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body>"
                + "<h1>Платёжный шлюз (заглушка)</h1><p id=\"unp\">" + esc(unp) + "</p><p id=\"status\">" + status
                + "</p><p>Оплата через эту страницу не проводится.</p></body></html>";
        x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        bytes(x, 200, html.getBytes(StandardCharsets.UTF_8));
    }

    // ── government sign-in: OAuth2 authorize + token with PKCE ────────────────────────────

    private void authorize(HttpExchange x) throws IOException {
        Map<String, String> q = query(x);
        String redirect = q.get("redirect_uri");
        if (redirect == null || !"code".equals(q.get("response_type"))) { text(x, 400, "invalid_request"); return; }
        String login = q.getOrDefault("login", q.get("login_hint"));
        Store.User u;
        synchronized (st) { u = login == null ? null : st.login(login); }
        boolean ok = u != null && (q.containsKey("login_hint") && !q.containsKey("login") || u.password.equals(q.get("password")));
        if (!ok) {
            StringBuilder hidden = new StringBuilder();
            q.forEach((k, v) -> { if (!k.equals("login") && !k.equals("password"))
                hidden.append("<input type=\"hidden\" name=\"").append(esc(k)).append("\" value=\"").append(esc(v)).append("\">"); });
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Вход</title></head><body>"
                    + "<h1>Госвход (заглушка)</h1>" + (login != null ? "<p id=\"error\">Неверный логин или пароль</p>" : "")
                    + "<form method=\"get\">" + hidden + "<input name=\"login\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Войти</button></form></body></html>";
            x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            bytes(x, 200, html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        st.oauthCodes.put(code, q.getOrDefault("code_challenge", "") + "|" + q.getOrDefault("code_challenge_method", "plain")
                + "|" + redirect + "|" + u.login);
        String loc = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (q.containsKey("state") ? "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8) : "");
        x.getResponseHeaders().set("Location", loc);
        x.sendResponseHeaders(302, -1);
    }

    /** The government sign-in's settings (the app's FetchEsiaConfig): this stand-in's authorize, token and service pages. */
    private void esia(HttpExchange x) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("authorizationEndpoint", url + "/authtest/oauth2/authorize");
        o.addProperty("tokenEndpoint", httpsUrl() + "/authtest/oauth2/token");
        o.addProperty("tokenToService", url + "/authtest/ok");
        json(x, 200, o);
    }

    private void token(HttpExchange x) throws IOException {
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String login;
        if ("authorization_code".equals(f.get("grant_type"))) {
            String saved = st.oauthCodes.remove(f.getOrDefault("code", ""));
            if (saved == null) { oauthError(x, "invalid_grant"); return; }
            String[] s = saved.split("\\|", 4);
            String verifier = f.getOrDefault("code_verifier", "");
            String expected = s[1].equals("S256") ? s256(verifier) : verifier;
            if (!s[0].isEmpty() && !s[0].equals(expected)) { oauthError(x, "invalid_grant"); return; }
            if (f.containsKey("redirect_uri") && !f.get("redirect_uri").equals(s[2])) { oauthError(x, "invalid_grant"); return; }
            login = s[3];
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            login = st.oauthCodes.get("refresh:" + f.getOrDefault("refresh_token", ""));
            if (login == null) { oauthError(x, "invalid_grant"); return; }
        } else { oauthError(x, "unsupported_grant_type"); return; }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        st.oauthCodes.put("bearer:" + access, login);
        st.oauthCodes.put("refresh:" + refresh, login);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access); o.addProperty("token_type", "Bearer"); o.addProperty("expires_in", 3600);
        o.addProperty("refresh_token", refresh); o.addProperty("scope", "user_info");
        x.getResponseHeaders().set("Cache-Control", "no-store");
        json(x, 200, o);
    }

    /** tokenToService: the bearer token from the sign-in buys an ordinary session cookie; without one, a Bearer challenge. */
    private void tokenToService(HttpExchange x) throws IOException {
        String h = header(x, "Authorization");
        String login = h != null && h.startsWith("Bearer ") ? st.oauthCodes.get("bearer:" + h.substring(7).trim()) : null;
        if (login == null) { x.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"stub\""); text(x, 401, "invalid_token"); return; }
        String token;
        synchronized (st) { token = st.newSession(st.users.get(login)); }
        x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; Max-Age=2592000; HttpOnly");
        text(x, 200, "OK");
    }

    private void oauthError(HttpExchange x, String code) throws IOException {
        JsonObject o = new JsonObject(); o.addProperty("error", code);
        json(x, 400, o);
    }

    private static String s256(String verifier) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ── small HTTP helpers ────────────────────────────────────────────────────────────────

    private static String header(HttpExchange x, String name) { return x.getRequestHeaders().getFirst(name); }

    private static Map<String, String> query(HttpExchange x) { return form(x.getRequestURI().getRawQuery()); }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange x, int code, JsonElement body) throws IOException {
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        bytes(x, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange x, int code, String body) throws IOException {
        x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        bytes(x, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void bytes(HttpExchange x, int code, byte[] body) throws IOException {
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }
}
