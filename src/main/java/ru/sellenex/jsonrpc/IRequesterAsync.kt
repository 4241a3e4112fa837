/*
 * Declares one suspending call that takes a data string and a method string and returns a String.
 */
package ru.sellenex.jsonrpc

interface IRequesterAsync {
    suspend fun asyncRequest(data : String, method: String): String
}
