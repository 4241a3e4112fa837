/*
 * Adapts a blocking request method to the suspending asyncRequest contract, so implementers supply
 * only request.
 */
package ru.sellenex.jsonrpc

interface IRequester : IRequesterAsync {
    /**
     * Calls request directly with no dispatcher switch, so the coroutine's thread blocks until
     * request returns.
     */
    override suspend fun asyncRequest(data: String, method: String): String {
        return request(data, method)
    }
    fun request(data : String?, method: String?) : String
}
