// Stand-in for the app's server (loopback only): the IRpcMobile methods on …/searchingServiceJson.
package com.telrotec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One call = method name + positional params (the order of IRpcMobileAsync's parameters). Answers are built as loose
 * JSON and shaped by {@link Models} into the exact client model.
 */
final class MobileApi {
    /** An application error: goes back as the JSON-RPC error with result null. */
    static final class RpcError extends RuntimeException {
        final int code;
        RpcError(int code, String message) { super(message); this.code = code; }
    }

    /** Methods answered without a session (the client calls them around the login). */
    static final List<String> PUBLIC = List.of("ping", "checkVersion", "getExternalVersion", "getInitDate", "getAgents");

    private final Store st;
    private final Models m;
    private final String base;
    private final Pki pki;

    MobileApi(Store st, Models m, String base, Pki pki) { this.st = st; this.m = m; this.base = base; this.pki = pki; }

    JsonElement call(String method, JsonArray p, Store.User u, String sessionToken) {
        switch (method) {
            // ── service ───────────────────────────────────────────────────────────────
            case "ping": return str("pong");
            case "checkVersion": return new JsonPrimitive(0);
            case "getExternalVersion": return str("stub-backend 1.0");
            case "getInitDate": return m.shape("InitData", new JsonObject());
            case "getAgents": {
                JsonObject a = new JsonObject();
                a.addProperty("agentId", st.payAgent); a.addProperty("name", "Платёжный шлюз (stub)"); a.addProperty("enabled", true);
                a.addProperty("shortName", "Шлюз"); a.addProperty("desc", "платёжный шлюз"); a.addProperty("agentType", 0); // WEB: the payment page
                return list("Agent", List.of(a));
            }
            case "getFormOnLogin": case "getJivoToken": case "getCurrentUser":
                return method.equals("getCurrentUser") ? str(u.login) : JsonNull.INSTANCE;
            case "deviceTokenSave": u.deviceToken = s(p, 0); return JsonNull.INSTANCE;
            case "setDeviceParams": putAll(u.deviceParams, p.get(0)); return JsonNull.INSTANCE;
            case "getParamsByKey": {
                JsonObject o = new JsonObject();
                u.params.forEach((k, v) -> { if (k.startsWith(s(p, 0) + "|")) o.addProperty(k.substring(s(p, 0).length() + 1), v); });
                return o;
            }
            case "setParamsByKey": {
                JsonElement map = p.get(1);
                if (map.isJsonObject()) for (Map.Entry<String, JsonElement> e : map.getAsJsonObject().entrySet())
                    u.params.put(s(p, 0) + "|" + e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                return JsonNull.INSTANCE;
            }
            case "deviceLogout": if (sessionToken != null) st.sessions.remove(sessionToken); return JsonNull.INSTANCE;
            case "pushConfirm": u.pushConfirms.add(s(p, 0)); return JsonNull.INSTANCE;
            case "removeAccount": // the account goes with its sessions: it signs in no more
                st.users.remove(u.login); st.sessions.values().removeIf(u.login::equals); return JsonNull.INSTANCE;
            case "removeDetailCard": case "setGeneralDetailCard":
            case "changeDetailCard": case "templateRemove":
                return JsonNull.INSTANCE;
            case "getIdentificationStatus": return str("IDENTIFIED");
            case "isRouteCardAccessible": return new JsonPrimitive(false);
            case "templateAllowed": { // a template keeps a positive payment of a service bound to the card
                JsonObject pf = p.get(1).getAsJsonObject();
                return new JsonPrimitive(card(u, s(p, 0)).services.containsKey(pf.get("abonentServiceGuid").getAsString()) && money(pf.get("summ")).signum() > 0);
            }
            case "templateCreate": { // the template is an invoice of type TEMPLATE on the card with a copy of the service
                Store.Card c = card(u, s(p, 0));
                JsonObject pf = p.get(2).getAsJsonObject();
                Store.Service from = findService(u, pf.get("abonentServiceGuid").getAsString());
                Store.Invoice inv = new Store.Invoice();
                inv.id = "tpl-" + (c.invoices.size() + 1); inv.invoiceType = "TEMPLATE"; inv.billing = from.provider;
                inv.account = s(p, 1) == null ? from.serviceName : s(p, 1);
                c.invoices.put(inv.id, inv);
                JsonObject so = new JsonObject();
                so.addProperty("guid", inv.id + "-" + from.guid); so.addProperty("serviceName", from.serviceName);
                so.addProperty("provider", from.provider); so.addProperty("debt", money(pf.get("summ")).toPlainString());
                JsonObject r = new JsonObject();
                r.add("abonentServices", array(List.of(service(st.addService(c, so, inv.id), u))));
                r.add("cardInvoice", invoice(c, inv, u));
                return m.shape("BindResult", r);
            }
            case "getHistory": {
                JsonArray items = new JsonArray(); // the messages the server sent the user: the subject holds its title and text
                for (JsonObject mo : st.messages) {
                    JsonObject it = new JsonObject(); it.addProperty("dateItem", Store.now()); it.addProperty("tagItem", mo.get("id").getAsString());
                    it.addProperty("subject", mo.get("name").getAsString() + "\n" + mo.get("message").getAsString()); it.add("result", mo.get("message")); items.add(m.shape("HistoryItem", it));
                }
                JsonObject h = new JsonObject(); h.add("items", items); h.addProperty("historyTag", s(p, 1));
                return m.shape("History", h);
            }
            case "getAddressActual": {
                Store.Card c = card(u, s(p, 0));
                JsonObject ch = new JsonObject();
                ch.add("id", c.address.get("id")); ch.add("name", c.address.get("name")); ch.addProperty("order", "1");
                JsonArray chs = new JsonArray(); chs.add(ch);
                JsonObject a = new JsonObject();
                a.addProperty("name", "Адрес"); a.add("actualChooseList", chs); a.addProperty("order", "1");
                return list("AddressActual", List.of(a));
            }
            case "saveAddressActual": u.addressActual = strings(p.get(0)); return JsonNull.INSTANCE;

            // ── account, cards, invoices ──────────────────────────────────────────────
            case "getAccount": return account(u);
            case "getCardByPan": return card(card(u, s(p, 0)), u);
            case "getDetailCards": return account(u).get("detailCards");
            case "getCounters": {
                List<JsonObject> out = new ArrayList<>();
                for (Store.Service sv : card(u, s(p, 0)).services.values()) if (!sv.counters.isEmpty()) out.add(service(sv, u));
                return list("AbonentService", out);
            }
            case "getCounterGroup": return m.shape("AbonentService", service(findService(u, s(p, 0)), u));
            case "getChildAbonentService": case "simpleMarketAbonentService": {
                List<String> guids = method.equals("getChildAbonentService") ? strings(p.get(0)) : List.of(s(p, 1));
                List<JsonObject> out = new ArrayList<>();
                for (String g : guids) out.add(service(findService(u, g), u));
                return method.equals("getChildAbonentService") ? list("AbonentService", out) : m.shape("AbonentService", out.get(0));
            }
            case "getFinances": return finances(findService(u, s(p, 0)));
            case "getFinancesPaymentForm": {
                Store.Service sv = findService(u, s(p, 0));
                JsonObject pf = new JsonObject();
                pf.addProperty("amount", sv.debt.max(BigDecimal.ZERO).toPlainString());
                JsonObject f = new JsonObject();
                f.addProperty("abonentGuid", sv.guid); f.add("finances", finances(sv)); f.add("paymentForm", pf);
                return m.shape("FinancesPaymentForm", f);
            }
            case "getCurrentSaldoByPay": {
                Store.Payment pay = payment(u, Long.parseLong(s(p, 0)));
                JsonObject o = new JsonObject();
                for (String g : pay.items.keySet()) o.add(g, new JsonPrimitive(Models.Money.of(findService(u, g).debt.toPlainString())));
                return o;
            }
            case "getStatisticByInvoice": {
                List<JsonObject> out = new ArrayList<>();
                for (Store.Payment pay : st.payments.values()) {
                    if (pay.status != 1 || !pay.login.equals(u.login)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("year", pay.completed.substring(0, 4)); o.addProperty("month", pay.completed.substring(5, 7));
                    o.addProperty("summ", pay.summ.toPlainString()); o.addProperty("id", String.valueOf(pay.unp));
                    out.add(o);
                }
                return list("MonthlyPayments", out);
            }
            case "actionsByInvoice": return new JsonArray();

            // ── services to bind and unbind ───────────────────────────────────────────
            case "getServiceToAdd": case "simpleMarketSearchServices": {
                Store.Card c = card(u, s(p, 0));
                String q = s(p, 1) == null ? "" : s(p, 1).toLowerCase();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject co : st.catalog) {
                    if (!co.get("serviceName").getAsString().toLowerCase().contains(q)) continue;
                    JsonObject o = new JsonObject();
                    o.add("name", co.get("serviceName")); o.add("guid", co.get("guid")); o.add("serviceType", co.get("serviceType"));
                    JsonArray desc = new JsonArray(); desc.add(co.get("provider")); o.add("desc", desc);
                    o.addProperty("binded", c.services.containsKey(co.get("guid").getAsString()) ? 1 : 0);
                    out.add(o);
                }
                return list("ServiceToAdd", out);
            }
            case "simpleMarketAllTags": { JsonArray a = new JsonArray(); a.add("SERVICE"); return a; }
            case "getInvoiceToAdd": return new JsonArray();
            case "bindAbonentService": {
                Store.Card c = card(u, s(p, 0));
                List<JsonObject> added = new ArrayList<>();
                Store.Invoice inv = null;
                for (String g : strings(p.get(1))) {
                    JsonObject co = st.catalog.stream().filter(x -> x.get("guid").getAsString().equals(g)).findFirst()
                            .orElseThrow(() -> new RpcError(-1, "Услуга не найдена: " + g));
                    if (c.services.containsKey(g)) throw new RpcError(-1, "Услуга уже подключена");
                    inv = new Store.Invoice();
                    inv.id = "inv-" + g; inv.invoiceType = "SERVICE"; inv.account = c.pan + "-" + g; inv.billing = co.get("provider").getAsString();
                    c.invoices.put(inv.id, inv);
                    added.add(service(st.addService(c, co, inv.id), u));
                }
                JsonObject r = new JsonObject();
                r.add("abonentServices", array(added));
                r.add("cardInvoice", inv == null ? JsonNull.INSTANCE : invoice(c, inv, u));
                return m.shape("BindResult", r);
            }
            case "unbindAbonentService": {
                Store.Card c = card(u, s(p, 0));
                for (String g : strings(p.get(1))) {
                    Store.Service sv = c.services.remove(g);
                    if (sv == null) throw new RpcError(-1, "Услуга не подключена: " + g);
                    sv.counters.forEach(k -> st.counters.remove(k.id));
                    if (c.services.values().stream().noneMatch(x -> x.invoiceId.equals(sv.invoiceId))) c.invoices.remove(sv.invoiceId);
                }
                return JsonNull.INSTANCE;
            }

            // ── cart and payments ─────────────────────────────────────────────────────
            case "getPaySumm": return paySumm(p.get(0).isJsonNull() ? new JsonArray() : p.get(0).getAsJsonObject().getAsJsonArray("payFinances"), u);
            case "cartStore": case "cartSaveUUID": {
                JsonArray items = p.get(method.equals("cartStore") ? 0 : 1).getAsJsonArray();
                paySumm(items, u); // validates
                String id = UUID.randomUUID().toString();
                st.carts.put(id, items);
                return str(id);
            }
            case "getCartInfoByUUID": {
                JsonArray items = st.carts.get(s(p, 0));
                if (items == null) throw new RpcError(-1, "Корзина не найдена");
                JsonObject pf = new JsonObject(); pf.add("payFinances", items); pf.addProperty("payAgent", st.payAgent);
                JsonObject r = new JsonObject();
                r.add("payFinances", pf); r.add("paySumm", paySumm(items, u));
                JsonArray agents = new JsonArray(); agents.add(st.payAgent); r.add("allowedAgents", agents);
                return m.shape("PaymentCartInfo", r);
            }
            case "cartSave": case "cartSaveWoCommission": return cartSave(u, s(p, 0), p.get(1).getAsJsonObject(), !method.equals("cartSave"));
            case "mobileSavePayments": {
                JsonArray items = new JsonArray();
                for (JsonElement e : p.get(1).getAsJsonArray()) items.add(e);
                JsonObject pf = new JsonObject(); pf.add("payFinances", items);
                return cartSave(u, u.pan, pf, false);
            }
            case "getPayHistory": {
                List<JsonObject> out = new ArrayList<>();
                for (Store.Payment pay : st.payments.values()) if (pay.login.equals(u.login)) out.add(0, payItem(pay));
                JsonObject h = new JsonObject(); h.add("payHistoryItems", array(out));
                return m.shape("PayHistory", h);
            }
            case "getPayHistoryItem": return m.shape("PayHistoryItem", payItem(payment(u, p.get(0).getAsLong())));
            case "getPayHistoryItemSaldo": {
                Store.Payment pay = payment(u, p.get(0).getAsLong());
                JsonObject saldo = new JsonObject();
                for (String g : pay.items.keySet()) saldo.addProperty(g, findService(u, g).debt.toPlainString());
                JsonObject r = new JsonObject(); r.add("payHistoryItem", payItem(pay)); r.add("abonentServiceSaldo", saldo);
                return m.shape("PayHistoryItemSaldo", r);
            }
            case "getPayHistoryStatus": {
                Store.Payment pay = payment(u, p.get(0).getAsLong());
                JsonObject r = new JsonObject();
                r.addProperty("payNumber", pay.unp);
                r.addProperty("status", pay.status == 1 ? "10" : "0"); // the app's PayStatus codes: 0 payable, 10 paid
                r.addProperty("message", pay.status == 1 ? "Платёж проведён" : "Платёж не оплачен");
                return m.shape("PayHistoryStatus", r);
            }
            case "getPaySectionHistory": {
                List<JsonObject> out = new ArrayList<>();
                for (Store.Payment pay : st.payments.values()) {
                    if (!pay.login.equals(u.login) || pay.status != 1) continue;
                    JsonObject o = payItem(pay);
                    JsonArray ops = new JsonArray();
                    pay.items.forEach((g, sum) -> {
                        JsonObject op = new JsonObject(); op.addProperty("operNumber", pay.unp); op.addProperty("operSumm", sum.toPlainString());
                        JsonObject ff = new JsonObject(); ff.addProperty("guid", g); ff.addProperty("name", findService(u, g).serviceName);
                        op.add("formFields", ff);
                        ops.add(op);
                    });
                    o.add("operations", ops);
                    out.add(o);
                }
                JsonObject r = new JsonObject(); r.add("items", array(out));
                return m.shape("PaySectionHistory", r);
            }
            case "getPaymentParameters": {
                Store.Payment pay = payment(u, p.get(0).getAsLong());
                JsonObject o = new JsonObject();
                o.addProperty("unp", String.valueOf(pay.unp)); o.addProperty("amount", pay.summ.add(pay.commission).toPlainString());
                o.addProperty("url", base + "/pay/gate?unp=" + pay.unp);
                return o;
            }
            case "getServiceCommission": return new JsonArray();
            case "paymentFormReCalc": return p.get(1);
            case "getCheque": {
                Store.Payment pay = payment(u, p.get(0).getAsLong());
                if (pay.status != 1) throw new RpcError(-1, "Чек будет доступен после оплаты");
                JsonObject r = new JsonObject();
                String text = chequeText(pay, u);
                r.addProperty("chequeText", text);
                r.addProperty("chequeTextMD", text.replace("\n", "  \n"));
                r.addProperty("unp", pay.unp);
                return m.shape("Cheque", r);
            }
            case "savePayAccept": return new JsonPrimitive(true);
            case "isNeedIdentification": return JsonNull.INSTANCE;

            // ── meters ────────────────────────────────────────────────────────────────
            case "getCounterHistory": {
                List<JsonObject> out = new ArrayList<>();
                for (Store.Service sv : card(u, s(p, 0)).services.values())
                    for (Store.Counter k : sv.counters) out.addAll(k.history);
                out.sort((a, b) -> b.get("dateItem").getAsString().compareTo(a.get("dateItem").getAsString()));
                JsonObject r = new JsonObject(); r.add("items", array(out));
                return m.shape("CounterHistory", r);
            }
            case "getCounterIndications": {
                Store.Counter k = counter(u, p.get(0).getAsLong());
                JsonObject r = new JsonObject(); r.addProperty("counterId", k.id); r.add("items", new JsonArray());
                return m.shape("CounterIndications", r);
            }
            case "getCounterWarning": {
                Store.Counter k = counter(u, p.get(0).getAsLong());
                return k.current == null ? str("Показания за текущий период не переданы") : JsonNull.INSTANCE;
            }
            case "sendCounterNewIndication": return sendIndication(u, p);

            // ── messages ──────────────────────────────────────────────────────────────
            case "getMessages": return messages(u);
            case "readMessage": u.readMessages.add(s(p, 0)); return messages(u);
            case "closeMessage": u.closedMessages.add(s(p, 0)); return messages(u);
            case "messageReaded": {
                if (p.size() > 1 && p.get(1).getAsInt() != 0) u.readMessages.add(s(p, 0)); else u.readMessages.remove(s(p, 0));
                return pinned(u);
            }

            // ── polls and votes ───────────────────────────────────────────────────────
            case "getPolls": case "getPollsHistory": {
                boolean history = method.equals("getPollsHistory");
                List<JsonObject> out = new ArrayList<>();
                for (Store.Poll pl : st.polls.values()) {
                    if (!pl.pans.isEmpty() && !pl.pans.contains(u.pan)) continue;
                    boolean done = pl.closed || pl.votes.containsKey(u.login);
                    if (done == history) out.add(poll(pl, u, false));
                }
                return list("Poll", out);
            }
            case "getPollDetails": return m.shape("PollDetails", poll(poll(s(p, 0)), u, true));
            case "requestCert": u.cert = pki.sign(s(p, 0), u.login); return str(u.cert);
            case "saveUserVotes": {
                String msg = s(p, 1), sign = s(p, 2), cert = s(p, 3);
                if (!pki.verify(msg, sign, cert)) return str("WRONG_SIGN");
                for (JsonElement e : p.get(0).getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    String q = v.get("questionId").getAsString();
                    for (Store.Poll pl : st.polls.values())
                        for (JsonElement qe : pl.seed.getAsJsonArray("questions"))
                            if (qe.getAsJsonObject().get("uuid").getAsString().equals(q))
                                pl.votes.computeIfAbsent(u.login, x -> new java.util.LinkedHashMap<>()).put(q, v.get("choiceId").getAsString());
                }
                return str("SUCCESS");
            }
            case "saveVote": { // message: {"poll", "choice", "vote"} signed with the key of the certificate issued to the user
                if (!pki.verify(s(p, 0), s(p, 1), u.cert)) return new JsonPrimitive(1);
                JsonObject v = JsonParser.parseString(s(p, 0)).getAsJsonObject();
                Store.Poll pl = poll(v.get("poll").getAsString());
                if (pl.closed) return new JsonPrimitive(2);
                String cid = v.get("choice").getAsString();
                for (JsonElement qe : pl.seed.getAsJsonArray("questions"))
                    for (JsonElement ce : qe.getAsJsonObject().getAsJsonArray("choices"))
                        if (ce.getAsJsonObject().get("uuid").getAsString().equals(cid) && "за".equals(Store.str(v, "vote")))
                            pl.votes.computeIfAbsent(u.login, x -> new java.util.LinkedHashMap<>()).put(qe.getAsJsonObject().get("uuid").getAsString(), cid);
                return new JsonPrimitive(0);
            }
            case "createPoll": case "fakePoll": case "applePay": case "googlePay": case "yandexPay":
            case "getEmergencyServices": case "getInvoiceProperties": case "getFinancesPaymentFormByList": case "getSessionUniqueId":
                throw new RpcError(-32601, "Метод не поддерживается заглушкой: " + method);
            default:
                throw new RpcError(-32601, "Method not found: " + method);
        }
    }

    // ── pieces ────────────────────────────────────────────────────────────────────────────

    JsonObject account(Store.User u) {
        JsonObject a = new JsonObject();
        a.addProperty("pan", u.pan);
        JsonObject dc = new JsonObject();
        dc.addProperty("pan", u.pan); dc.addProperty("comment", "Основная карта"); dc.addProperty("general", true);
        JsonArray addrs = new JsonArray(); addrs.add(st.cards.get(u.pan).address); dc.add("addesses", addrs);
        JsonArray dcs = new JsonArray(); dcs.add(dc); a.add("detailCards", dcs);
        for (String other : u.otherPans) {
            JsonObject o = new JsonObject(); o.addProperty("pan", other); o.addProperty("comment", "Дача"); o.addProperty("general", false);
            JsonArray oa = new JsonArray(); oa.add(st.cards.get(other).address); o.add("addesses", oa); dcs.add(o);
        }
        a.addProperty("phone", u.phone);
        a.addProperty("badge", st.messages.stream().filter(x -> !u.readMessages.contains(x.get("id").getAsString())
                && !u.closedMessages.contains(x.get("id").getAsString())).count());
        a.addProperty("identificationType", 0);
        a.addProperty("votes", st.polls.values().stream().filter(x -> !x.closed && !x.votes.containsKey(u.login)).count());
        JsonArray rights = new JsonArray(); u.rights.forEach(rights::add); a.add("rights", rights);
        a.addProperty("email", u.email);
        a.addProperty("needAddressActual", false);
        a.addProperty("pinLockEnabled", false);
        a.add("pinedMessages", pinned(u));
        a.addProperty("accountRole", "REGULAR");
        return m.shape("Account", a);
    }

    JsonObject card(Store.Card c, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("pan", c.pan);
        List<JsonObject> svs = new ArrayList<>();
        for (Store.Service sv : c.services.values()) svs.add(service(sv, u));
        o.add("abonentServices", array(svs));
        o.addProperty("countersError", false);
        o.addProperty("expireTime", System.currentTimeMillis() + 3_600_000L);
        o.add("address", c.address);
        JsonArray acts = new JsonArray(); // the service-request action on the card's first invoice
        c.invoices.keySet().stream().findFirst().ifPresent(id -> acts.add(new Apps(st, m).action(id, u)));
        o.add("actions", acts);
        List<JsonObject> invs = new ArrayList<>();
        for (Store.Invoice inv : c.invoices.values()) invs.add(invoice(c, inv, u));
        o.add("cardInvoices", array(invs));
        o.add("routes", c.routes);
        return m.shape("Card", o);
    }

    JsonObject invoice(Store.Card c, Store.Invoice inv, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", inv.id);
        o.addProperty("actionsByDemand", false);
        o.add("abonent", abonent(c, inv, u));
        o.addProperty("invoiceType", inv.invoiceType);
        BigDecimal pending = pending(c, inv.id);
        if (pending.signum() > 0) o.addProperty("unprovenPaymentMessage", "Платёж на " + pending.toPlainString() + " ₽ ожидает оплаты");
        return m.shape("CardInvoice", o);
    }

    JsonObject abonent(Store.Card c, Store.Invoice inv, Store.User u) {
        JsonObject a = new JsonObject();
        a.addProperty("account", inv.account);
        a.addProperty("fio", u.fio);
        a.add("address", c.address);
        JsonObject b = new JsonObject(); b.addProperty("name", inv.billing); b.addProperty("invoiceName", inv.account);
        a.add("billing", b);
        a.addProperty("noAddress", false);
        a.addProperty("hasDetails", false);
        return a;
    }

    JsonObject service(Store.Service sv, Store.User u) {
        Store.Card c = cardOf(sv);
        JsonObject o = new JsonObject();
        o.add("finances", finances(sv));
        Store.Invoice inv = c.invoices.get(sv.invoiceId);
        o.add("abonent", abonent(c, inv, u));
        JsonArray ks = new JsonArray();
        for (Store.Counter k : sv.counters) ks.add(counter(k));
        o.add("counters", ks);
        JsonObject prov = new JsonObject(); prov.addProperty("name", sv.provider); o.add("serviceProvider", prov);
        o.addProperty("guid", sv.guid);
        o.addProperty("orderNum", sv.order);
        o.addProperty("financesOnDemand", false);
        JsonArray ag = new JsonArray(); ag.add(st.payAgent); o.add("allowedAgents", ag);
        o.addProperty("abonentServiceType", 0);
        if (sv.apx) { JsonObject apx = new JsonObject(); apx.add("apxFields", new JsonArray()); o.add("apxType", apx); } // a payment protocol without fields of its own
        BigDecimal pend = BigDecimal.ZERO;
        for (Store.Payment pay : st.payments.values()) if (pay.status == 0) pend = pend.add(pay.items.getOrDefault(sv.guid, BigDecimal.ZERO));
        o.addProperty("unprovenPayment", pend.toPlainString());
        o.addProperty("serviceName", sv.serviceName);
        o.addProperty("hasCommission", st.commissionPercent.signum() > 0);
        o.addProperty("invoiceId", sv.invoiceId);
        return m.shape("AbonentService", o);
    }

    JsonObject finances(Store.Service sv) {
        JsonObject f = new JsonObject();
        f.addProperty("summ", sv.debt.toPlainString());
        LocalDate d = LocalDate.now();
        f.addProperty("period", d.getYear() * 100 + d.getMonthValue());
        f.addProperty("guid", sv.guid);
        JsonObject debt = f.deepCopy(); debt.addProperty("period", 300000); // the app's "Задолженность" period: the whole debt
        if (sv.month != null) f.addProperty("summ", sv.month.toPlainString());
        JsonArray a = new JsonArray(); a.add(debt); a.add(f);
        JsonObject o = new JsonObject(); o.add("finances", a);
        return m.shape("Finances", o);
    }

    JsonObject counter(Store.Counter k) {
        JsonObject o = new JsonObject();
        o.addProperty("place", k.place);
        o.addProperty("prev", k.prev.toPlainString());
        if (k.current != null) {
            o.addProperty("current", k.current.toPlainString());
            o.addProperty("consum", k.current.subtract(k.prev).toPlainString());
        }
        o.addProperty("stringFormat", "%0" + (k.bitCounter + (k.decimalPoint > 0 ? k.decimalPoint + 1 : 0)) + "." + k.decimalPoint + "f");
        o.addProperty("bitCounter", k.bitCounter);
        o.addProperty("decimalPoint", k.decimalPoint);
        o.addProperty("readingPeriodBegin", 1);
        o.addProperty("readingPeriodEnd", 25);
        o.addProperty("id", k.id);
        o.addProperty("sendDate", k.sendDate);
        o.addProperty("currentIndication", k.current != null);
        o.addProperty("maxConsum", k.maxConsum.toPlainString());
        o.addProperty("measure", k.measure);
        o.addProperty("canReading", true);
        o.addProperty("counterType", 0);
        o.addProperty("needExpireWarn", false);
        o.addProperty("allowedMeterRecognition", true);
        o.addProperty("needRoundReading", false);
        o.addProperty("maxRecognitionConsum", k.maxConsum.toPlainString());
        o.addProperty("prevIndicationSource", (String) null);
        return m.shape("Counter", o);
    }

    JsonElement sendIndication(Store.User u, JsonArray p) {
        Store.Counter k = counter(u, p.get(0).getAsLong());
        if (p.get(1).isJsonNull()) throw new RpcError(-1, "Не указаны показания");
        BigDecimal v = new BigDecimal(p.get(1).getAsString()).setScale(k.decimalPoint, RoundingMode.HALF_UP);
        BigDecimal consum = v.subtract(k.prev);
        if (consum.signum() < 0) throw new RpcError(-1, "Показания меньше предыдущих (" + k.prev.toPlainString() + ")");
        if (consum.compareTo(k.maxConsum) > 0) throw new RpcError(-1, "Расход " + consum.toPlainString() + " превышает допустимый " + k.maxConsum.toPlainString());
        k.current = v;
        k.sendDate = Store.now();
        JsonObject h = new JsonObject();
        h.addProperty("dateItem", k.sendDate);
        h.addProperty("name", k.place);
        h.addProperty("indication", v.toPlainString());
        h.addProperty("consum", consum.toPlainString() + " " + k.measure);
        h.addProperty("counterId", k.id);
        h.addProperty("consumValue", consum.toPlainString());
        k.history.add(m.shape("CounterHistoryItem", h));
        JsonObject ev = new JsonObject(); ev.addProperty("type", "COUNTER"); ev.addProperty("counterId", k.id);
        st.event("counter", ev);
        return counter(k);
    }

    /** The messages pinned on the main screen: those the user has neither read nor closed. */
    JsonElement pinned(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mo : st.messages) {
            String id = mo.get("id").getAsString();
            if (u.readMessages.contains(id) || u.closedMessages.contains(id)) continue;
            JsonObject o = new JsonObject(); o.addProperty("id", id); o.add("title", mo.get("name")); o.add("htmlText", mo.get("message"));
            out.add(o);
        }
        return list("Message", out);
    }

    JsonElement messages(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mo : st.messages) {
            String id = mo.get("id").getAsString();
            if (u.closedMessages.contains(id)) continue;
            JsonObject o = mo.deepCopy();
            JsonObject params = new JsonObject();
            params.addProperty("readed", String.valueOf(u.readMessages.contains(id)));
            o.add("params", params);
            out.add(o);
        }
        return list("ExtMessage", out);
    }

    JsonObject paySumm(JsonArray items, Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : items) {
            if (e == null || e.isJsonNull()) continue;
            JsonObject pf = e.getAsJsonObject();
            BigDecimal s = money(pf.get("summ"));
            if (s.signum() <= 0) throw new RpcError(-1, "Сумма платежа должна быть больше нуля");
            findService(u, pf.get("abonentServiceGuid").getAsString());
            sum = sum.add(s);
        }
        BigDecimal commission = commission(sum);
        JsonObject r = new JsonObject();
        r.addProperty("summWithCommission", sum.add(commission).toPlainString());
        r.addProperty("commission", commission.toPlainString());
        r.addProperty("templateAllowed", false);
        return m.shape("PaySumm", r);
    }

    BigDecimal commission(BigDecimal sum) {
        return sum.multiply(st.commissionPercent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    JsonElement cartSave(Store.User u, String pan, JsonObject payFinances, boolean noCommission) {
        JsonArray items = payFinances.getAsJsonArray("payFinances");
        if (items == null || items.isEmpty()) throw new RpcError(-1, "Корзина пуста");
        Store.Payment pay = new Store.Payment();
        pay.unp = st.unpSeq.getAndIncrement();
        pay.login = u.login;
        pay.pan = pan == null ? u.pan : pan;
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject pf = e.getAsJsonObject();
            BigDecimal s = money(pf.get("summ"));
            if (s.signum() <= 0) throw new RpcError(-1, "Сумма платежа должна быть больше нуля");
            String g = pf.get("abonentServiceGuid").getAsString();
            findService(u, g);
            pay.items.merge(g, s, BigDecimal::add);
            sum = sum.add(s);
        }
        pay.summ = sum;
        pay.commission = noCommission ? BigDecimal.ZERO : commission(sum);
        pay.agent = payFinances.has("payAgent") && !payFinances.get("payAgent").isJsonNull() ? payFinances.get("payAgent").getAsInt() : st.payAgent;
        pay.created = Store.now();
        List<String> names = new ArrayList<>();
        for (String g : pay.items.keySet()) names.add(findService(u, g).serviceName);
        pay.description = String.join(", ", names);
        st.payments.put(pay.unp, pay);
        return m.shape("PayHistoryItem", payItem(pay));
    }

    JsonObject payItem(Store.Payment pay) {
        JsonObject o = new JsonObject();
        o.addProperty("payNumber", pay.unp);
        o.addProperty("payCreateDate", pay.created);
        o.addProperty("paySumm", pay.summ.toPlainString());
        o.addProperty("payCommission", pay.commission.toPlainString());
        o.addProperty("payStatus", pay.status == 1 ? 10 : 0);
        o.addProperty("payAgent", pay.agent);
        o.addProperty("payCompletedDate", pay.completed);
        JsonObject gate = new JsonObject();
        gate.addProperty("gateType", 1);
        gate.addProperty("httpRequestType", "GET");
        gate.addProperty("httpUrl", base + "/pay/gate?unp=" + pay.unp);
        gate.add("parameters", new JsonObject());
        gate.addProperty("openInFrame", true);
        o.add("paymentGate", gate);
        o.addProperty("needAccept", false);
        o.addProperty("description", pay.description);
        Store.Card c = st.cards.get(pay.pan);
        if (c != null) o.add("address", c.address.get("name"));
        return m.shape("PayHistoryItem", o);
    }

    String chequeText(Store.Payment pay, Store.User u) {
        StringBuilder sb = new StringBuilder();
        sb.append("КАССОВЫЙ ЧЕК № ").append(pay.unp).append('\n');
        sb.append("Дата: ").append(pay.completed).append('\n');
        pay.items.forEach((g, s) -> sb.append(findService(u, g).serviceName).append(": ").append(s.toPlainString()).append(" руб.\n"));
        sb.append("Комиссия: ").append(pay.commission.toPlainString()).append(" руб.\n");
        sb.append("ИТОГО: ").append(pay.summ.add(pay.commission).toPlainString()).append(" руб.");
        return sb.toString();
    }

    JsonObject poll(Store.Poll pl, Store.User u, boolean details) {
        JsonObject o = new JsonObject();
        for (String k : List.of("uuid", "name", "description", "owner")) o.add(k, pl.seed.get(k));
        o.add("address", st.cards.get(u.pan).address);
        o.addProperty("closed", pl.closed);
        o.addProperty("order", 1);
        LocalDate d = LocalDate.now();
        o.addProperty("begin", d.minusDays(7).toString());
        o.addProperty("end", d.plusDays(21).toString());
        Map<String, String> mine = pl.votes.getOrDefault(u.login, Map.of());
        if (!mine.isEmpty()) o.addProperty("result", "Ваш голос учтён");
        if (!details) {
            o.addProperty("beginDate", d.minusDays(7).atStartOfDay().format(Store.ISO));
            o.addProperty("endDate", d.plusDays(21).atStartOfDay().format(Store.ISO));
            return m.shape("Poll", o);
        }
        JsonArray qs = new JsonArray();
        for (JsonElement qe : pl.seed.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject().deepCopy();
            String qid = q.get("uuid").getAsString();
            q.addProperty("multiChoices", false);
            for (JsonElement ce : q.getAsJsonArray("choices")) {
                JsonObject c = ce.getAsJsonObject();
                String cid = c.get("uuid").getAsString();
                long n = pl.votes.values().stream().filter(v -> cid.equals(v.get(qid))).count();
                c.addProperty("result", n);
                c.addProperty("resultCaption", n + " голос(ов)");
                c.addProperty("accept", cid.equals(mine.get(qid)));
                if (cid.equals(mine.get(qid))) c.addProperty("vote", "за");
            }
            qs.add(q);
        }
        o.add("questions", qs);
        o.add("documents", new JsonArray());
        return o;
    }

    // ── look-ups ──────────────────────────────────────────────────────────────────────────

    Store.Card card(Store.User u, String pan) {
        Store.Card c = st.cards.get(pan == null || pan.isEmpty() ? u.pan : pan);
        if (c == null || !c.pan.equals(u.pan) && !u.otherPans.contains(c.pan)) throw new RpcError(-1, "Карта не найдена: " + pan);
        return c;
    }

    Store.Card cardOf(Store.Service sv) {
        for (Store.Card c : st.cards.values()) if (c.services.get(sv.guid) == sv) return c;
        throw new RpcError(-1, "Услуга не найдена");
    }

    Store.Service findService(Store.User u, String guid) {
        Store.Service sv = st.cards.get(u.pan).services.get(guid);
        if (sv == null) throw new RpcError(-1, "Услуга не найдена: " + guid);
        return sv;
    }

    Store.Counter counter(Store.User u, long id) {
        Store.Counter k = st.counters.get(id);
        if (k == null || !st.cards.get(u.pan).services.containsKey(k.serviceGuid)) throw new RpcError(-1, "Счётчик не найден: " + id);
        return k;
    }

    Store.Payment payment(Store.User u, long unp) {
        Store.Payment pay = st.payments.get(unp);
        if (pay == null || !pay.login.equals(u.login)) throw new RpcError(-1, "Платёж не найден: " + unp);
        return pay;
    }

    Store.Poll poll(String uuid) {
        Store.Poll pl = st.polls.get(uuid);
        if (pl == null) throw new RpcError(-1, "Голосование не найдено");
        return pl;
    }

    BigDecimal pending(Store.Card c, String invoiceId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Payment pay : st.payments.values()) {
            if (pay.status != 0 || !pay.pan.equals(c.pan)) continue;
            for (Map.Entry<String, BigDecimal> e : pay.items.entrySet()) {
                Store.Service sv = c.services.get(e.getKey());
                if (sv != null && sv.invoiceId.equals(invoiceId)) sum = sum.add(e.getValue());
            }
        }
        return sum;
    }

    // ── JSON helpers ──────────────────────────────────────────────────────────────────────

    JsonElement shapeIfKnown(String type, JsonObject o) {
        try { return m.shape(type, o); } catch (IllegalArgumentException e) { return o; }
    }

    JsonArray list(String type, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(m.shape(type, o));
        return a;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static BigDecimal money(JsonElement e) {
        if (e == null || e.isJsonNull()) throw new RpcError(-1, "Не указана сумма");
        return new BigDecimal(e.getAsString()).setScale(2, RoundingMode.HALF_UP);
    }

    static JsonPrimitive str(String s) { return new JsonPrimitive(s); }

    static String s(JsonArray p, int i) {
        return p.size() <= i || p.get(i).isJsonNull() ? null : p.get(i).getAsString();
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static void putAll(Map<String, String> into, JsonElement e) {
        if (e != null && e.isJsonObject())
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                into.put(x.getKey(), x.getValue().isJsonNull() ? null : x.getValue().getAsString());
    }
}
