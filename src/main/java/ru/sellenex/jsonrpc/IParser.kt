/*
 * Declares conversion between objects and JSON strings, plus a test for whether a Throwable counts
 * as a format error.
 */
package ru.sellenex.jsonrpc

import java.lang.reflect.Type

interface IParser {
    fun<T> fromJson(value : String, type : Class<T>) : T
    /**
     * A reflective Type can describe generic targets such as List<Foo>, which a plain Class
     * cannot.
     */
    fun<T> fromJson(value : String, type : Type) : T
    fun toJson(src : Any) : String
    fun isFormatException(throwable : Throwable) : Boolean
}
