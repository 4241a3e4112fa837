// Stand-in for the support chat's server (loopback only): config, history, media and the live WebSocket, with an agent that answers.
package com.telrotec.stub.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the support chat's server (stubs/chat), on 127.0.0.1 only, one port for everything: the widget's config
 * (GET /config/{widget}), the client's history (GET /client/{site}/{widget}/messages, header x-jv-client-id), media
 * (GET /api/1.0/auth/media/sign/put signs an upload slot; PUT /media/… stores the bytes, GET serves them) and the live
 * socket (WebSocket /atom/{site}:{widget}?token=…&client_id=…). State is in memory. An agent ("1") answers each text,
 * file and contact form, then asks once per connection for a rating; ratings and contacts are kept per client.
 * A user token names the client, so the same token resumes its history.
 */
public final class StubChat implements Closeable {
    public static final String AGENT_ID = "1";
    public static final String SITE_ID = "1";

    private final ServerSocket server;
    private final Gson gson = new Gson();
    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, String> clientOfToken = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private long nextId = 1;

    /** One chat client: its history, its rating and contacts (JSON as sent). */
    static final class Client {
        final String id;
        final List<Map<String, String>> history = new ArrayList<>();
        String rating;
        String contacts;
        Client(String id) { this.id = id; }
    }

    private StubChat(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "StubChat");
        accept.setDaemon(true);
        accept.start();
    }

    public static StubChat start(int port) {
        try {
            return new StubChat(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getLocalPort(); }

    /** The rating a client sent (the "rate" frame's JSON), or null. */
    public synchronized String rating(String clientId) { Client c = clients.get(clientId); return c == null ? null : c.rating; }

    /** The contacts a client sent (the "atom/me.contacts" frame's JSON), or null. */
    public synchronized String contacts(String clientId) { Client c = clients.get(clientId); return c == null ? null : c.contacts; }

    /** The client ids known so far. */
    public synchronized List<String> clientIds() { return new ArrayList<>(clients.keySet()); }

    @Override
    public void close() throws IOException { server.close(); }

    public static void main(String[] args) {
        StubChat chat = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(chat.url());
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "StubChat-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- HTTP ----

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String head = readHead(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            String[] start = lines[0].split(" ");
            String method = start[0];
            String target = start[1];
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Map<String, String> query = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.startsWith("/atom/")) {
                socket(in, out, headers, query);
                return;
            }
            byte[] body = readBody(in, headers);
            route(method, path, query, headers, body, out);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void route(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body,
                       OutputStream out) throws IOException {
        String[] p = path.split("/");
        if (method.equals("GET") && path.startsWith("/config/")) {
            JsonObject config = new JsonObject();
            config.addProperty("site_id", SITE_ID);
            config.addProperty("chatserver_host", url().replace("http://", "ws://"));
            config.addProperty("api_host", url());
            config.addProperty("files_host", url());
            config.addProperty("license", true);
            config.addProperty("show_rate_form", 1);
            respond(out, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.startsWith("/client/") && path.endsWith("/messages")) {
            String clientId = headers.getOrDefault("x-jv-client-id", "");
            List<Map<String, String>> messages;
            synchronized (this) {
                Client c = clients.get(clientId);
                messages = c == null ? new ArrayList<>() : new ArrayList<>(c.history);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("messages", messages);
            result.put("has_more", false);
            json(out, result);
        } else if (method.equals("POST") && path.startsWith("/client/") && path.endsWith("/device")) {
            respond(out, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.equals("/api/1.0/auth/media/sign/put")) {
            String name = query.getOrDefault("file_name", "file");
            long id;
            synchronized (this) { id = nextId++; }
            String slot = url() + "/media/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("url", slot + "?sign=" + Long.toHexString(name.hashCode() * 31L + id));
            sign.put("metadata", "client=" + query.getOrDefault("client_id", ""));
            sign.put("ttl", 600);
            json(out, sign);
        } else if (p.length >= 3 && p[1].equals("media") && (method.equals("PUT") || method.equals("POST"))) {
            synchronized (this) { media.put(path, body); }
            respond(out, 200, "text/plain", new byte[0]);
        } else if (p.length >= 3 && p[1].equals("media") && (method.equals("GET") || method.equals("HEAD"))) {
            byte[] bytes;
            synchronized (this) { bytes = media.get(path); }
            if (bytes == null) respond(out, 404, "text/plain", new byte[0]);
            else respond(out, 200, "application/octet-stream", method.equals("HEAD") ? new byte[0] : bytes);
        } else {
            respond(out, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(OutputStream out, Object value) throws IOException {
        respond(out, 200, "application/json", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            buf.write(b);
            byte[] a = buf.toByteArray();
            int n = a.length;
            if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
                return new String(a, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static Map<String, String> query(String q) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    // ---- the live socket ----

    private void socket(InputStream in, OutputStream out, Map<String, String> headers, Map<String, String> query)
            throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Client client = client(query.getOrDefault("client_id", ""), query.getOrDefault("token", ""));
        send(out, frame("atom/me.id", client.id, null, null, null));
        send(out, frame("atom/user.name", "Оператор", null, AGENT_ID, null));
        send(out, frame("atom/user.status", "online", null, AGENT_ID, null));
        boolean[] rateAsked = {false};
        while (true) {
            int b0 = in.read();
            if (b0 < 0) return;
            int b1 = in.read();
            long len = b1 & 0x7f;
            if (len == 126) len = ((in.read() & 0xff) << 8) | (in.read() & 0xff);
            else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | (in.read() & 0xff); }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            int opcode = b0 & 0x0f;
            if (opcode == 8) { writeFrame(out, 8, payload); return; }
            if (opcode == 9) { writeFrame(out, 10, payload); continue; }
            // Each frame is handled on its own, whatever its FIN bit says. Continuation frames
            // (opcode 0) and binary frames fall through to here and are dropped. The WebSocket
            // protocol, by contrast, joins a fragmented message's frames before the message is
            // used, so here only a message sent in a single text frame reaches the agent.
            if (opcode != 1) continue;
            String text = new String(payload, StandardCharsets.UTF_8);
            if (text.equals(".")) continue;
            JsonObject message = gson.fromJson(text, JsonObject.class);
            for (Map<String, String> reply : receive(client, message, rateAsked)) send(out, reply);
        }
    }

    private synchronized Client client(String clientId, String token) {
        Client known = clients.get(clientId);
        if (known == null && !token.isEmpty() && clientOfToken.containsKey(token)) known = clients.get(clientOfToken.get(token));
        if (known == null) {
            known = new Client("client" + (clients.size() + 1));
            clients.put(known.id, known);
        }
        if (!token.isEmpty()) clientOfToken.put(token, known.id);
        return known;
    }

    /** What the server and its agent answer to one frame from [client]; [rateAsked] tells whether this connection was asked to rate. */
    private synchronized List<Map<String, String>> receive(Client client, JsonObject message, boolean[] rateAsked) {
        List<Map<String, String>> replies = new ArrayList<>();
        String type = str(message, "type");
        String data = str(message, "data");
        if (type.equals("text/plain") || type.matches("(image|video|audio|application)/.+")) {
            Map<String, String> stored = store(client, type, data, client.id);
            replies.add(frame("atom/message.id", stored.get("id"), str(message, "id"), client.id, null));
            replies.add(stored);
            String answer = type.equals("text/plain")
                    ? "Здравствуйте! Вы написали: «" + data + "». Чем ещё помочь?"
                    : "Файл получен: " + data.substring(data.lastIndexOf('/') + 1);
            replies.add(store(client, "text/plain", answer, AGENT_ID));
            if (!rateAsked[0]) {
                rateAsked[0] = true;
                replies.add(frame("atom/chat.rate", "chat-" + client.id, null, AGENT_ID, null));
            }
        } else if (type.equals("rate")) {
            client.rating = data;
            replies.add(store(client, "text/plain", "Спасибо за оценку!", AGENT_ID));
        } else if (type.equals("atom/me.contacts")) {
            client.contacts = data;
            JsonObject contacts = gson.fromJson(data, JsonObject.class);
            replies.add(store(client, "text/plain", "Спасибо, " + str(contacts, "name") + "! Мы свяжемся с вами.", AGENT_ID));
        }
        return replies;
    }

    private Map<String, String> store(Client client, String type, String data, String from) {
        Map<String, String> m = frame(type, data, (nextId++) + "." + (System.currentTimeMillis() / 1000), from, null);
        client.history.add(m);
        return m;
    }

    private static Map<String, String> frame(String type, String data, String id, String from, String to) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("data", data);
        if (id != null) m.put("id", id);
        if (from != null) m.put("from", from);
        if (to != null) m.put("to", to);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void send(OutputStream out, Map<String, String> message) throws IOException {
        writeFrame(out, 1, gson.toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) out.write(payload.length);
            else if (payload.length < 65536) { out.write(126); out.write(payload.length >> 8); out.write(payload.length & 0xff); }
            else { out.write(127); for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff); }
            out.write(payload);
            out.flush();
        }
    }
}
