/*
 * Parses an OkHttp response body into an object through a JSON adapter, rejects trailing content
 * after the first value, and closes the body on every path.
 */
package app.json2;

import app.json.util.JsonAdapter;
import app.json.util.JsonUtf8Reader;
import app.json.util.Token;

import buffer.BufferedSource;
import buffer.ByteString;

import errors.AppException;

import app.ui.state.ActionContinuation;

import hex.ByteStrings;

import okhttp3.ResponseBody;

public final class JsonResponseBodyConverter implements ActionContinuation {
    public static final ByteString UTF8_BOM = ByteStrings.decodeHex("EFBBBF");

    public final JsonAdapter adapter;

    public JsonResponseBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object objValue) {
        ResponseBody value = (ResponseBody) objValue;
        BufferedSource source = value.source();
        try {
            // Skip a leading UTF-8 byte order mark.
            if (source.rangeEquals(0, UTF8_BOM)) {
                // Skipping the marker's byte count lets the reader start at the first JSON
                // character.
                source.skip(UTF8_BOM.data.length);
            }
            JsonUtf8Reader jsonReader = new JsonUtf8Reader(source);
            Object result = adapter.fromJson(jsonReader);
            // Anything left after the parsed value, such as a second value, makes the conversion
            // fail with an AppException.
            if (jsonReader.peek() != Token.END_DOCUMENT) {
                throw new AppException("JSON document was not fully consumed.", 1);
            }
            return result;
        } finally {
            // Closing in finally releases the body on success, on the trailing-content error and
            // on any parse exception.
            value.close();
        }
    }
}
