package app.session

import kotlinx.serialization.json.Json

/** The JSON codec for the backend's models (lenient about fields the app does not know). */
object CodecHolder {
    @JvmStatic
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    @JvmStatic
    val codec: Json
        get() = json
}
