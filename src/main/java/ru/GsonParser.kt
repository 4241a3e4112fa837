package ru

import gf.a_2
import hf.c_2
import java.lang.reflect.Type
import app.json.ServerSetting
import ru.sellenex.jsonrpc.IParser
import ze.n_2
import ze.t_2

/**
 * Each setting registers its adapter for its own type, so parsing and printing both go through
 * these custom adapters.
 */
class GsonParser(parsers: List<ServerSetting>) : IParser {

    val gson = n_2().apply {
        j = true
        b(128, 8)
        g = true

        parsers.forEach {
            c(
                it.type(),
                it.adapter()
            )
        }
    }.a()

    override fun <T : Any> fromJson(json: String?, type: Class<T>): T? {
        return gson.b(
            json,
            a_2<T>(type)
        )
    }

    override fun <T> fromJson(json: String?, type: Type): T? {
        return gson.b(
            json,
            a_2<T>(type)
        )
    }

    /**
     * Only these two exception types count as malformed input. Any other throwable is reported as
     * not a format error.
     */
    override fun isFormatException(th: Throwable): Boolean {
        return (th is t_2 || th is c_2)
    }

    override fun toJson(src: Any?): String {
        return gson.f(src)
    }

}
