/*
 * Wraps one Gson instance behind IParser for reading and writing JSON. The instance is built once
 * in the constructor with null serialization, lenient parsing and one type adapter per supplied
 * setting, so every later call shares that configuration.
 */
package ru

import com.google.gson.GsonBuilder as n_2
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException as c_2
import java.lang.reflect.Type
import app.json.ServerSettings.GsonSetting as ServerSetting
import ru.sellenex.jsonrpc.IParser
import com.google.gson.JsonSyntaxException as t_2

class GsonParser(parsers: List<ServerSetting>) : IParser {

    val gson = n_2().apply {
        serializeNulls()
        excludeFieldsWithModifiers(128, 8)
        setLenient()

        parsers.forEach {
            registerTypeAdapter(
                it.type(),
                it.adapter()
            )
        }
    }.create()

    override fun <T> fromJson(json: String, type: Class<T>): T {
        return gson.fromJson(
            json,
            TypeToken.get(type)
        )
    }

    override fun <T> fromJson(json: String, type: Type): T {
        return gson.fromJson(
            json,
            TypeToken.get(type) as TypeToken<T>
        )
    }

    /**
     * Lets callers tell malformed or mistyped JSON apart from other failures; any other throwable
     * gives false.
     */
    override fun isFormatException(th: Throwable): Boolean {
        return (th is t_2 || th is c_2)
    }

    override fun toJson(src: Any): String {
        return gson.toJson(src)
    }

}
