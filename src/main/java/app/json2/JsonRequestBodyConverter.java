/*
 * Serialises a value to JSON in memory and wraps the bytes as an OkHttp request body typed as
 * UTF-8 JSON.
 */
package app.json2;

import app.json.util.JsonAdapter;
import app.json.util.JsonUtf8Writer;

import buffer.Buffer;
import buffer.ByteString;

import app.ui.state.ActionContinuation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class JsonRequestBodyConverter implements ActionContinuation {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public final JsonAdapter adapter;

    public JsonRequestBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) {
        Buffer buffer = new Buffer();
        JsonUtf8Writer jsonWriter = new JsonUtf8Writer(buffer);
        adapter.toJson(jsonWriter, value);
        // Reads all size bytes of the buffer into one byte string, so the body content is complete
        // before the body is created.
        ByteString content = buffer.readByteString(buffer.size);
        return RequestBody.create(JSON_MEDIA_TYPE, content);
    }
}
