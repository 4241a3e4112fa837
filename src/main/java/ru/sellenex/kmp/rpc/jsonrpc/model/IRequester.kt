/*
 * Sealed pair of transport contracts that each send one call under a time limit, one for text
 * requests and replies and one for raw bytes.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import app.error.ApiException
import app.network2.RpcException
import kotlin.time.Duration

sealed interface IRequester {

    abstract class JsonRequester: IRequester {
        /**
         * Only the text variant declares these checked exceptions for Java callers.
         */
        @Throws(ApiException::class, RpcException::class)
        abstract suspend fun request(timed: Duration, req: String?, method: String?, id: String?): String
    }

    abstract class BinRequester: IRequester {
        abstract suspend fun request(timed: Duration, req: ByteArray?, method: String?, id: String?): ByteArray
    }

}
