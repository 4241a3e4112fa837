// Stand-in for the app's server (loopback only): shapes every answer after the client's own models.
package com.telrotec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The kmp client decodes with kotlinx-serialization (ignoreUnknownKeys off, no defaults for most fields), so an answer
 * must carry exactly the model's fields: missing nullable ones become null, missing non-null ones get a zero value of
 * their Kotlin type, and keys the model does not have are dropped. models.json lists the fields (name, Kotlin type).
 */
final class Models {
    private final JsonObject models;
    private final JsonObject enums;

    Models() {
        try (var in = new InputStreamReader(Models.class.getResourceAsStream("/models.json"), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            models = root.getAsJsonObject("models");
            enums = root.getAsJsonObject("enums");
        } catch (Exception e) {
            throw new IllegalStateException("models.json", e);
        }
    }

    /** Shapes {@code src} as model {@code type}; nested models, lists and maps are shaped too. */
    JsonObject shape(String type, JsonObject src) {
        JsonArray fields = models.getAsJsonArray(type);
        if (fields == null) throw new IllegalArgumentException("unknown model " + type);
        JsonObject out = new JsonObject();
        for (JsonElement f : fields) {
            String name = f.getAsJsonArray().get(0).getAsString();
            String kt = f.getAsJsonArray().get(1).getAsString();
            JsonElement v = src == null ? null : src.get(name);
            out.add(name, value(kt, v));
        }
        return out;
    }

    JsonElement value(String kt, JsonElement v) {
        boolean nullable = kt.endsWith("?");
        String t = nullable ? kt.substring(0, kt.length() - 1) : kt;
        if (v == null || v.isJsonNull()) return nullable ? JsonNull.INSTANCE : zero(t);
        if (t.startsWith("List<") || t.startsWith("MutableList<")) {
            String el = t.substring(t.indexOf('<') + 1, t.length() - 1);
            JsonArray a = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) a.add(value(el, e));
            return a;
        }
        if (t.startsWith("Map<")) {
            String val = t.substring(t.indexOf(',') + 1, t.length() - 1);
            JsonObject m = new JsonObject();
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) m.add(e.getKey(), value(val, e.getValue()));
            return m;
        }
        if (models.has(t)) return shape(t, v.getAsJsonObject());
        if (t.equals("Money")) return new JsonPrimitive(Money.of(v.getAsString()));
        if (t.equals("NumDecimal")) return new JsonPrimitive(v.getAsString());
        return v;
    }

    private JsonElement zero(String t) {
        switch (t) {
            case "String": case "CLocalDateTime": return new JsonPrimitive(t.equals("String") ? "" : "1970-01-01T00:00:00");
            case "Int": case "Long": return new JsonPrimitive(0);
            case "Boolean": return new JsonPrimitive(false);
            case "Money": return new JsonPrimitive(Money.of("0"));
            case "NumDecimal": return new JsonPrimitive("0");
            case "GxForm": return new JsonObject();
            default:
                if (t.startsWith("List<") || t.startsWith("MutableList<")) return new JsonArray();
                if (t.startsWith("Map<")) return new JsonObject();
                if (enums.has(t)) {
                    JsonArray vals = enums.getAsJsonArray(t);
                    for (JsonElement e : vals) if (e.getAsString().equals("UNKNOWN")) return e;
                    return vals.get(0);
                }
                if (models.has(t)) return shape(t, new JsonObject());
                return JsonNull.INSTANCE;
        }
    }

    /** Money on the wire: a decimal number of roubles with two places. */
    static final class Money {
        static java.math.BigDecimal of(String s) {
            return new java.math.BigDecimal(s.trim()).setScale(2, java.math.RoundingMode.HALF_UP);
        }
    }
}
