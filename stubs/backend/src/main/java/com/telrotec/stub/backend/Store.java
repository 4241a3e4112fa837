// Stand-in for the app's server (loopback only): the in-memory state, seeded from seed.json.
package com.telrotec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Everything the stand-in knows. All access goes through StubBackend's single lock (synchronized on the store). */
final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    static final class User {
        String login, phone, password, pan, email, fio;
        final Set<String> readMessages = new LinkedHashSet<>();
        final Set<String> pushConfirms = new LinkedHashSet<>();
        final Set<String> closedMessages = new LinkedHashSet<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> deviceParams = new LinkedHashMap<>();
        String deviceToken;
        List<String> addressActual = new ArrayList<>();
        /** The account's further cards (seed "otherPans"): shown as non-general detail cards. */
        final List<String> otherPans = new ArrayList<>();
        /** The last certificate requestCert issued to this user (PEM); saveVote checks signatures against it. */
        String cert;
        /** The account's rights (seed "rights", e.g. PIN_LOCK) and the PIN that /auth/checkPan takes (seed "pin"). */
        final List<String> rights = new ArrayList<>();
        String pin;
    }

    static final class Counter {
        long id;
        String place, measure, serviceGuid;
        BigDecimal prev, current, maxConsum, tariff;
        int decimalPoint, bitCounter;
        String sendDate;
        final List<JsonObject> history = new ArrayList<>();
    }

    static final class Service {
        String guid, invoiceId, serviceName, provider;
        BigDecimal debt;
        /** Seed "month": the current month's charge; without it the month shows the whole debt. */
        BigDecimal month;
        /** Seed "apx": the service comes with a payment protocol (apxType), so the app edits it in its editor. */
        boolean apx;
        final List<Counter> counters = new ArrayList<>();
        int order;
    }

    static final class Invoice {
        String id, invoiceType, account, billing;
    }

    static final class Card {
        String pan;
        JsonObject address;
        final Map<String, Invoice> invoices = new LinkedHashMap<>();
        final Map<String, Service> services = new LinkedHashMap<>();
        /** Seed "routes": the route cards the home screen shows (a tap opens the card's destination link). */
        JsonArray routes = new JsonArray();
    }

    static final class Payment {
        long unp;
        String pan, login;
        final Map<String, BigDecimal> items = new LinkedHashMap<>(); // abonentServiceGuid -> sum
        BigDecimal summ, commission;
        int status; // 0 created (unpaid), 1 paid
        int agent;
        String created, completed, description;
    }

    static final class Poll {
        JsonObject seed;
        final Map<String, Map<String, String>> votes = new LinkedHashMap<>(); // login -> question -> choice
        boolean closed;
        /** Seed "pans": the cards whose users see the poll; empty: everyone. */
        final List<String> pans = new ArrayList<>();
    }

    static final class StoredFile {
        String name, mime;
        byte[] data;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>(); // cookie value -> login
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<Long, Counter> counters = new LinkedHashMap<>();
    final List<JsonObject> catalog = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, Poll> polls = new LinkedHashMap<>();
    final Map<Long, Payment> payments = new LinkedHashMap<>();
    final Map<String, JsonArray> carts = new LinkedHashMap<>(); // uuid -> List<PayFinance>
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    final Map<String, JsonObject> userRequests = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> userRequestMessages = new LinkedHashMap<>();
    final JsonObject forms;
    final List<BlockingQueue<String>> sseClients = new CopyOnWriteArrayList<>();
    final Map<String, String> oauthCodes = new ConcurrentHashMap<>(); // code -> challenge|method|redirect|login; bearer:/refresh: token -> login
    final BigDecimal commissionPercent;
    final int payAgent;
    final AtomicLong unpSeq = new AtomicLong(900001);

    Store() {
        JsonObject seed;
        try (var in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.login = str(o, "login"); u.phone = str(o, "phone"); u.password = str(o, "password");
            u.pan = str(o, "pan"); u.email = str(o, "email"); u.fio = str(o, "fio");
            if (o.has("otherPans")) o.getAsJsonArray("otherPans").forEach(x -> u.otherPans.add(x.getAsString()));
            if (o.has("rights")) o.getAsJsonArray("rights").forEach(x -> u.rights.add(x.getAsString()));
            u.pin = str(o, "pin");
            users.put(u.login, u);
        }
        for (Map.Entry<String, JsonElement> ce : seed.getAsJsonObject("cards").entrySet()) {
            JsonObject o = ce.getValue().getAsJsonObject();
            Card c = new Card();
            c.pan = ce.getKey();
            c.address = o.getAsJsonObject("address");
            if (o.has("routes")) c.routes = o.getAsJsonArray("routes");
            for (JsonElement ie : o.getAsJsonArray("invoices")) {
                JsonObject io = ie.getAsJsonObject();
                Invoice inv = new Invoice();
                inv.id = str(io, "id"); inv.invoiceType = str(io, "invoiceType");
                inv.account = str(io, "account"); inv.billing = str(io, "billing");
                c.invoices.put(inv.id, inv);
            }
            for (JsonElement se : o.getAsJsonArray("services")) addService(c, se.getAsJsonObject(), null);
            cards.put(c.pan, c);
        }
        seed.getAsJsonArray("catalog").forEach(e -> catalog.add(e.getAsJsonObject()));
        seed.getAsJsonArray("messages").forEach(e -> messages.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("polls")) {
            Poll p = new Poll();
            p.seed = e.getAsJsonObject();
            p.closed = p.seed.has("closed") && p.seed.get("closed").getAsBoolean();
            if (p.seed.has("pans")) p.seed.getAsJsonArray("pans").forEach(x -> p.pans.add(x.getAsString()));
            if (p.seed.has("votes")) for (Map.Entry<String, JsonElement> v : p.seed.getAsJsonObject("votes").entrySet())
                p.votes.put(v.getKey(), new LinkedHashMap<>(Map.of(str(v.getValue().getAsJsonObject(), "question"), str(v.getValue().getAsJsonObject(), "choice"))));
            polls.put(str(p.seed, "uuid"), p);
        }
        forms = seed.getAsJsonObject("forms");
        commissionPercent = new BigDecimal(seed.get("commissionPercent").getAsString());
        payAgent = seed.get("payAgent").getAsInt();
    }

    Service addService(Card c, JsonObject so, String invoiceId) {
        Service s = new Service();
        s.guid = str(so, "guid");
        s.invoiceId = invoiceId != null ? invoiceId : str(so, "invoiceId");
        s.serviceName = str(so, "serviceName");
        s.provider = str(so, "provider");
        s.debt = new BigDecimal(str(so, "debt"));
        if (so.has("month")) s.month = new BigDecimal(str(so, "month"));
        s.apx = so.has("apx") && so.get("apx").getAsBoolean();
        s.order = c.services.size() + 1;
        if (so.has("counters")) {
            for (JsonElement ke : so.getAsJsonArray("counters")) {
                JsonObject ko = ke.getAsJsonObject();
                Counter k = new Counter();
                k.id = ko.get("id").getAsLong();
                k.place = str(ko, "place"); k.measure = str(ko, "measure");
                k.decimalPoint = ko.get("decimalPoint").getAsInt();
                k.bitCounter = ko.get("bitCounter").getAsInt();
                k.prev = new BigDecimal(str(ko, "prev")).setScale(k.decimalPoint);
                k.maxConsum = new BigDecimal(str(ko, "maxConsum"));
                k.tariff = new BigDecimal(str(ko, "tariff"));
                k.serviceGuid = s.guid;
                s.counters.add(k);
                counters.put(k.id, k);
            }
        }
        c.services.put(s.guid, s);
        return s;
    }

    User login(String loginOrPhone) {
        User u = users.get(loginOrPhone);
        if (u != null) return u;
        String digits = loginOrPhone.replaceAll("\\D", "");
        for (User x : users.values()) if (!digits.isEmpty() && (digits.equals(x.phone) || digits.equals(account(x.login)))) return x;
        return null;
    }

    /** An account number as the app writes it (PhoneFocusListener): "990006" and the number padded to ten digits. */
    static String account(String login) {
        return "990006" + String.format("%010d", Long.parseLong(login));
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.login);
        return token;
    }

    void event(String type, JsonObject data) {
        String frame = "event: " + type + "\ndata: " + data + "\n\n";
        for (BlockingQueue<String> q : sseClients) q.offer(frame);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(ISO);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
