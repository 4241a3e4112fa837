// Stand-in for the app's server (loopback only): the form apps (…/{app}/api) and the user requests (/rpJson).
package com.telrotec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A form app is described in seed.json "forms" (title, fields; optional "route" and "api" name its first state, and the api name is then the form id; "states" adds more, each with its fields). Its GxForm is built from that; calc recomputes: a field
 * "total" = price × count, and "ready" = every non-optional field has a value. User requests are made from the same
 * forms: IUserRequest.calc on a ready form files the request.
 */
final class Apps {
    private final Store st;
    private final Models m;

    Apps(Store st, Models m) { this.st = st; this.m = m; }

    // ── form app: app, theme, api, calc, getPossibleValues, getDefaultForm ────────────────
    JsonElement formApp(String app, String method, JsonArray p) {
        JsonObject def = st.forms.getAsJsonObject(app);
        if (def == null) throw new MobileApi.RpcError(-32601, "Нет приложения: " + app);
        switch (method) {
            case "app": {
                JsonObject state = new JsonObject();
                state.addProperty("icon", "home"); state.addProperty("root", true);
                state.add("title", def.get("title")); state.add("route", def.has("route") ? def.get("route") : new JsonPrimitive("main"));
                state.add("api", def.has("api") ? def.get("api") : new JsonPrimitive("main"));
                JsonArray states = new JsonArray(); states.add(state);
                // more states ("states": title, route, api, root, destination), each with a form of its own fields
                if (def.has("states")) for (JsonElement se : def.getAsJsonArray("states")) {
                    JsonObject sd = se.getAsJsonObject(), more = new JsonObject();
                    more.addProperty("icon", "home"); more.add("root", sd.has("root") ? sd.get("root") : new JsonPrimitive(false));
                    more.add("title", sd.get("title")); more.add("route", sd.get("route")); more.add("api", sd.get("api"));
                    if (sd.has("destination")) {
                        JsonObject dp = new JsonObject(); dp.addProperty("name", "DESTINATION"); dp.add("value", sd.get("destination"));
                        JsonArray ps = new JsonArray(); ps.add(dp); more.add("params", ps);
                    }
                    states.add(more);
                }
                JsonObject o = new JsonObject();
                o.addProperty("name", app); o.addProperty("version", "1.0"); o.add("states", states); o.add("params", new JsonArray());
                return m.shape("GxApp", o);
            }
            case "theme": { JsonObject t = new JsonObject(); t.addProperty("version", "1"); return t; }
            case "getDefaultForm": return calc(form(app, def, null));
            case "api": {
                JsonObject form = form(app, stateDef(def, MobileApi.s(p, 0)), MobileApi.s(p, 0));
                if (p.size() > 1 && p.get(1).isJsonObject())
                    for (var e : p.get(1).getAsJsonObject().entrySet()) setValue(form, e.getKey(), e.getValue());
                return calc(form);
            }
            case "calc": return calc(p.get(0).getAsJsonObject(), MobileApi.s(p, 1));
            case "change": return calc(p.get(0).getAsJsonObject());
            case "getPossibleValues": {
                // params as IGxBaseForm.getPossibleValues sends them: formId, fieldId, valueId, text
                String name = MobileApi.s(p, 1), text = MobileApi.s(p, 3) == null ? "" : MobileApi.s(p, 3).toLowerCase();
                JsonArray out = new JsonArray();
                for (JsonElement fe : def.getAsJsonArray("fields")) {
                    JsonObject f = fe.getAsJsonObject();
                    if (!f.get("name").getAsString().equals(name) || !f.has("values")) continue;
                    for (JsonElement v : f.getAsJsonArray("values")) {
                        if (!v.getAsString().toLowerCase().contains(text)) continue;
                        JsonObject pv = new JsonObject();
                        pv.addProperty("id", v.getAsString().split(" ")[0]); pv.addProperty("name", v.getAsString());
                        out.add(m.shape("GxPossibleValue", pv));
                    }
                }
                return out;
            }
            case "ready": return JsonNull.INSTANCE;
            default: throw new MobileApi.RpcError(-32601, "Method not found: " + method);
        }
    }

    /** The definition of the app's state whose api is [api] (its "states"), else the app's own. */
    static JsonObject stateDef(JsonObject def, String api) {
        if (def.has("states")) for (JsonElement se : def.getAsJsonArray("states"))
            if (se.getAsJsonObject().get("api").getAsString().equals(api)) return se.getAsJsonObject();
        return def;
    }

    JsonObject form(String app, JsonObject def, String route) {
        JsonObject form = new JsonObject();
        form.addProperty("id", def.has("api") ? def.get("api").getAsString() : app + (route == null || route.isEmpty() ? "" : ":" + route));
        form.add("title", def.get("title"));
        form.addProperty("calculable", true);
        JsonArray fields = new JsonArray();
        for (JsonElement fe : def.getAsJsonArray("fields")) {
            JsonObject d = fe.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.add("id", d.get("name")); f.add("tag", d.get("name")); f.add("name", d.get("label"));
            boolean ro = d.has("readOnly") && d.get("readOnly").getAsBoolean();
            String type = switch (d.get("type").getAsString()) {
                case "select" -> "LIST"; case "action" -> "ACTION"; case "date" -> "DATE"; case "money", "number" -> ro ? "LABEL" : "NUMBER"; default -> "TEXT";
            };
            f.addProperty("type", type);
            f.addProperty("optional", ro);
            f.addProperty("visible", true);
            f.addProperty("enabled", !ro);
            if (d.has("value")) f.add("value", d.get("value"));
            // the field's parameters ({"LAZY": "YES", "QRCODE": "YES"}) as the form's formParams (name, value)
            JsonObject params = d.has("params") ? d.getAsJsonObject("params").deepCopy() : new JsonObject();
            // an input's change is recalculated here: the app sends a CALCULABLE field's change as a calc for that field
            if (!ro && !type.equals("ACTION")) params.addProperty("CALCULABLE", "YES");
            JsonArray formParams = new JsonArray();
            for (var e : params.entrySet()) { JsonObject fp = new JsonObject(); fp.addProperty("name", e.getKey()); fp.add("value", e.getValue()); formParams.add(fp); }
            if (!params.isEmpty()) f.add("formParams", formParams);
            // a lazy list's values are not sent with the form: getPossibleValues finds them by the typed text
            if (d.has("values") && !params.has("LAZY")) f.add("possibleValues", d.get("values"));
            fields.add(f);
        }
        form.add("fields", fields);
        // a "badge" ("stateRoute;count") comes back as the form's BADGE param, which the app's bars show on that state
        if (def.has("badge")) {
            JsonObject bp = new JsonObject(); bp.addProperty("name", "BADGE"); bp.add("value", def.get("badge"));
            JsonArray fps = new JsonArray(); fps.add(bp); form.add("formParams", fps);
        }
        return form;
    }

    JsonObject calc(JsonObject form) { return calc(form, null); }

    /**
     * Recalculates a form the client sent back (or a fresh one): total = price × count, ready when complete. A calc for an
     * ACTION field ([action]) submits: each empty required field and each value that misses its MASK ('0' a digit) gets
     * an ERROR param, and a form without errors is ready and its "result" field says so.
     */
    JsonObject calc(JsonObject form, String action) {
        JsonArray fields = form.has("fields") && form.get("fields").isJsonArray() ? form.getAsJsonArray("fields") : new JsonArray();
        BigDecimal price = num(value(form, "price")), count = num(value(form, "count"));
        if (price != null && count != null) setValue(form, "total", new JsonPrimitive(price.multiply(count).setScale(2, RoundingMode.HALF_UP).toPlainString()));
        boolean ready = true;
        for (JsonElement fe : fields) {
            if (fe.isJsonNull() || "ACTION".equals(str(fe.getAsJsonObject(), "type"))) continue;
            JsonObject f = fe.getAsJsonObject();
            boolean optional = f.has("optional") && !f.get("optional").isJsonNull() && f.get("optional").getAsBoolean();
            String v = f.has("value") && !f.get("value").isJsonNull() ? f.get("value").getAsString() : "";
            if (!optional && v.isBlank()) ready = false;
            if (submits(form, action)) error(f, !optional && v.isBlank() ? "Обязательное поле" : !v.isBlank() && !fits(v, mask(f)) ? "Не соответствует маске " + mask(f) : null);
            if (f.has("formParams") && f.toString().contains("\"ERROR\"")) ready = false;
        }
        if (ready && submits(form, action)) setValue(form, "result", new JsonPrimitive("Заявка принята"));
        form.addProperty("ready", ready);
        return m.shape("GxForm", form);
    }

    static boolean submits(JsonObject form, String action) {
        if (action == null) return false;
        for (JsonElement fe : form.getAsJsonArray("fields"))
            if (!fe.isJsonNull() && action.equals(str(fe.getAsJsonObject(), "id")) && "ACTION".equals(str(fe.getAsJsonObject(), "type"))) return true;
        return false;
    }

    static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

    static String mask(JsonObject f) {
        if (f.has("formParams") && f.get("formParams").isJsonArray())
            for (JsonElement pe : f.getAsJsonArray("formParams"))
                if (!pe.isJsonNull() && "MASK".equals(str(pe.getAsJsonObject(), "name"))) return str(pe.getAsJsonObject(), "value");
        return null;
    }

    /** A value fits its mask as typed (its digits only, one for each '0') or as shown (the mask's other characters in place). */
    static boolean fits(String v, String mask) {
        if (mask == null) return true;
        if (v.chars().allMatch(Character::isDigit) && v.length() == mask.chars().filter(c -> c == '0').count()) return true;
        if (v.length() != mask.length()) return false;
        for (int i = 0; i < v.length(); i++)
            if (mask.charAt(i) == '0' ? !Character.isDigit(v.charAt(i)) : v.charAt(i) != mask.charAt(i)) return false;
        return true;
    }

    /** Sets (or, with null, drops) the field's ERROR param. */
    static void error(JsonObject f, String text) {
        JsonArray ps = new JsonArray();
        if (f.has("formParams") && f.get("formParams").isJsonArray())
            for (JsonElement pe : f.getAsJsonArray("formParams")) if (pe.isJsonNull() || !"ERROR".equals(str(pe.getAsJsonObject(), "name"))) ps.add(pe);
        if (text != null) { JsonObject e = new JsonObject(); e.addProperty("name", "ERROR"); e.addProperty("value", text); ps.add(e); }
        f.add("formParams", ps);
    }

    static String value(JsonObject form, String id) {
        if (!form.has("fields") || !form.get("fields").isJsonArray()) return null;
        for (JsonElement fe : form.getAsJsonArray("fields")) {
            if (fe.isJsonNull()) continue;
            JsonObject f = fe.getAsJsonObject();
            if (f.has("id") && id.equals(f.get("id").getAsString()))
                return f.has("value") && !f.get("value").isJsonNull() ? f.get("value").getAsString() : null;
        }
        return null;
    }

    static void setValue(JsonObject form, String id, JsonElement v) {
        if (!form.has("fields") || !form.get("fields").isJsonArray()) return;
        for (JsonElement fe : form.getAsJsonArray("fields")) {
            if (fe.isJsonNull()) continue;
            JsonObject f = fe.getAsJsonObject();
            if (f.has("id") && id.equals(f.get("id").getAsString())) f.add("value", v);
        }
    }

    static BigDecimal num(String s) {
        try { return s == null || s.isBlank() ? null : new BigDecimal(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }

    // ── user requests (IUserRequest over Gson on /rpJson) ──────────────────────────────────
    static final String REQUEST_FORM = "meter-app";

    JsonElement userRequest(String method, JsonArray p, Store.User u) {
        switch (method) {
            case "actions": return array(List.of(newRequestAction(MobileApi.s(p, 1), u)));
            case "mainAction": return action(MobileApi.s(p, 1), u);
            case "getForm": return calc(form(REQUEST_FORM, st.forms.getAsJsonObject(REQUEST_FORM), MobileApi.s(p, 2)));
            case "calc": {
                JsonObject form = calc(p.get(1).getAsJsonObject());
                if (form.get("ready").getAsBoolean()) file(u, form);
                JsonObject r = new JsonObject(); r.add("form", form);
                return m.shape("RCalcResponse", r);
            }
            case "userRequest": return request(MobileApi.s(p, 1), u);
            case "userRequests": {
                JsonArray out = new JsonArray();
                for (JsonObject r : st.userRequests.values()) if (r.get("account").getAsString().equals(u.pan)) out.add(r);
                return out;
            }
            case "getStatuses": return request(MobileApi.s(p, 1), u).get("currentStatus").isJsonNull() ? new JsonArray()
                    : array(List.of(request(MobileApi.s(p, 1), u).getAsJsonObject("currentStatus")));
            case "getMessages": return array(messages(MobileApi.s(p, 1), u));
            case "getAttachments": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject msg : messages(MobileApi.s(p, 1), u)) if (!msg.get("attachment").isJsonNull()) out.add(msg);
                return array(out);
            }
            case "readMessages": {
                for (JsonObject r : st.userRequests.values()) if (r.get("account").getAsString().equals(u.pan)) r.addProperty("messageNewCount", 0);
                return JsonNull.INSTANCE;
            }
            case "revokeRequest": {
                JsonObject r = request(MobileApi.s(p, 1), u);
                r.add("currentStatus", status("Отозвана", "ERROR"));
                r.add("allowed", allowed("ERROR"));
                return new JsonPrimitive("Заявка № " + r.get("no").getAsString() + " отозвана");
            }
            case "sendMessage": {
                JsonObject r = request(MobileApi.s(p, 1), u);
                JsonObject msg = message(u, MobileApi.s(p, 2), null);
                messages(r.get("id").getAsString(), u).add(msg);
                r.addProperty("messageCount", r.get("messageCount").getAsInt() + 1);
                return msg;
            }
            case "sendAttachments": {
                JsonObject r = request(MobileApi.s(p, 1), u);
                List<JsonObject> out = new ArrayList<>();
                for (String id : MobileApi.strings(p.get(2))) {
                    Store.StoredFile f = st.files.get(id);
                    if (f == null) throw new MobileApi.RpcError(-1, "Файл не найден: " + id);
                    JsonObject att = new JsonObject();
                    att.addProperty("attachmentType", f.mime != null && f.mime.startsWith("image/") ? "IMAGE" : "DOCUMENT");
                    att.addProperty("fileName", f.name); att.addProperty("uploadDate", Store.now()); att.addProperty("uuid", id);
                    JsonObject msg = message(u, f.name, m.shape("RAttachment", att));
                    messages(r.get("id").getAsString(), u).add(msg);
                    out.add(msg);
                }
                r.addProperty("hasAttachments", true);
                return array(out);
            }
            case "deleteAttachment": st.files.remove(MobileApi.s(p, 1)); return JsonNull.INSTANCE;
            default: throw new MobileApi.RpcError(-32601, "Method not found: " + method);
        }
    }

    /** Files the requests seed.json lists under the request form's "filed" (login and field values), as calc on a ready form does. */
    void seedRequests() {
        JsonObject def = st.forms.getAsJsonObject(REQUEST_FORM);
        if (!def.has("filed")) return;
        for (JsonElement e : def.getAsJsonArray("filed")) {
            JsonObject form = form(REQUEST_FORM, def, null);
            for (var v : e.getAsJsonObject().getAsJsonObject("values").entrySet()) setValue(form, v.getKey(), v.getValue());
            JsonObject r = file(st.users.get(e.getAsJsonObject().get("login").getAsString()), calc(form));
            // a seeded request's status ({"text": "Выполнена", "code": "ACCEPT"}): the actions follow it
            if (e.getAsJsonObject().has("status")) {
                JsonObject s = e.getAsJsonObject().getAsJsonObject("status");
                r.add("currentStatus", status(str(s, "text"), str(s, "code")));
                r.add("allowed", allowed(str(s, "code")));
            }
        }
    }

    /** The actions a request's status allows: an accepted one is revoked, a done one reviewed, a revoked one neither. */
    static JsonArray allowed(String code) {
        JsonArray a = new JsonArray();
        if (!"ERROR".equals(code)) a.add("MESSAGING");
        if ("NORMAL".equals(code)) a.add("REVOKE");
        if ("ACCEPT".equals(code)) a.add("REVIEW");
        return a;
    }

    JsonObject action(String invoiceId, Store.User u) {
        JsonObject a = new JsonObject();
        a.addProperty("account", invoiceId); a.add("address", addr());
        a.addProperty("count", st.userRequests.values().stream().filter(r -> r.get("account").getAsString().equals(u.pan)).count());
        JsonArray desc = new JsonArray(); desc.add("Поверка приборов учёта"); a.add("description", desc);
        a.addProperty("id", REQUEST_FORM); a.addProperty("invoiceId", invoiceId == null ? "" : invoiceId);
        a.add("name", st.forms.getAsJsonObject(REQUEST_FORM).get("title"));
        a.add("provider", provider()); a.addProperty("type", "USER_REQUEST");
        return m.shape("RAction", a);
    }

    /** The action that files a new request: its form (getForm) is the request form, filed by calc once ready. */
    JsonObject newRequestAction(String invoiceId, Store.User u) {
        JsonObject a = action(invoiceId, u);
        a.addProperty("type", "FORM"); a.addProperty("name", "Новая заявка");
        return m.shape("RAction", a);
    }

    JsonObject file(Store.User u, JsonObject form) {
        String id = UUID.randomUUID().toString();
        JsonObject r = new JsonObject();
        r.addProperty("account", u.pan); r.addProperty("actionId", REQUEST_FORM);
        r.add("allowed", allowed("NORMAL"));
        r.add("currentStatus", status("Принята", "NORMAL"));
        JsonArray desc = new JsonArray();
        for (JsonElement fe : form.getAsJsonArray("fields")) {
            JsonObject f = fe.getAsJsonObject();
            if (!f.get("value").isJsonNull()) desc.add(f.get("name").getAsString() + ": " + f.get("value").getAsString());
        }
        r.add("description", desc); r.add("form", form); r.addProperty("hasAttachments", false); r.addProperty("id", id);
        r.addProperty("invoiceId", ""); r.addProperty("messageCount", 0); r.addProperty("messageNewCount", 0);
        r.addProperty("messageNewFromOrder", 0); r.add("name", form.get("title"));
        r.addProperty("no", String.valueOf(1000 + st.userRequests.size() + 1));
        r.addProperty("orderDescend", Long.MAX_VALUE - System.currentTimeMillis());
        r.add("possibleAttachments", new JsonArray()); r.add("provider", provider());
        st.userRequests.put(id, m.shape("RUserRequest", r));
        st.userRequestMessages.put(id, new ArrayList<>());
        JsonObject ev = new JsonObject(); ev.addProperty("type", "USER_REQUEST"); ev.addProperty("id", id);
        st.event("userRequest", ev);
        return st.userRequests.get(id);
    }

    JsonObject request(String id, Store.User u) {
        JsonObject r = st.userRequests.get(id);
        if (r == null || !r.get("account").getAsString().equals(u.pan)) throw new MobileApi.RpcError(-1, "Заявка не найдена: " + id);
        return r;
    }

    List<JsonObject> messages(String id, Store.User u) {
        request(id, u);
        return st.userRequestMessages.get(id);
    }

    JsonObject message(Store.User u, String text, JsonObject attachment) {
        JsonObject msg = new JsonObject();
        msg.add("attachment", attachment == null ? JsonNull.INSTANCE : attachment);
        msg.addProperty("authorShortName", u.fio == null ? u.login : u.fio.split(" ")[0]);
        msg.addProperty("date", Store.now()); msg.addProperty("direction", "OUTPUT");
        msg.addProperty("id", UUID.randomUUID().toString());
        msg.addProperty("orderDescend", Long.MAX_VALUE - System.nanoTime());
        msg.addProperty("text", text == null ? "" : text);
        return m.shape("RUserRequestMessage", msg);
    }

    JsonObject status(String text, String code) {
        JsonObject s = new JsonObject();
        s.addProperty("date", Store.now()); s.addProperty("direction", "INPUT"); s.addProperty("id", UUID.randomUUID().toString());
        s.addProperty("orderDescend", Long.MAX_VALUE - System.currentTimeMillis()); s.addProperty("status", text);
        s.addProperty("statusCode", code);
        return m.shape("RUserRequestStatus", s);
    }

    JsonObject provider() {
        JsonObject pr = new JsonObject();
        JsonArray desc = new JsonArray(); desc.add("Сервисная служба"); pr.add("description", desc);
        pr.addProperty("id", "prov-1"); pr.addProperty("invoiceName", "Сервис"); pr.addProperty("name", "Сервисная служба");
        pr.addProperty("order", "1");
        return m.shape("RProvider", pr);
    }

    JsonObject addr() {
        JsonObject a = new JsonObject(); a.addProperty("name", ""); a.addProperty("order", "1");
        return a;
    }

    static JsonArray array(List<JsonObject> items) { return MobileApi.array(items); }
}
