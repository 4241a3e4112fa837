package ru.sellenex.kmp.rpc.jsonrpc.model

import app.error.ApiException
import app.network2.RpcException
import kotlin.time.Duration

interface IRequester {

    abstract class JsonRequester: IRequester {
        /**
         * On Kotlin/Native, only the listed exception types reach Swift or Objective-C callers as
         * errors; any other exception terminates the process.
         */
        @Throws(ApiException::class, RpcException::class)
        abstract suspend fun request(duration: Duration, body: String, method: String, idempotencyKey: String): String
    }

    abstract class BinRequester: IRequester {
        abstract suspend fun request(duration: Duration, body: ByteArray, method: String, idempotencyKey: String): ByteArray
    }

}
