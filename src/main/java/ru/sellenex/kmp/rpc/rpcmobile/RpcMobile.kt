/*
 * Implements the mobile RPC service as a thin layer over one JsonRpcClient held in rpc. Every
 * suspending method encodes its arguments one at a time in the format of the client's primary
 * requester: byte arrays when it is binary, JSON elements when it is JSON. A null argument is left
 * as a null slot in the positional list. The method then picks requester2 instead of requester
 * only when requester2 is set and the method name is in newRpcMethods, wraps the list in a
 * JSON-RPC 2.0 request with id 0, and sends it with a timeout from getDuration and a fresh
 * correlation id from randomId. JSON replies are decoded once with a response serializer that
 * already knows the result type; binary replies are decoded into an envelope whose res() gives raw
 * result bytes, which are then decoded a second time. A null from res() becomes a null return, and
 * no call state is kept in this class between calls.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.NumDecimal
import app.util2.randomId
import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.StringFormat
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.serializer
import money.Money
import app.debug.LogLevel
import app.messaging.DelegatingHolder as Logger
import io.ktor.client.HttpClient
import ru.sellenex.kmp.rpc.jsonrpc.DUR_LONG
import ru.sellenex.kmp.rpc.jsonrpc.DUR_MEDIUM
import ru.sellenex.kmp.rpc.jsonrpc.GetDurationFunc
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester.BinRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester.JsonRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import ru.sellenex.kmp.rpc.urequest.RAction

/**
 * Keeps no settings of its own: each method reads requester, requester2, newRpcMethods,
 * binaryFormat, stringFormat and getDuration from rpc at the moment it runs, so the client's
 * settings at call time decide the route and the encoding. The secondary constructors only differ
 * in how they build that client.
 */
class RpcMobile(
    public override val rpc: JsonRpcClient,
) : IRpcMobileSrv {
    /**
     * version() returns a fixed literal from the companion, so it can be read without an instance
     * and never touches the client.
     */
    companion object {
        /**
         * Версия Rpc
         */
        fun version() = "0.7.49"
    }

    /**
     * Sends actionsByInvoice with one optional id and returns the server's list with its null
     * entries kept. The suppression covers the two unchecked casts of rParams, one in each branch
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun actionsByInvoice(invoiceId: String?): List<RAction?>? {
        // One string drives four things: the method field of the request body, the getDuration
        // lookup, the newRpcMethods check and the name passed to request, so a typo here changes
        // all four together.
        val mName = "actionsByInvoice"
        // Only an alias of rpc, read to pick the parameter encoding; it is the same object the
        // rest of the method uses.
        val formatRpc = this.rpc
        // Parameters are encoded in the format of the primary requester
        val rParams = listOf(
            invoiceId?.let {
                // With a non-null invoiceId the primary requester's kind picks bytes or a JSON
                // element; with null the let is skipped and rParams becomes a list holding one
                // null, so the request still has one positional slot.
                when (formatRpc.requester) {
                    is IRequester.BinRequester -> formatRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
                    is IRequester.JsonRequester -> formatRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
                }
            }
        )
        val method = mName
        // A fresh correlation id per call, handed to request beside the body; the id field written
        // inside the body stays 0.
        val xid = randomId()
        // With the default getDuration from the full constructor, a name that does not end in
        // async, like this one, gets DUR_MEDIUM.
        val timeout = rpc.getDuration(mName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(mName)) rpc.requester2!! else rpc.requester
        // The branch follows the requester chosen for the call, while rParams followed
        // rpc.requester; the unchecked casts below therefore hold only when requester2, if chosen,
        // is of the same kind as requester.
        return when (requester) {
            is IRequester.BinRequester -> {
                // The parameters are already byte arrays here, so the request object only wraps
                // them before the whole envelope is encoded once more.
                val request = JsonRpcRequestBin(0, "2.0", method, rParams as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends until the chosen requester returns the raw reply bytes for this method,
                // with the timeout and correlation id computed above.
                val response = requester.request(timeout, body, method, xid)
                // Two decodes: first the envelope into JsonRpcResponseBin, whose res() gives the
                // result as bytes or null, then those bytes into the list; a null result skips the
                // second decode and the method returns null.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()?.let {
                    rpc.binaryFormat.decodeFromByteArray(ListSerializer(RAction.serializer().nullable), it)
                }
            }
            is IRequester.JsonRequester -> {
                // Each parameter is already a JsonElement and is placed into the request as it is;
                // the whole request is then encoded to one string.
                val request = JsonRpcRequest(0, "2.0", method, rParams as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, method, xid)
                // Only one decode is needed, since the response serializer is built with the list
                // type; res() then returns the typed list or null.
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(RAction.serializer().nullable)),
                    response
                ).res()
            }
        }
    }

    /**
     * Sends six optional arguments in the fixed order unp, network, instrument, transaction,
     * email, data and returns the remote Boolean or null. Being marked deprecated does not stop a
     * call from sending the request.
     */
    @Deprecated(
        message = "deprecated by java",
    )
    override suspend fun applePay(
        unp: Long?,
        network: String?,
        instrument: String?,
        transaction: String?,
        email: String?,
        data: String?,
    ): Boolean? {
        // client and rpc are one object; client is used from the request step onward.
        val client = rpc
        // Each argument is encoded in the format of the primary requester
        val unp: Any? = with(rpc) {
            // A null argument is not encoded at all, so the server receives a null slot rather
            // than an encoded null value.
            if (unp == null) {
                null
            } else {
                // Inside with(rpc), requester resolves to rpc.requester, so the format follows the
                // primary requester and not the one later chosen for the call.
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(Long.serializer().nullable, unp)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(Long.serializer().nullable, unp)
                }
            }
        }
        // network follows the same rule with a nullable String serializer; its slot is null when
        // network is null.
        val network: Any? = with(rpc) {
            if (network == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, network)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, network)
                }
            }
        }
        // instrument, transaction, email and data below repeat the same rule, each encoded on its
        // own, so one null argument never affects the encoding of the others.
        val instrument: Any? = with(rpc) {
            if (instrument == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, instrument)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, instrument)
                }
            }
        }
        val transaction: Any? = with(rpc) {
            if (transaction == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, transaction)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, transaction)
                }
            }
        }
        val email: Any? = with(rpc) {
            if (email == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, email)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, email)
                }
            }
        }
        val data: Any? = with(rpc) {
            if (data == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, data)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, data)
                }
            }
        }
        // The list always has six entries, so a call with every argument null still sends six null
        // slots and no later argument shifts into an earlier position.
        val params = listOf(
            unp,
            network,
            instrument,
            transaction,
            email,
            data,
        )
        // Correlation id for request; the request body itself carries id 0.
        val id = randomId()
        // Timeout looked up by method name from the client's getDuration function.
        val duration = client.getDuration("applePay")
        // The secondary requester is used only for methods it is known to support
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("applePay")) {
            // Chosen only when both tests pass; for example newRpcMethods containing this name but
            // no requester2 set still sends the call through the primary requester.
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast: the entries really are ByteArray only when the primary requester
                // was binary as well.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "applePay", params as List<ByteArray?>)
                // The envelope is encoded with the same binaryFormat that produced the argument
                // bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the raw reply bytes from the chosen requester.
                val response = requester.request(duration, body, "applePay", id)
                // res() yields the result bytes or null; the if below turns null into a null
                // return without trying to decode.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // The result bytes hold one encoded Boolean, decoded with the non-null Boolean
                    // serializer.
                    client.binaryFormat.decodeFromByteArray(Boolean.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements, which holds when the arguments were encoded for
                // a JSON requester.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "applePay", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "applePay", id)
                // The typed response serializer decodes the Boolean directly, so there is no
                // second decode on this path.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Boolean.serializer()), response).res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Full constructor: builds the JsonRpcClient from every setting, and the shorter constructors
     * below all delegate here. The default getDuration gives DUR_LONG to names ending in the
     * lowercase suffix async and DUR_MEDIUM to the rest; endsWith is case-sensitive, so a name
     * ending in Async would get DUR_MEDIUM, and none of the method names used in this class end in
     * async. The version argument reaches the client as newVersion.
     */
    constructor(
        url: String? = null,
        httpClient: HttpClient? = null,
        binaryFormat: BinaryFormat? = null,
        stringFormat: StringFormat? = null,
        addSdkVersion: Boolean = true,
        httpClient2: HttpClient? = null,
        requester2: IRequester? = null,
        newRpcMethods: List<String> = listOf(),
        getDuration: GetDurationFunc = { m -> if (m.endsWith("async")) DUR_LONG else DUR_MEDIUM },
        version: String? = null,
        versions: Map<String, String> = mapOf(),
        logger: Logger? = null,
        formatLog: Boolean = false,
        logLevels: List<LogLevel> = listOf()
    ) : this(
        // The client is built from the values every secondary constructor below passes along.
        rpc = JsonRpcClient(
        url = url,
        httpClient = httpClient,
        binaryFormat = binaryFormat,
        stringFormat = stringFormat,
        addSdkVersion = addSdkVersion,
        httpClient2 = httpClient2,
        requester2 = requester2,
        newRpcMethods = newRpcMethods,
        getDuration = getDuration,
        newVersion = version,
        versions = versions,
        logger = logger,
        formatLog = formatLog,
        logLevels = logLevels
    )
    )

    /**
     * Four-argument form: passes addSdkVersion true, no second HTTP client, no requester2 and an
     * empty newRpcMethods, so every call goes through the primary requester; getDuration, version,
     * versions, logger and the log settings keep the full constructor's defaults.
     */
    constructor(
        url: String? = null,
        httpClient: HttpClient? = null,
        binaryFormat: BinaryFormat? = null,
        stringFormat: StringFormat? = null,
    ) : this(
        url,
        httpClient,
        binaryFormat,
        stringFormat,
        true,
        null,
        null,
        listOf(),
    )

    /** @param addSdkVersion добавлять версию SDK в версию */
    constructor(
        url: String? = null,
        httpClient: HttpClient? = null,
        binaryFormat: BinaryFormat? = null,
        stringFormat: StringFormat? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        url,
        httpClient,
        binaryFormat,
        stringFormat,
        addSdkVersion,
        null,
        null,
        listOf()
    )

    /**
     * URL and version only: no HttpClient and no formats are given, and rpcVer reaches the full
     * constructor's version parameter, which passes it to the client as newVersion.
     */
    constructor(
        rpcUrl: String? = null,
        rpcVer: String? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        rpcUrl,
        httpClient = null,
        null,
        null,
        addSdkVersion,
        version = rpcVer,
    )

    /**
     * Same as the form above plus a caller-supplied HttpClient; overload resolution tells the two
     * apart by the third argument, Boolean there and HttpClient? here.
     */
    constructor(
        rpcUrl: String? = null,
        rpcVer: String? = null,
        httpClient: HttpClient? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        rpcUrl,
        httpClient,
        null,
        null,
        addSdkVersion,
        version = rpcVer,
    )

    /**
     * Reads rpc.logger on every access and keeps no copy of its own.
     */
    val logger: Logger? get() = rpc.logger

    /**
     * The header setters only forward to the client; this class holds no header state.
     */
    fun setHeadersHost(host: String?) = rpc.setHeadersHost(host)

    /**
     * Forwards the four values in the same order to the client's setter.
     */
    fun setHeadersDeviceGuid(
        deviceGuid: String?,
        appGuid: String?,
        appVersion: String?,
        userGuid: String?
    ) = rpc.setHeadersDeviceGuid(deviceGuid, appGuid, appVersion, userGuid)

    fun setHeadersToken(token: String?) = rpc.setHeadersToken(token)

    /**
     * Sends a card number and a list of GUIDs as two positional arguments and returns a
     * BindResult, or null when the reply has no result.
     */
    override suspend fun bindAbonentService(
        pan: String?,
        guids: List<String>?,
    ): BindResult? {
        // Alias of rpc used for the call itself; the argument encoding below reads rpc directly,
        // which is the same object.
        val client = rpc
        // Arguments are encoded according to the client's main requester
        val args = listOf(
            pan?.let {
                // The non-null String serializer fits because let only runs for a non-null pan.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
                }
            },
            guids?.let {
                // The list serializer allows null elements; a List<String> is accepted because it
                // is a subtype of List<String?>.
                when (rpc.requester) {
                    is IRequester.BinRequester ->
                        rpc.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable), it)
                    is IRequester.JsonRequester ->
                        rpc.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable), it)
                }
            }
        )
        // Correlation id for this call, kept apart from the id 0 written into the body.
        val id = randomId()
        // Timeout for bindAbonentService from the client's getDuration.
        val duration = client.getDuration("bindAbonentService")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester =
            if (client.requester2 != null && client.newRpcMethods.contains("bindAbonentService")) client.requester2
            else client.requester
        // The branch follows the chosen requester while args followed client.requester; both are
        // expected to be of the same kind for the casts inside to hold.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "bindAbonentService", args as List<ByteArray?>)
                // The binary envelope is encoded with the same binaryFormat that produced the
                // argument bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "bindAbonentService", id)
                // First decode gives the envelope; only non-null result bytes from res() are
                // decoded into BindResult, otherwise the method returns null.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(BindResult.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "bindAbonentService", args as List<JsonElement?>)
                // The JSON envelope is encoded to one string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "bindAbonentService", id)
                // The typed response serializer decodes BindResult in the same pass.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(BindResult.serializer()),
                    response
                ).res()
            }
        }
    }

    /**
     * Sends pan, the PayFinances and the recurrent-payment flag in that order and returns the
     * resulting PayHistoryItem or null.
     */
    override suspend fun cartSave(
        pan: String?,
        payFinances: PayFinances?,
        createRecurrentPayment: Boolean,
    ): PayHistoryItem? {
        // Alias of rpc for the send and decode steps.
        val client = rpc
        // Arguments are encoded according to the client's main requester
        val args = listOf(
            pan?.let {
                // pan is optional: null gives a null slot, otherwise the primary requester decides
                // between bytes and a JSON element.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
                }
            },
            payFinances?.let {
                // PayFinances is encoded as one object with its own serializer; the Boolean after
                // it has no null check because the parameter is non-null, so the third slot is
                // always filled, e.g. (null, null, true) sends two null slots and an encoded true.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(PayFinances.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(PayFinances.serializer(), it)
                }
            },
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    rpc.binaryFormat.encodeToByteArray(Boolean.serializer(), createRecurrentPayment)
                is IRequester.JsonRequester ->
                    rpc.stringFormat.encodeToJsonElement(Boolean.serializer(), createRecurrentPayment)
            }
        )
        // Correlation id; the body carries id 0.
        val id = randomId()
        // Timeout for cartSave.
        val duration = client.getDuration("cartSave")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester =
            if (client.requester2 != null && client.newRpcMethods.contains("cartSave")) client.requester2
            else client.requester
        // The casts inside each branch rely on args having been encoded for the same requester
        // kind as the chosen one.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "cartSave", args as List<ByteArray?>)
                // Binary envelope encoded with the client's binaryFormat.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Sends the bytes and suspends for the raw reply.
                val response = requester.request(duration, body, "cartSave", id)
                // The second decode into PayHistoryItem runs only when res() gives bytes;
                // otherwise the method returns null.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(PayHistoryItem.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "cartSave", args as List<JsonElement?>)
                // JSON envelope encoded as one string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "cartSave", id)
                // Decodes the reply straight into PayHistoryItem through the typed response
                // serializer.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PayHistoryItem.serializer()),
                    response
                ).res()
            }
        }
    }

    /**
     * Delegates entirely to the client, so the text is whatever JsonRpcClient.toString produces.
     */
    override fun toString() = rpc.toString()

    /**
     * Sends a card number and a list of PayFinance and returns the string result, or null when the
     * reply carries none.
     */
    override suspend fun cartSaveUUID(
        pan: String?,
        payFinances: List<PayFinance>?
    ): String? {
        // Alias used for the timeout lookup, the requester choice and both formats.
        val client = rpc

        // each argument is encoded for the client's default requester
        val args: List<Any?> = listOf(
            run { val encodable = pan
                // Each run block binds its value and the client; a null value short-circuits to a
                // null slot before any format is touched.
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(String.serializer().nullable, encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(String.serializer().nullable, encodable)
                } },
            run { val encodable = payFinances
                // The list serializer is nullable at both levels, the list itself and each
                // PayFinance entry, although a null list never reaches it because of the check
                // above.
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(ListSerializer(PayFinance.serializer().nullable).nullable, encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(ListSerializer(PayFinance.serializer().nullable).nullable, encodable)
                } }
        )
        // Correlation id passed to request; the body id stays 0.
        val requestId = randomId()
        // Timeout for cartSaveUUID.
        val timeOut = client.getDuration ("cartSaveUUID")
        // methods listed in newRpcMethods go through the second requester when it is set
       return when (val requester = (if (client.newRpcMethods.contains("cartSaveUUID")) client.requester2
               ?: client.requester else client.requester)) {
            is IRequester.BinRequester -> {
                // id is passed by name, the jsonrpc version by position, then method and params by
                // name.
                val request = JsonRpcRequestBin(
                    id = 0,
                    "2.0",
                    method = "cartSaveUUID",
                    params = args as List<ByteArray?>
                )
                // The whole request is encoded to bytes with the binary format.
                val reqBytes: ByteArray = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends until the requester returns the reply bytes.
                val respBytes = requester.request(timeOut, reqBytes, "cartSaveUUID", requestId)
                // res() gives the result bytes or null.
                val jVal = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respBytes).res()
                // The elvis inside the argument list returns null from the whole method when jVal
                // is null, so decodeFromByteArray only ever receives a non-null array.
                client.binaryFormat.decodeFromByteArray(
                    String.serializer(),
                    jVal
                ?: return@cartSaveUUID null,
                )
            }

            is IRequester.JsonRequester -> {
                // JSON request built with the same fields as the binary one.
                val request = JsonRpcRequest(
                    id = 0,
                    "2.0",
                    method = "cartSaveUUID",
                    params = args as List<JsonElement?>
                )
                // The request is encoded to a JSON string.
                val reqStr: String = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val respStr = requester.request(timeOut, reqStr, "cartSaveUUID", requestId)
                // Single typed decode; res() returns the string or null.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), respStr).res()

            }
        }

    }

    /**
     * Same shape as cartSave without the flag: pan and PayFinances in two slots, result decoded as
     * PayHistoryItem. Being deprecated does not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun cartSaveWoCommission(
        pan: String?,
        payFinances: PayFinances?
    ): PayHistoryItem? {
        // Alias of rpc for the call.
        val client = rpc

        // each argument is encoded for the client's default requester
        val args: List<Any?> = listOf(
            run { val encodable = pan
                // A null pan gives a null slot; otherwise the non-null String serializer encodes
                // it.
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(String.serializer(), encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(String.serializer(), encodable)
                } },
            run { val encodable = payFinances
                // PayFinances is encoded whole with its own serializer, or left as a null slot.
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(PayFinances.serializer(), encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(PayFinances.serializer(), encodable)
                } }
        )
        // Correlation id, kept apart from the body id 0.
        val requestId = randomId()
        // Timeout for this method name.
        val timeOut = client.getDuration ("cartSaveWoCommission")
        // methods listed in newRpcMethods go through the second requester when it is set
       return when (val requester = (if (client.newRpcMethods.contains("cartSaveWoCommission")) client.requester2
               ?: client.requester else client.requester)) {
            is IRequester.BinRequester -> {
                // Binary request envelope with id 0.
                val request = JsonRpcRequestBin(
                    id = 0,
                    "2.0",
                    method = "cartSaveWoCommission",
                    params = args as List<ByteArray?>
                )
                // Envelope encoded with binaryFormat.
                val reqBytes: ByteArray = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val respBytes = requester.request(timeOut, reqBytes, "cartSaveWoCommission", requestId)
                // Result bytes or null from the decoded envelope.
                val jVal = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respBytes).res()
                // The elvis returns null from the method when there is no result, so the decode
                // only receives real bytes.
                client.binaryFormat.decodeFromByteArray(
                    PayHistoryItem.serializer(),
                    jVal
                ?: return@cartSaveWoCommission null,
                )
            }

            is IRequester.JsonRequester -> {
                // JSON request envelope with the same fields.
                val request = JsonRpcRequest(
                    id = 0,
                    "2.0",
                    method = "cartSaveWoCommission",
                    params = args as List<JsonElement?>
                )
                val reqStr: String = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val respStr = requester.request(timeOut, reqStr, "cartSaveWoCommission", requestId)
                // Typed decode to PayHistoryItem in one pass.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryItem.serializer()), respStr).res()

            }
        }

    }

    /**
     * Stores a list of PayFinance and returns the string the server replies with. The JSON branch
     * is listed first here; when matches by type, so the order of branches has no effect.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun cartStore(payFinances: List<PayFinance>?): String? {
        // Parameters are encoded with the format of the primary requester
        val encodeParams = listOf(
            if (payFinances == null) {
                // A null list becomes a null slot instead of an encoded null.
                null
            } else {
                // The encoding follows the primary requester, independent of which requester
                // serves the call.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(ListSerializer(PayFinance.serializer().nullable).nullable, payFinances)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(ListSerializer(PayFinance.serializer().nullable).nullable, payFinances)
                }
            },
        )
    	// Correlation id from randomId(); the body id is 0.
    	val uuid = randomId()
        // Timeout for cartStore.
        val duration = rpc.getDuration("cartStore")
        // Methods listed as new go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("cartStore")) rpc.requester2 else rpc.requester
        // The cast in each branch depends on encodeParams having been built for the same requester
        // kind as the chosen one.
        return when (requester) {
    	    is IRequester.JsonRequester -> {
        	    // JSON envelope around the parameter elements.
        	    val request = JsonRpcRequest(0, "2.0", "cartStore", encodeParams as List<JsonElement?>)
        	    val requestJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            	// Suspends for the raw JSON reply.
            	val responseJson = requester.request(duration, requestJson, "cartStore", uuid)
            	// One typed decode gives the string result or null.
            	rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), responseJson).res()
    	    }

    	    is IRequester.BinRequester -> {
        	    // Binary envelope around the parameter bytes.
        	    val request = JsonRpcRequestBin(0, "2.0", "cartStore", encodeParams as List<ByteArray?>)
       	        // Envelope encoded to bytes.
       	        val requestBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            	val responseBin = requester.request(duration, requestBin, "cartStore", uuid)
            	// Envelope decode; res() gives the result bytes or null.
            	val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseBin).res()
            	// A null result returns null; otherwise the bytes decode to String.
            	if (result != null) rpc.binaryFormat.decodeFromByteArray(String.serializer(), result) else null
    	    }
        }
    }

    /**
     * Sends a card number and a comment and returns Unit. The when below is a statement, so its
     * decoded value is dropped, but the reply is still decoded and an exception from decoding or
     * from res() leaves the method.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun changeDetailCard(pan: String?, comment: String?): Unit {
        // Parameters are encoded with the format of the primary requester
        val encodeParams = listOf(
            if (pan == null) {
                // A null pan gives a null slot.
                null
            } else {
                // Encoded with the primary requester's format.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), pan)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), pan)
                }
            },
            if (comment == null) {
                // A null comment gives a null slot, which keeps comment in the second position.
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), comment)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), comment)
                }
            },
        )
    	// Correlation id for the call.
    	val uuid = randomId()
        // Timeout for changeDetailCard.
        val duration = rpc.getDuration("changeDetailCard")
        // Methods listed as new go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("changeDetailCard")) rpc.requester2 else rpc.requester
        // Not returned: each branch exists only to send the request and read the reply.
        when (requester) {
    	    is IRequester.JsonRequester -> {
        	    // JSON envelope around the two parameter slots.
        	    val request = JsonRpcRequest(0, "2.0", "changeDetailCard", encodeParams as List<JsonElement?>)
        	    val requestJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            	val responseJson = requester.request(duration, requestJson, "changeDetailCard", uuid)
            	// The decoded response is discarded; decoding still runs over the whole reply.
            	rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), responseJson).res()
    	    }

    	    is IRequester.BinRequester -> {
        	    // Binary envelope around the two parameter slots.
        	    val request = JsonRpcRequestBin(0, "2.0", "changeDetailCard", encodeParams as List<ByteArray?>)
       	        val requestBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            	val responseBin = requester.request(duration, requestBin, "changeDetailCard", uuid)
            	// Result bytes or null.
            	val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseBin).res()
            	// The Unit decode runs only for non-null bytes and its value is dropped.
            	if (result != null) {
            	    rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), result)
            	}
    	    }
        }
    }

	//region [Rp]: imp_IRpcMobileSrv
	@Suppress("UNCHECKED_CAST")
	override suspend fun checkVersion(version : String?) : Int? {
		// argRpc is the same client as rpc, read only to encode the argument.
		val argRpc = rpc;
		// One slot: the encoded version string, or null when version is null.
		@Suppress("RemoveRedundantQualifierName") var _args = listOf(
			if (version == null) null else when (argRpc.requester) {
				is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, version)
				is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, version)
			}
		);
		// The run block yields the value of the when below, which is the method's result.
		return run {
			// Correlation id for the call; the body id is 0.
			val id = randomId()
			// Each branch nests encode, send, decode and res() in one expression: the binary
			// branch decodes the envelope and then the result bytes into Int, while the JSON
			// branch's typed serializer yields the Int directly.
			val duration = rpc.getDuration("checkVersion")
			// requester2, when set, serves the methods listed in newRpcMethods
			when (val _r = if (rpc.requester2 != null && rpc.newRpcMethods.contains("checkVersion")) rpc.requester2 else rpc.requester) {
				is IRequester.BinRequester -> res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), _r.request(duration, rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", "checkVersion", _args as List<ByteArray?>)), "checkVersion", id)))?.let { rpc.binaryFormat.decodeFromByteArray(Int.serializer(), it) }
				is IRequester.JsonRequester -> res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Int.serializer()), _r.request(duration, rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", "checkVersion", _args as List<JsonElement?>)), "checkVersion", id)))
			}
		}
	}

	/**
	 * Sends one message id and returns the server's list of ExtMessage with null entries kept.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun closeMessage(id : String?) : List<ExtMessage?>? {
		// Same client, read to encode the argument.
		val argRpc = rpc;
		// A null id gives a one-element list holding null.
		@Suppress("RemoveRedundantQualifierName") var _args = listOf(
			if (id == null) null else when (argRpc.requester) {
				is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer(), id)
				is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer(), id)
			}
		);
		// The run result is returned as the method's result.
		return run {
			// Shadows the id parameter: from here on id is the correlation id, and the original id
			// survives only inside _args.
			val id = randomId()
			// Timeout for closeMessage.
			val duration = rpc.getDuration("closeMessage")
			// requester2, when set, serves the methods listed in newRpcMethods
			when (val _r = if (rpc.requester2 != null && rpc.newRpcMethods.contains("closeMessage")) rpc.requester2 else rpc.requester) {
				is IRequester.BinRequester -> res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), _r.request(duration, rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", "closeMessage", _args as List<ByteArray?>)), "closeMessage", id)))?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(ExtMessage.serializer().nullable), it) }
				is IRequester.JsonRequester -> res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)), _r.request(duration, rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", "closeMessage", _args as List<JsonElement?>)), "closeMessage", id)))
			}
		}
	}
	//endregion imp_IRpcMobileSrv

    // region Client


    // endregion
    
    // region Poll
    
    @Deprecated("deprecated by java")
    override suspend fun createPoll(poll: Poll?, pollDetails: PollDetails?): String? {
        // client and the two aliases below are the same rpc object; the aliases are only read for
        // the argument encoding.
        val client = rpc
        val pollClient = rpc
        // A null poll becomes a null slot; otherwise Poll is encoded whole for the primary
        // requester.
        val pollParam: Any? = if (poll == null) null else when (pollClient.requester) {
            is IRequester.BinRequester -> pollClient.binaryFormat.encodeToByteArray(Poll.serializer(), poll)
            is IRequester.JsonRequester -> pollClient.stringFormat.encodeToJsonElement(Poll.serializer(), poll)
        }
        val detailsClient = rpc
        // Same rule for pollDetails, which takes the second slot.
        val detailsParam: Any? = if (pollDetails == null) null else when (detailsClient.requester) {
            is IRequester.BinRequester ->
                detailsClient.binaryFormat.encodeToByteArray(PollDetails.serializer(), pollDetails)
            is IRequester.JsonRequester ->
                detailsClient.stringFormat.encodeToJsonElement(PollDetails.serializer(), pollDetails)
        }
        // Two positional slots, poll first and details second.
        val params = listOf(pollParam, detailsParam)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for createPoll.
        val timeout = client.getDuration("createPoll")
        // methods listed in newRpcMethods go through the second requester when one is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("createPoll")) {
            // Taken only when requester2 is set and createPoll is in newRpcMethods; the primary
            // requester covers every other case.
            client.requester2!!
        } else {
            client.requester
        }
        // The casts below assume params were encoded for the same requester kind as the one chosen
        // here.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast to byte arrays for the binary envelope.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "createPoll", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Sends the bytes with the timeout and correlation id.
                val response = requester.request(timeout, body, "createPoll", id)
                // Envelope decoded; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // The bytes decode to the String result; a null result stays null.
                if (result != null) client.binaryFormat.decodeFromByteArray(String.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements for the JSON envelope.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "createPoll", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "createPoll", id)
                // Typed decode to String in one pass.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }
    
    // endregion

    override suspend fun deviceLogout() {
        // Alias of rpc for the whole call.
        val client = rpc
        // No arguments: the list is empty, so the casts below have no element to check.
        val params = emptyList<Any?>()
        // Correlation id for the call.
        val id = randomId()
        // Timeout for deviceLogout.
        val timeout = client.getDuration("deviceLogout")
        // methods listed in newRpcMethods go through the second requester when one is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("deviceLogout")) {
            // requester2 serves the call only when it is set and deviceLogout is listed in
            // newRpcMethods.
            client.requester2!!
        } else {
            client.requester
        }
        // The when is a statement; the method returns Unit whatever the reply holds.
        when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "deviceLogout", params as List<ByteArray?>)
                // An empty params list still produces a request envelope with an empty list.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "deviceLogout", id)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // The Unit decode runs only for non-null result bytes and its value is dropped.
                if (result != null) client.binaryFormat.decodeFromByteArray(Unit.serializer(), result)
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "deviceLogout", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "deviceLogout", id)
                // The decoded result is dropped; an exception from decoding or from res() still
                // leaves the method.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    /**
     * Sends token, app version, model and device type as four positional slots and returns Unit or
     * null.
     */
    override suspend fun deviceTokenSave(
        token: String?,
        appVersion: String?,
        model: String?,
        deviceType: DeviceTypeEnum?
    ): Unit? {
        // Each run receives the non-null value as this; a null argument skips run and leaves a
        // null slot, so four slots are always sent, e.g. (token, null, null, null) gives one
        // encoded value and three nulls.
        val p: List<Any?> = listOf(
            token?.run { when(rpc.requester) { 
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), this)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), this)
            }},
            appVersion?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, this)
            }},
            model?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, this)
            }},
            deviceType?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(DeviceTypeEnum.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(DeviceTypeEnum.serializer().nullable, this)
            }},
        )
        // Correlation id for the call.
        val reqId = randomId()
        // Timeout for deviceTokenSave.
        val duration = rpc.getDuration("deviceTokenSave")
        // methods listed in newRpcMethods go through the secondary requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("deviceTokenSave")) rpc.requester2!! else rpc.requester
        // The JSON case is listed first; when matches by type, so the order does not matter.
        return when (requester) {
            is IRequester.JsonRequester -> {
                // The cast assumes p holds JSON elements, that is, the primary requester was JSON
                // as well.
                val req = JsonRpcRequest(0, "2.0", "deviceTokenSave", p as List<JsonElement?>)
                val reqS = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val resS = requester.request(duration, reqS, "deviceTokenSave", reqId)
                // Typed decode to Unit; res() gives Unit or null.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), resS).res()
            }
            is IRequester.BinRequester -> {
                // The cast assumes p holds byte arrays.
                val req = JsonRpcRequestBin(0, "2.0", "deviceTokenSave", p as List<ByteArray?>)
                val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val resBin = requester.request(duration, reqBin, "deviceTokenSave", reqId)
                // Result bytes, when present, decode to Unit; otherwise null is returned.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin).res()
                    ?.let { rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
        }
    }
/**
 * Sends one PollVote and returns Unit or null. Being deprecated does not stop it from sending the
 * request.
 */
@Deprecated(message = "deprecated by java")
    override suspend fun fakePoll(
        pollVote: PollVote?
    ): Unit? {
        // One slot: the encoded vote, or null when pollVote is null.
        val p: List<Any?> = listOf(
            pollVote?.run { when(rpc.requester) { 
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(PollVote.serializer(), this)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(PollVote.serializer(), this)
            }},
        )
        // Correlation id for the call.
        val reqId = randomId()
        // Timeout for fakePoll.
        val duration = rpc.getDuration("fakePoll")
        // requester2 serves the call only when it is set and fakePoll is in newRpcMethods;
        // otherwise the primary requester does.
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("fakePoll")) rpc.requester2!! else rpc.requester
        return when (requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope; the cast relies on p holding JSON elements.
                val req = JsonRpcRequest(0, "2.0", "fakePoll", p as List<JsonElement?>)
                val reqS = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val resS = requester.request(duration, reqS, "fakePoll", reqId)
                // Typed decode to Unit.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), resS).res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope; the cast relies on p holding byte arrays.
                val req = JsonRpcRequestBin(0, "2.0", "fakePoll", p as List<ByteArray?>)
                val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val resBin = requester.request(duration, reqBin, "fakePoll", reqId)
                // The second decode to Unit runs only when result bytes exist.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin).res()
                    ?.let { rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
        }
    }

  /**
   * Fetches the current account; the call takes no arguments.
   */
  override suspend fun getAccount(): Account? {
    val client = rpc
    // Empty argument list, so the casts below have no elements to check.
    val params = emptyList<Any?>()
    // Correlation id for the call.
    val requestId = randomId()
    // Timeout for getAccount.
    val duration = client.getDuration("getAccount")
    // Methods listed in newRpcMethods go through the second requester when one is set
    val r = if (client.requester2 != null && client.newRpcMethods.contains("getAccount")) {
      // Chosen only when requester2 is set and getAccount is listed; otherwise the primary
      // requester serves the call.
      client.requester2
    } else {
      client.requester
    }
    // The branch is chosen by the kind of the requester picked above.
    return when (r) {
      is IRequester.BinRequester -> {
        // Binary envelope with id 0 and an empty params list.
        val req = JsonRpcRequestBin(
          0,
          "2.0",
          "getAccount",
          params as List<ByteArray?>
        )
        // The envelope is encoded inline and sent in the same call.
        val resp = r.request(duration,
          client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req),
          "getAccount",
          requestId
        )
        // First decode, into the binary envelope.
        val rb = client.binaryFormat.decodeFromByteArray(
          JsonRpcResponseBin.serializer(),
          resp
        )
        // res() gives bytes or null; bytes decode into Account, null stays null.
        rb.res()?.let {
          client.binaryFormat.decodeFromByteArray(Account.serializer(), it)
        }
      }
      is IRequester.JsonRequester -> {
        // JSON envelope with id 0 and no params.
        val req = JsonRpcRequest(
          0,
          "2.0",
          "getAccount",
          params as List<JsonElement?>
        )
        // Encoded to a string and sent with the same timeout and id.
        val resp = r.request(duration,
          client.stringFormat.encodeToString(JsonRpcRequest.serializer(), req),
          "getAccount",
          requestId
        )
        // Typed decode: the response serializer already carries Account, so no second step.
        val rs = client.stringFormat.decodeFromString(
          JsonRpcResponse.serializer(Account.serializer()),
          resp
        )
        // Account or null.
        rs.res()
      }
    }
  }
  
  /**
   * Sends one optional card number and returns the list of AddressActual with null entries kept.
   */
  override suspend fun getAddressActual(pan: String?): List<AddressActual?>? {
    // client and paramRpc are the same object; client serves the call and paramRpc the argument.
    val client = rpc
    val paramRpc = rpc
    // Parameters are encoded for the default requester
    val el0 = pan?.let {
      // For a non-null pan the primary requester's kind decides the encoding; a null pan skips let
      // and leaves el0 null.
      when (paramRpc.requester) {
        is IRequester.BinRequester ->
          paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
        is IRequester.JsonRequester ->
          paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
      }
    }
    // One positional slot.
    val params = listOf(el0)
    // Correlation id for the call.
    val requestId = randomId()
    // Timeout for getAddressActual.
    val duration = client.getDuration("getAddressActual")
    // Methods listed in newRpcMethods go through the second requester when one is set
    val r = if (client.requester2 != null && client.newRpcMethods.contains("getAddressActual")) {
      // requester2 serves the call only when it is set and the name is listed.
      client.requester2
    } else {
      client.requester
    }
    // The casts in each branch assume el0 matches the chosen requester's kind.
    return when (r) {
      is IRequester.BinRequester -> {
        // Binary envelope around the single slot.
        val req = JsonRpcRequestBin(
          0,
          "2.0",
          "getAddressActual",
          params as List<ByteArray?>
        )
        val resp = r.request(duration,
          client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req),
          "getAddressActual",
          requestId
        )
        // First decode, into the envelope.
        val rb = client.binaryFormat.decodeFromByteArray(
          JsonRpcResponseBin.serializer(),
          resp
        )
        // Result bytes decode into the list; null stays null.
        rb.res()?.let {
          client.binaryFormat.decodeFromByteArray(ListSerializer(AddressActual.serializer().nullable), it)
        }
      }
      is IRequester.JsonRequester -> {
        // JSON envelope around the single slot.
        val req = JsonRpcRequest(
          0,
          "2.0",
          "getAddressActual",
          params as List<JsonElement?>
        )
        val resp = r.request(duration,
          client.stringFormat.encodeToString(JsonRpcRequest.serializer(), req),
          "getAddressActual",
          requestId
        )
        // Typed decode straight into the list.
        val rs = client.stringFormat.decodeFromString(
          JsonRpcResponse.serializer(ListSerializer(AddressActual.serializer().nullable)),
          resp
        )
        rs.res()
      }
    }
  }

    /**
     * Fetches the list of agents; the call takes no arguments.
     */
    override suspend fun getAgents(): List<Agent?>?{
        val client = rpc
            // Empty positional list.
            val params = listOf<Any?>()
            // Correlation id for the call.
            val requestId =  randomId()
        // Timeout for getAgents.
        val timeout = client.getDuration("getAgents")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getAgents"))
            // requester2 only when it is set and getAgents is listed.
            client.requester2
        else
            client.requester

        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "getAgents", params as List<ByteArray?>)
                
                // Binary envelope encoded to bytes.
                val byteArray = client.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    request
                )

                // Suspends for the reply bytes.
                val responseByteArray = requester.request(timeout, byteArray, "getAgents", requestId)

                // Envelope decode.
                val response = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseByteArray)

                // Result bytes or null.
                val resultData = response.res()

                // Only non-null bytes are decoded into the list; null yields null.
                if (resultData != null)
                    client.binaryFormat.decodeFromByteArray(ListSerializer(Agent.serializer().nullable), resultData)
                else null
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "getAgents", params as List<JsonElement?>)
                
                // JSON envelope encoded to a string.
                val jsonString = client.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    request
                )

                // Suspends for the JSON reply.
                val responseJsonString = requester.request(timeout, jsonString, "getAgents", requestId)

                // Typed decode into List<Agent?>.
                val response = client.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(Agent.serializer().nullable)), responseJsonString)

                // The list or null.
                response.res()
            }
        }

    }

    /**
     * Looks up one Card by card number.
     */
    override suspend fun getCardByPan(pan: String?): Card?{
        val client = rpc
        // encoder is the same client, read only for the argument encoding.
        val encoder = rpc
            // The parameter is encoded for the default requester's format
            val params = listOf<Any?>(
                pan?.let {
                    // A non-null pan is encoded for the primary requester; a null pan leaves a
                    // null slot.
                    when (encoder.requester) {
                        is IRequester.BinRequester -> encoder.binaryFormat.encodeToByteArray(String.serializer(), it)
                        is IRequester.JsonRequester -> encoder.stringFormat.encodeToJsonElement(String.serializer(), it)
                    }
                }
            )
            // Correlation id for the call.
            val requestId =  randomId()
        // Timeout for getCardByPan.
        val timeout = client.getDuration("getCardByPan")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCardByPan"))
            // requester2 only when it is set and getCardByPan is listed.
            client.requester2
        else
            client.requester

        // The casts inside assume the parameter was encoded for this requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "getCardByPan", params as List<ByteArray?>)
                
                // Binary envelope encoded to bytes.
                val byteArray = client.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    request
                )

                // Suspends for the reply bytes.
                val responseByteArray = requester.request(timeout, byteArray, "getCardByPan", requestId)

                // Envelope decode.
                val response = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseByteArray)

                // Result bytes or null.
                val resultData = response.res()

                if (resultData != null)
                    // Card decoded from the result bytes.
                    client.binaryFormat.decodeFromByteArray(Card.serializer(), resultData)
                else null
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "getCardByPan", params as List<JsonElement?>)
                
                // JSON envelope encoded to a string.
                val jsonString = client.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    request
                )

                // Suspends for the JSON reply.
                val responseJsonString = requester.request(timeout, jsonString, "getCardByPan", requestId)

                // Typed decode into Card.
                val response = client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Card.serializer()), responseJsonString)

                response.res()
            }
        }

    }

    /**
     * Sends a cart UUID and an optional default agent id and returns PaymentCartInfo or null.
     */
    override suspend fun getCartInfoByUUID(uuid: String?, defaultAgentId: Int?): PaymentCartInfo? {
        // Alias of rpc for the call.
        val client = rpc
        // Parameters are encoded in the format of the client's default requester
        val uuidParam: Any? = rpc.let { paramRpc ->
            if (uuid == null) null else when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, uuid)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, uuid)
            }
        }
        // A nullable Int serializer is used; a null defaultAgentId gives a null slot.
        val agentParam: Any? = rpc.let { paramRpc ->
            if (defaultAgentId == null) null else when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(Int.serializer().nullable, defaultAgentId)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(Int.serializer().nullable, defaultAgentId)
            }
        }
        // Two slots, uuid first and agent second.
        val params: List<Any?> = listOf(uuidParam, agentParam)
        // One name for the body, the timeout, the routing check and the request call.
        val method = "getCartInfoByUUID"
        // Correlation id for the call.
        val requestId = randomId()
        // Timeout for getCartInfoByUUID.
        val duration = client.getDuration(method)
        // Methods listed as new go through the second requester when it is set
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains(method)) client.requester2
            else client.requester
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                // Binary envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, method, requestId)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Result bytes decode into PaymentCartInfo.
                    client.binaryFormat.decodeFromByteArray(PaymentCartInfo.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                // JSON envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, method, requestId)
                // Typed decode into PaymentCartInfo in one pass.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PaymentCartInfo.serializer()),
                    response
                ).res()
            }
        }
    }

    /**
     * Fetches the Cheque for a payment number.
     */
    override suspend fun getCheque(unp: Long): Cheque? {
        // Alias of rpc for the call.
        val client = rpc
        // Parameters are encoded in the format of the client's default requester
        val unpParam: Any? = rpc.let { paramRpc ->
            when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
            }
        }
        // unp is a non-null Long, so this single slot is always filled.
        val params: List<Any?> = listOf(unpParam)
        // One name for the body, timeout, routing and request.
        val method = "getCheque"
        // Correlation id for the call.
        val requestId = randomId()
        // Timeout for getCheque.
        val duration = client.getDuration(method)
        // Methods listed as new go through the second requester when it is set
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains(method)) client.requester2
            else client.requester
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                // Binary envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, method, requestId)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Result bytes decode into Cheque.
                    client.binaryFormat.decodeFromByteArray(Cheque.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                // JSON envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, method, requestId)
                // Typed decode into Cheque.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(Cheque.serializer()),
                    response
                ).res()
            }
        }
    }

    /**
     * Sends a list of GUIDs and returns the child AbonentService entries, nulls kept.
     */
    override suspend fun getChildAbonentService(guids: List<String?>?): List<AbonentService?>? {
        // Same client, read for the argument encoding.
        val paramRpc = rpc
        // The parameter is encoded in the format of the main requester.
        val param: Any? = if (guids == null) null else when (paramRpc.requester) {
            is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable).nullable, guids)
            is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable).nullable, guids)
        }
        // One slot holding the whole encoded list, or null.
        val params = listOf(param)
        // Correlation id for the call.
        val id = randomId()

        // Время в мл с на которое вызывающее ядро может быть в ожидании ответа от сервера.
        val eta = rpc.getDuration("getChildAbonentService")

        // Methods listed as new go through the second requester when it is set.
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getChildAbonentService")) rpc.requester2 else rpc.requester
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", "getChildAbonentService", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Sent with eta as the timeout.
                val answer = requester.request(eta, body, "getChildAbonentService", id)
                // The top-level res() form takes the envelope and returns the result bytes or
                // null.
                val bytes = res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), answer))
                // Non-null bytes decode into the list; otherwise null.
                if (bytes != null) rpc.binaryFormat.decodeFromByteArray(ListSerializer(AbonentService.serializer().nullable), bytes) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", "getChildAbonentService", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Sent with eta as the timeout.
                val answer = requester.request(eta, body, "getChildAbonentService", id)
                // Typed decode, then res() gives the list or null.
                res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(AbonentService.serializer().nullable)), answer))
            }
        }
    }

    /**
     * Fetches the AbonentService for one service GUID.
     */
    override suspend fun getCounterGroup(abonentServiceGuid: String?): AbonentService? {
        // Same client, read for the argument encoding.
        val paramRpc = rpc
        // The parameter is encoded in the format of the main requester.
        val param: Any? = if (abonentServiceGuid == null) null else when (paramRpc.requester) {
            is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, abonentServiceGuid)
            is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, abonentServiceGuid)
        }
        // One slot: the encoded GUID or null.
        val params = listOf(param)
        // Correlation id for the call.
        val id = randomId()

        // Время в мл с на которое вызывающее ядро может быть в ожидании ответа от сервера.
        val eta = rpc.getDuration("getCounterGroup")

        // Methods listed as new go through the second requester when it is set.
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getCounterGroup")) rpc.requester2 else rpc.requester
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", "getCounterGroup", params as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Sent with eta as the timeout.
                val answer = requester.request(eta, body, "getCounterGroup", id)
                // res() on the decoded envelope gives the result bytes or null.
                val bytes = res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), answer))
                // Non-null bytes decode into AbonentService.
                if (bytes != null) rpc.binaryFormat.decodeFromByteArray(AbonentService.serializer(), bytes) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", "getCounterGroup", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val answer = requester.request(eta, body, "getCounterGroup", id)
                // Typed decode, then res() gives the AbonentService or null.
                res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(AbonentService.serializer()), answer))
            }
        }
    }

    /**
     * Fetches the CounterHistory for a card number through one of two local helpers, one per
     * transport.
     */
    override suspend fun getCounterHistory(pan: String?): CounterHistory? {
        // rdName is the method name for the body, timeout, routing and request.
        val rdName = "getCounterHistory"
        // client is the receiver passed to the helpers below.
        val client = rpc

        // Arguments are encoded for the client's default requester, the call itself may go through requester2
        val argsClient = rpc
        // One slot: encoded pan or null.
        val args = listOf(
            if (pan == null) null else when (argsClient.requester) {
                is IRequester.BinRequester -> argsClient.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> argsClient.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        )
        // Correlation id, captured by both helpers.
        val idRequest = randomId()
        // Timeout, captured by both helpers.
        val duration = client.getDuration(rdName)

        // Local extension on the client for the JSON transport; it captures args, duration,
        // idRequest and rdName from this call, so it only exists while the method runs.
        suspend fun JsonRpcClient.equivJson(requester: IRequester.JsonRequester): CounterHistory? {
            // Unchecked cast to JSON elements.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequest(0, "2.0", rdName, args as List<JsonElement?>)
            // stringFormat resolves on the receiver, which is the same client.
            val requestJson = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            // Sends with the outer timeout and correlation id.
            val responseJson = requester.request(duration, requestJson, rdName, idRequest)

            // Typed decode into the envelope.
            val response = stringFormat.decodeFromString(JsonRpcResponse.serializer(CounterHistory.serializer()), responseJson)
            // res() gives CounterHistory or null.
            return res(response)
        }

        // Binary counterpart: encodes the envelope, decodes the reply envelope, then decodes the
        // result bytes.
        suspend fun JsonRpcClient.equivCbor(requester: IRequester.BinRequester): CounterHistory? {
            // Unchecked cast to byte arrays.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequestBin(0, "2.0", rdName, args as List<ByteArray?>)
            // binaryFormat resolves on the receiver.
            val requestCbor = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            // Sends with the outer timeout and correlation id.
            val responseCbor = requester.request(duration, requestCbor, rdName, idRequest)
            // Envelope decode.
            val response = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseCbor)
            // Result bytes or null.
            val resultCbor = res(response)
            // Non-null bytes decode into CounterHistory.
            return resultCbor?.let { binaryFormat.decodeFromByteArray(CounterHistory.serializer(), it) }
        }

        // Read once into a local, so the null check and the use below see the same value.
        val requester2 = client.requester2
        // requester2 only when it is set and rdName is listed; otherwise the primary requester.
        val requester = if (requester2 != null && client.newRpcMethods.contains(rdName)) requester2 else client.requester
        // Dispatches to the helper matching the requester's kind, with client as the receiver.
        return when (requester) {
            is IRequester.BinRequester -> client.equivCbor(requester)
            is IRequester.JsonRequester -> client.equivJson(requester)
        }
    }

    /**
     * Same structure as getCounterHistory with a required counter id. Being deprecated does not
     * stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun getCounterIndications(counterId: Long): CounterIndications? {
        // Method name for body, timeout, routing and request.
        val rdName = "getCounterIndications"
        // Receiver for the two helpers.
        val client = rpc

        // Arguments are encoded for the client's default requester, the call itself may go through requester2
        val argsClient = rpc
        // counterId is non-null, so the slot is always filled.
        val args = listOf(
            when (argsClient.requester) {
                is IRequester.BinRequester -> argsClient.binaryFormat.encodeToByteArray(Long.serializer(), counterId)
                is IRequester.JsonRequester -> argsClient.stringFormat.encodeToJsonElement(Long.serializer(), counterId)
            }
        )
        // Correlation id captured by the helpers.
        val idRequest = randomId()
        // Timeout captured by the helpers.
        val duration = client.getDuration(rdName)

        // JSON helper; captures args, duration, idRequest and rdName.
        suspend fun JsonRpcClient.equivJson(requester: IRequester.JsonRequester): CounterIndications? {
            // Unchecked cast to JSON elements.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequest(0, "2.0", rdName, args as List<JsonElement?>)
            // Envelope encoded to a string.
            val requestJson = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            // Sends with the outer timeout and id.
            val responseJson = requester.request(duration, requestJson, rdName, idRequest)

            // Typed decode into the envelope.
            val response = stringFormat.decodeFromString(JsonRpcResponse.serializer(CounterIndications.serializer()), responseJson)
            // res() gives CounterIndications or null.
            return res(response)
        }

        // Binary helper; decodes twice, first the envelope and then the result.
        suspend fun JsonRpcClient.equivCbor(requester: IRequester.BinRequester): CounterIndications? {
            // Unchecked cast to byte arrays.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequestBin(0, "2.0", rdName, args as List<ByteArray?>)
            // Envelope encoded to bytes.
            val requestCbor = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            // Sends with the outer timeout and id.
            val responseCbor = requester.request(duration, requestCbor, rdName, idRequest)
            // Envelope decode.
            val response = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseCbor)
            // Result bytes or null.
            val resultCbor = res(response)
            // Non-null bytes decode into CounterIndications.
            return resultCbor?.let { binaryFormat.decodeFromByteArray(CounterIndications.serializer(), it) }
        }

        // Read once so the check and the use agree.
        val requester2 = client.requester2
        // requester2 only when it is set and the name is listed.
        val requester = if (requester2 != null && client.newRpcMethods.contains(rdName)) requester2 else client.requester
        // Dispatch to the helper for the requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> client.equivCbor(requester)
            is IRequester.JsonRequester -> client.equivJson(requester)
        }
    }

    /**
     * Fetches a warning string for a counter id.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCounterWarning(counterId: Long): String? {
        // client serves the call.
        val client = rpc
        // argClient is the same client, read for the argument encoding.
        val argClient = rpc
        // Single slot, always filled, because counterId is non-null.
        val params = listOf(
            when (argClient.requester) {
                is IRequester.BinRequester -> argClient.binaryFormat.encodeToByteArray(Long.serializer(), counterId)
                is IRequester.JsonRequester -> argClient.stringFormat.encodeToJsonElement(Long.serializer(), counterId)
            }
        )
        // Correlation id for the call.
        val requestId = randomId()
        // Timeout for getCounterWarning.
        val timeout = client.getDuration("getCounterWarning")
        // The second requester serves only the methods listed as new ones
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCounterWarning")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", "getCounterWarning", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(timeout, body, "getCounterWarning", requestId)
                // Result bytes, when present, decode into String.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(String.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", "getCounterWarning", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "getCounterWarning", requestId)
                // Typed decode into String.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    /**
     * Lists the AbonentService counters for a card number, null entries kept.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCounters(pan: String?): List<AbonentService?>? {
        val client = rpc
        // Same client, read for the argument encoding.
        val argClient = rpc
        // One slot: encoded pan or null.
        val params = listOf(
            if (pan == null) null else when (argClient.requester) {
                is IRequester.BinRequester -> argClient.binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
                is IRequester.JsonRequester -> argClient.stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
            }
        )
        // Correlation id for the call.
        val requestId = randomId()
        // Timeout for getCounters.
        val timeout = client.getDuration("getCounters")
        // The second requester serves only the methods listed as new ones
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCounters")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", "getCounters", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(timeout, body, "getCounters", requestId)
                // Envelope decode; the list decode below runs only for non-null result bytes.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let {
                        client.binaryFormat.decodeFromByteArray(
                            ListSerializer(AbonentService.serializer().nullable), it
                        )
                    }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", "getCounters", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "getCounters", requestId)
                // Typed decode into the list.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(AbonentService.serializer().nullable)), response
                ).res()
            }
        }
    }

    /**
     * Fetches a map from string keys to Money for a payment number; map values may be null.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCurrentSaldoByPay(payNumber: String?): Map<String, Money?>? {
        // Same client, read for the argument encoding.
        val paramRpc = rpc
        // Parameters are encoded in the format of the primary requester
        val params = listOf(
            if (payNumber == null) {
                // A null payNumber gives a null slot.
                null
            } else {
                // Encoded for the primary requester's format.
                when (paramRpc.requester) {
                    is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(String.serializer(), payNumber)
                    is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(String.serializer(), payNumber)
                }
            }
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getCurrentSaldoByPay.
        val duration = rpc.getDuration("getCurrentSaldoByPay")
        // Methods listed in newRpcMethods go through the secondary requester when one is configured
        val requester = if (rpc.requester2 != null && "getCurrentSaldoByPay" in rpc.newRpcMethods) {
            // The in operator is the same membership test as contains used elsewhere.
            rpc.requester2
        }
        else {
            rpc.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // The binary envelope is built and encoded in one call.
                val reqB = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getCurrentSaldoByPay", params as List<ByteArray?>),
                )
                // Suspends for the reply bytes.
                val retB = requester.request(duration, reqB, "getCurrentSaldoByPay", id)
                // Envelope decode; res() gives bytes or null.
                val resB = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), retB).res()
                if (resB != null) {
                    // Result bytes decode into the map, with a nullable Money serializer for the
                    // values.
                    rpc.binaryFormat.decodeFromByteArray(
                        MapSerializer(String.serializer(), Money.serializer().nullable), resB,
                    )
                }
                else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // The JSON envelope is built and encoded in one call.
                val reqS = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getCurrentSaldoByPay", params as List<JsonElement?>),
                )
                // Suspends for the JSON reply.
                val retS = requester.request(duration, reqS, "getCurrentSaldoByPay", id)
                // Typed decode with the map serializer built in.
                val resS = rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(MapSerializer(String.serializer(), Money.serializer().nullable)), retS,
                )
                // The map or null.
                resS.res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns the current user as a string; the call has no arguments and is marked deprecated,
     * which does not stop it from sending the request.
     */
    @Suppress("UNCHECKED_CAST")
    @Deprecated("deprecated by java")
    override suspend fun getCurrentUser(): String? {
        // Empty params, so the casts below have no elements to check.
        val params = emptyList<Any?>()
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getCurrentUser.
        val duration = rpc.getDuration("getCurrentUser")
        // Methods listed in newRpcMethods go through the secondary requester when one is configured
        val requester = if (rpc.requester2 != null && "getCurrentUser" in rpc.newRpcMethods) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2
        }
        else {
            rpc.requester
        }
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val reqB = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getCurrentUser", params as List<ByteArray?>),
                )
                // Suspends for the reply bytes.
                val retB = requester.request(duration, reqB, "getCurrentUser", id)
                // Envelope decode; res() gives bytes or null.
                val resB = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), retB).res()
                if (resB != null) {
                    // Result bytes decode into String.
                    rpc.binaryFormat.decodeFromByteArray(String.serializer(), resB)
                }
                else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val reqS = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getCurrentUser", params as List<JsonElement?>),
                )
                // Suspends for the JSON reply.
                val retS = requester.request(duration, reqS, "getCurrentUser", id)
                // Typed decode into String.
                val resS = rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(String.serializer()), retS,
                )
                // The string or null.
                resS.res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Fetches the list of DetailCard; the call has no arguments.
     */
    override suspend fun getDetailCards() : List<DetailCard?>? {
        // Empty params list.
        val params = emptyList<Any?>()
        // Correlation id for the call.
        val reqId = randomId()
        // msec holds the timeout for getDetailCards.
        val msec = rpc.getDuration("getDetailCards")
        // The second requester is only used for methods it is known to support
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getDetailCards")) rpc.requester2 else rpc.requester
        // The when's value is kept in res and returned at the end.
        val res = when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope with no params.
                val msgBin = JsonRpcRequestBin(0, "2.0", "getDetailCards", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val binMsg2 = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), msgBin)
                // Suspends for the reply bytes.
                val res2 = requester.request(msec, binMsg2, "getDetailCards", reqId)
                // Envelope decode.
                val msg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res2)
                // Only non-null result bytes are decoded; null yields null.
                msg.res()?.let {
                    val serializer = ListSerializer(DetailCard.serializer().nullable)
                    // Result bytes decode into the list with null entries allowed.
                    rpc.binaryFormat.decodeFromByteArray(serializer, it)
                }

            }

            is IRequester.JsonRequester -> {
                // JSON envelope with no params.
                val msg = JsonRpcRequest(0, "2.0", "getDetailCards", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val msgStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), msg)
                // Suspends for the JSON reply.
                val res2 = requester.request(msec, msgStr, "getDetailCards", reqId)
                // Response serializer with the list type built in.
                val serializer = JsonRpcResponse.serializer(ListSerializer(DetailCard.serializer().nullable))
                // One decode gives the list or null.
                rpc.stringFormat.decodeFromString(serializer, res2).res()
            }
        }
        // Returns whichever branch's value was computed.
        return res
    }

    /**
     * Fetches the list of EmergencyService; the call has no arguments.
     */
    override suspend fun getEmergencyServices() : List<EmergencyService?>? {
        // Empty params list.
        val params = emptyList<Any?>()
        // Correlation id for the call.
        val reqId = randomId()
        // msec holds the timeout for getEmergencyServices.
        val msec = rpc.getDuration("getEmergencyServices")
        // The second requester is only used for methods it is known to support
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getEmergencyServices")) rpc.requester2 else rpc.requester
        // The when's value is kept in res and returned at the end.
        val res = when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope with no params.
                val msgBin = JsonRpcRequestBin(0, "2.0", "getEmergencyServices", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val binMsg2 = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), msgBin)
                // Suspends for the reply bytes.
                val res2 = requester.request(msec, binMsg2, "getEmergencyServices", reqId)
                // Envelope decode.
                val msg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res2)
                // Only non-null result bytes are decoded.
                msg.res()?.let {
                    val serializer = ListSerializer(EmergencyService.serializer().nullable)
                    // Result bytes decode into the list with null entries allowed.
                    rpc.binaryFormat.decodeFromByteArray(serializer, it)
                }

            }

            is IRequester.JsonRequester -> {
                // JSON envelope with no params.
                val msg = JsonRpcRequest(0, "2.0", "getEmergencyServices", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val msgStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), msg)
                // Suspends for the JSON reply.
                val res2 = requester.request(msec, msgStr, "getEmergencyServices", reqId)
                // Response serializer with the list type built in.
                val serializer = JsonRpcResponse.serializer(ListSerializer(EmergencyService.serializer().nullable))
                // One decode gives the list or null.
                rpc.stringFormat.decodeFromString(serializer, res2).res()
            }
        }
        // Returns whichever branch's value was computed.
        return res
    }

    /**
     * Fetches an external version string; the call has no arguments.
     */
    override suspend fun getExternalVersion() : String? {
        // A local rpc shadows the property with the same client, so every rpc below refers to this
        // local.
        val rpc: JsonRpcClient = this.rpc
        // One name for body, timeout, routing and request.
        val method = "getExternalVersion"

        // param_s1 is the correlation id handed to request.
        val param_s1 = randomId()
        // Timeout for this method.
        val duration = rpc.getDuration(method)
        // methods listed in newRpcMethods go through requester2 when it is set
        val requester = when {
            // requester2 only when it is set and the method is listed; otherwise the else branch
            // gives the primary requester.
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }
        // No arguments.
        val paramList = emptyList<Any?>()
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope with an empty params list.
                val reqb = JsonRpcRequestBin(0, "2.0", method, paramList as List<ByteArray?>) // const req
                // Envelope encoded to bytes.
                val reqBinary = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqb) // const reqBinary
                // Suspends for the reply bytes.
                val resultBinary = requester.request(duration, reqBinary, method, param_s1)
                // Envelope decode; the let receives the result bytes or null.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(JsonRpcResponseBin.serializer(), resultBinary).res().let {
                    // Non-null bytes decode into String, null stays null.
                    if (it != null) rpc.binaryFormat.decodeFromByteArray(String.serializer(), it)
                    else null
                }
            }

            is IRequester.JsonRequester -> {
                // JSON envelope with an empty params list.
                val req = JsonRpcRequest(0, "2.0", method, paramList as List<JsonElement?>) // const req
                // Envelope encoded to a string.
                val reqText = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req) // const reqText
                // Suspends for the JSON reply.
                val resultText = requester.request(duration, reqText, method, param_s1)
                // Typed decode into String.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), resultText).res()
            }
        } // when
    } // fun getExternalVersion

    /**
     * Fetches Finances for one service GUID. Being deprecated does not stop it from sending the
     * request.
     */
    @Deprecated(message = "deprecated by java")
    override suspend fun getFinances(abonentServiceGuid: String?) : Finances? {
        // A local rpc shadows the property with the same client.
        val rpc: JsonRpcClient = this.rpc
        // One name for body, timeout, routing and request.
        val method = "getFinances"

        // the parameter is encoded for the default requester's format
        val param_abonentServiceGuid: Any? = if (abonentServiceGuid == null) null
        else this.rpc.let { paramRpc ->
            when (paramRpc.requester) {
                is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(serializer = String.serializer().nullable, value = abonentServiceGuid)
                is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(serializer = String.serializer().nullable, value = abonentServiceGuid)
            }
        }
        // param_s1 is the correlation id handed to request.
        val param_s1 = randomId()
        // Timeout for getFinances.
        val duration = rpc.getDuration(method)
        // methods listed in newRpcMethods go through requester2 when it is set
        val requester = when {
            // requester2 only when it is set and the method is listed.
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }
        // One slot: encoded GUID or null.
        val paramList = listOf(param_abonentServiceGuid)
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val reqb = JsonRpcRequestBin(0, "2.0", method, paramList as List<ByteArray?>) // const req
                // Envelope encoded to bytes.
                val reqBinary = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqb) // const reqBinary
                // Suspends for the reply bytes.
                val resultBinary = requester.request(duration, reqBinary, method, param_s1)
                // Envelope decode; the let receives the result bytes or null.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(JsonRpcResponseBin.serializer(), resultBinary).res().let {
                    // Non-null bytes decode into Finances.
                    if (it != null) rpc.binaryFormat.decodeFromByteArray(Finances.serializer(), it)
                    else null
                }
            }

            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val req = JsonRpcRequest(0, "2.0", method, paramList as List<JsonElement?>) // const req
                // Envelope encoded to a string.
                val reqText = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req) // const reqText
                // Suspends for the JSON reply.
                val resultText = requester.request(duration, reqText, method, param_s1)
                // Typed decode into Finances.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Finances.serializer()), resultText).res()
            }
        } // when
    } // fun getFinances

    /**
     * Fetches the FinancesPaymentForm for one service GUID.
     */
    override suspend fun getFinancesPaymentForm(abonentServiceGuid: String?): FinancesPaymentForm? {
        // with(rpc) makes the client the receiver: getDuration, requester, requester2,
        // newRpcMethods and the formats below resolve on it, and the block's value is returned.
        return with(rpc) {
            // One name for body, timeout, routing and request.
            val method = "getFinancesPaymentForm"
            // arguments are encoded for the client's primary requester
            val client = this@RpcMobile.rpc
            // One slot: encoded GUID or null.
            val args = listOf(
                if (abonentServiceGuid == null) null else when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(String.serializer().nullable, abonentServiceGuid)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(String.serializer().nullable, abonentServiceGuid)
                }
            )
            // Correlation id for the call.
            val requestId = randomId()
            // Timeout for this method.
            val tt = getDuration(method = method)

            // methods listed in newRpcMethods go through the secondary requester when it is set
            val req = requester2?.takeIf { newRpcMethods.contains(method) } ?: requester
            // takeIf keeps requester2 only when the method is listed; a missing requester2 or an
            // unlisted method both fall back to requester.
            when (req) {
                is IRequester.BinRequester -> {
                    // Binary envelope with named fields and id 0.
                    val jsonRpcRequest = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = method, params = args as List<ByteArray?>)
                    // Envelope encoded to bytes.
                    val request: ByteArray = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), jsonRpcRequest)
                    // Sends, decodes the envelope and takes res() in one line; the result is bytes
                    // or null.
                    val jsonRpcResponse = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), req.request(tt, request, method, requestId)).res()
                    jsonRpcResponse?.let {
                        // Non-null bytes decode into FinancesPaymentForm.
                        binaryFormat.decodeFromByteArray(FinancesPaymentForm.serializer(), it)
                    }
                }
                is IRequester.JsonRequester -> {
                    // JSON envelope with named fields and id 0.
                    val jsonRpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = method, params = args as List<JsonElement?>)
                    // Envelope encoded to a string.
                    val request: String = stringFormat.encodeToString(JsonRpcRequest.serializer(), jsonRpcRequest)
                    // Sends, then one typed decode gives the form or null.
                    stringFormat.decodeFromString(JsonRpcResponse.serializer(FinancesPaymentForm.serializer()), req.request(tt, request, method, requestId)).res()
                }
            }
        }
    }

    /**
     * Fetches, for each GUID, a map from Int keys to FinancesPaymentForm. Being deprecated does
     * not stop it from sending the request.
     */
    @Deprecated(message = "deprecated by java")
    override suspend fun getFinancesPaymentFormByList(guids: List<String>?): Map<String, Map<Int, FinancesPaymentForm?>?>? {
        // with(rpc) makes the client the receiver, and the block's value is returned.
        return with(rpc) {
            // One name for body, timeout, routing and request.
            val method = "getFinancesPaymentFormByList"
            // arguments are encoded for the client's primary requester
            val client = this@RpcMobile.rpc
            // One slot holding the encoded GUID list, or null.
            val args = listOf(
                if (guids == null) null else when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable).nullable, guids)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable).nullable, guids)
                }
            )
            // Correlation id for the call.
            val requestId = randomId()
            // Timeout for this method.
            val tt = getDuration(method = method)

            // methods listed in newRpcMethods go through the secondary requester when it is set
            val req = requester2?.takeIf { newRpcMethods.contains(method) } ?: requester
            // requester2 is kept only when the method is listed; otherwise requester.
            when (req) {
                is IRequester.BinRequester -> {
                    // Binary envelope with id 0.
                    val jsonRpcRequest = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = method, params = args as List<ByteArray?>)
                    // Envelope encoded to bytes.
                    val request: ByteArray = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), jsonRpcRequest)
                    // Sends and decodes the envelope; the result is bytes or null.
                    val jsonRpcResponse = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), req.request(tt, request, method, requestId)).res()
                    jsonRpcResponse?.let {
                        // Nested map serializer: String keys to nullable maps of Int keys to
                        // nullable forms.
                        binaryFormat.decodeFromByteArray(MapSerializer(String.serializer(), MapSerializer(Int.serializer(), FinancesPaymentForm.serializer().nullable).nullable), it)
                    }
                }
                is IRequester.JsonRequester -> {
                    // JSON envelope with id 0.
                    val jsonRpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = method, params = args as List<JsonElement?>)
                    // Envelope encoded to a string.
                    val request: String = stringFormat.encodeToString(JsonRpcRequest.serializer(), jsonRpcRequest)
                    // One typed decode with the nested map serializer.
                    stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), MapSerializer(Int.serializer(), FinancesPaymentForm.serializer().nullable).nullable)), req.request(tt, request, method, requestId)).res()
                }
            }
        }
    }

    /**
     * Fetches a form string shown at login; the call has no arguments.
     */
    override suspend fun getFormOnLogin(): String? {
        // An empty list of String; being empty, it passes the casts to either element type.
        val pls = listOf<String>()
        // Alias of rpc for the call.
        val rpc1 = rpc
        // Correlation id for the call.
        val reqId = randomId()
        // Timeout for getFormOnLogin.
        val duration = rpc1.getDuration("getFormOnLogin")
        // Methods listed as new go through the secondary requester when one is set
        val requester = if (rpc1.requester2 != null && rpc1.newRpcMethods.contains("getFormOnLogin")) rpc1.requester2!! else rpc1.requester
        // JSON case listed first; when matches by type.
        return when (requester){
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val reqStr = rpc1.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getFormOnLogin", pls as List<JsonElement?>)
                )

                // Suspends for the JSON reply.
                val resStr = requester.request(duration, reqStr, "getFormOnLogin", reqId)

                // Typed decode into String.
                val res1 = rpc1.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), resStr).res()

                // The string or null.
                res1
            }

            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val reqBin = rpc1.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getFormOnLogin", pls as List<ByteArray?>)
                )

                // Suspends for the reply bytes.
                val resBin = requester.request(duration, reqBin, "getFormOnLogin", reqId)

                // Envelope decode; res() gives bytes or null.
                val res1 = rpc1.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    resBin
                ).res()

                // The binary response carries the result as raw bytes, so it is decoded a second
                // time with String.serializer(); a null result returns null without that second decode.
                if (res1 != null) rpc1.binaryFormat.decodeFromByteArray(String.serializer(), res1) else null
            }
        }
    }

    /**
     * Fetches History for a card number and a tag.
     */
    override suspend fun getHistory(pan: String?, tag: String?): History? {
        // Encodes a parameter in the format of the default requester
        fun ser(el: String?): Any? = if (el != null) {
            // ser is a local function that encodes one optional string for the primary requester;
            // a null input returns null without touching a format.
            when (rpc.requester){
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), el)
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), el)
            }
        } else null

        // Two slots in the order pan, tag.
        val pls = listOf(ser(pan), ser(tag))
        // Alias of rpc for the call.
        val rpc1 = rpc
        // Correlation id for the call.
        val reqId = randomId()
        // Timeout for getHistory.
        val duration = rpc1.getDuration("getHistory")
        // Methods listed as new go through the secondary requester when one is set
        val requester = if (rpc1.requester2 != null && rpc1.newRpcMethods.contains("getHistory")) rpc1.requester2!! else rpc1.requester
        // JSON case listed first; when matches by type.
        return when (requester){
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val reqStr = rpc1.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getHistory", pls as List<JsonElement?>)
                )

                // Suspends for the JSON reply.
                val resStr = requester.request(duration, reqStr, "getHistory", reqId)

                // Typed decode into History.
                val res1 = rpc1.stringFormat.decodeFromString(JsonRpcResponse.serializer(History.serializer()), resStr).res()

                // History or null.
                res1
            }

            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val reqBin = rpc1.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getHistory", pls as List<ByteArray?>)
                )

                // Suspends for the reply bytes.
                val resBin = requester.request(duration, reqBin, "getHistory", reqId)

                // Envelope decode; res() gives bytes or null.
                val res1 = rpc1.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    resBin
                ).res()

                // Non-null bytes decode into History.
                if (res1 != null) rpc1.binaryFormat.decodeFromByteArray(History.serializer(), res1) else null
            }
        }
    }

    /**
     * Fetches the identification status for a payment number.
     */
    override suspend fun getIdentificationStatus(unp: Long): IdentificationStatusEnum? {
        // The name comes from the callable reference, so renaming this Kotlin function changes the
        // name sent to the server, the timeout key and the newRpcMethods lookup.
        val rpcName = ::getIdentificationStatus.name
        // Same client, read for the argument encoding.
        val paramsRpc = rpc
        // unp is non-null and always encoded: bytes when the primary requester is binary, a JSON
        // element in every other case.
        val rpcParams = if (paramsRpc.requester is IRequester.BinRequester) listOf(paramsRpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)) else listOf(paramsRpc.stringFormat.encodeToJsonElement(Long.serializer(), unp))
        // Correlation id for the call.
        val id = randomId()
        // Timeout for this method.
        val d = rpc.getDuration(rpcName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val r = if (rpc.requester2 != null && rpc.newRpcMethods.contains(rpcName)) rpc.requester2!! else rpc.requester
        // The branch follows the chosen requester's kind.
        return when (r) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", rpcName, rpcParams as List<ByteArray?>)
                // Envelope encoded to bytes.
                val bytes = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply, taken as bytes.
                val resBytes = r.request(d, bytes, rpcName, id) as ByteArray
                // Envelope decode.
                val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBytes)
                // Result bytes or null.
                val responseBytes = response.res()
                // Non-null bytes decode into the enum.
                if (responseBytes != null) rpc.binaryFormat.decodeFromByteArray(IdentificationStatusEnum.serializer(), responseBytes) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", rpcName, rpcParams as List<JsonElement?>)
                // Envelope encoded to a string.
                val jsonRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the reply, taken as a string.
                val resJson = r.request(d, jsonRequest, rpcName, id) as String
                // Typed decode into the enum.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(IdentificationStatusEnum.serializer()), resJson).res()
            }
        }
    }

    /**
     * Fetches InitData; the call has no arguments.
     */
    override suspend fun getInitDate(): InitData? {
        // The name comes from the callable reference, so the Kotlin function name is the name sent
        // on the wire.
        val rpcName = ::getInitDate.name
        // An empty list typed as Unit; the casts below accept it only because it has no elements.
        val rpcParams = emptyList<Unit>()
        // Correlation id for the call.
        val id = randomId()
        // Timeout for this method.
        val d = rpc.getDuration(rpcName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val r = if (rpc.requester2 != null && rpc.newRpcMethods.contains(rpcName)) rpc.requester2!! else rpc.requester
        // The branch follows the chosen requester's kind.
        return when (r) {
            is IRequester.BinRequester -> {
                // Binary envelope with no params.
                val request = JsonRpcRequestBin(0, "2.0", rpcName, rpcParams as List<ByteArray?>)
                // Envelope encoded to bytes.
                val bytes = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val resBytes = r.request(d, bytes, rpcName, id) as ByteArray
                // Envelope decode.
                val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBytes)
                // Result bytes or null.
                val responseBytes = response.res()
                // Non-null bytes decode into InitData.
                if (responseBytes != null) rpc.binaryFormat.decodeFromByteArray(InitData.serializer(), responseBytes) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope with no params.
                val request = JsonRpcRequest(0, "2.0", rpcName, rpcParams as List<JsonElement?>)
                // Envelope encoded to a string.
                val jsonRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val resJson = r.request(d, jsonRequest, rpcName, id) as String
                // Typed decode into InitData.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(InitData.serializer()), resJson).res()
            }
        }
    }

// Invoice lookup calls: each builds a JSON-RPC request, sends it over the
// string or binary format chosen by the requester, and decodes the reply into a list.
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("deprecated by java")
    override suspend fun getInvoiceProperties(pan: String?): List<InvoiceProperty?>? {
        // c and rpcC are the same client; rpcC is read for the argument encoding and c for the
        // call.
        val c = this.rpc
        val rpcC = this.rpc

        // One slot: encoded pan or null.
        val params = listOf(pan?.let {
            // The primary requester's kind decides between bytes and a JSON element.
            when (rpcC.requester) {
                is IRequester.BinRequester -> {
                    rpcC.binaryFormat.encodeToByteArray(
                        String.serializer().nullable, pan
                    )
                }
                is IRequester.JsonRequester -> {
                    rpcC.stringFormat.encodeToJsonElement(
                        String.serializer().nullable, pan
                    )
                }
            }
        })
        // Correlation id for the call.
        val id = randomId()
        // delay holds the timeout for getInvoiceProperties.
        val delay = c.getDuration("getInvoiceProperties")
        // Methods listed as new go through the second requester when it is set.
        when (val currentRequester =
            if (c.requester2 != null && c.newRpcMethods.contains("getInvoiceProperties")) c.requester2 else c.requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val requestBin = JsonRpcRequestBin(0, "2.0", "getInvoiceProperties", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val r = c.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    requestBin
                )
                // Sends and decodes the envelope in one chain; repBin is the result bytes or null.
                val repBin =
                    currentRequester.request(delay, r, "getInvoiceProperties", id).let {
                    c.binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        it
                    ).res()
                }
                // Each branch returns on its own; the when around them is a statement.
                return repBin?.let {
                    // Non-null bytes decode into the list with null entries allowed.
                    c.binaryFormat.decodeFromByteArray(
                        kotlinx.serialization.builtins.ListSerializer(InvoiceProperty.serializer().nullable),
                        it
                    )
                }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val r = c.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getInvoiceProperties", params as List<JsonElement?>),
                )
                // Sends and decodes in one chain; res() gives the list or null.
                return currentRequester.request(delay, r, "getInvoiceProperties", id).let {
                    c.stringFormat.decodeFromString(
                        JsonRpcResponse.serializer(
                            kotlinx.serialization.builtins.ListSerializer(InvoiceProperty.serializer().nullable)
                        ),
                        it
                    ).res()
                }
            }
        }
    }

    /**
     * Fetches the invoices that can be added for a card number.
     */
    override suspend fun getInvoiceToAdd(pan: String?): List<InvoiceToAdd?>? {
        // c and rpcC are the same client; rpcC is read for the argument encoding.
        val c = this.rpc
        val rpcC = this.rpc

        // One slot: encoded pan or null.
        val params = listOf(pan?.let {
            // The primary requester's kind decides between bytes and a JSON element.
            when (rpcC.requester) {
                is IRequester.BinRequester -> {
                    rpcC.binaryFormat.encodeToByteArray(
                        String.serializer(), it
                    )
                }
                is IRequester.JsonRequester -> {
                    rpcC.stringFormat.encodeToJsonElement(
                        String.serializer(), it
                    )
                }
            }
        })
        // Correlation id for the call.
        val id = randomId()
        // delay holds the timeout for getInvoiceToAdd.
        val delay = c.getDuration("getInvoiceToAdd")
        // Methods listed as new go through the second requester when it is set.
        when (val currentRequester =
            if (c.requester2 != null && c.newRpcMethods.contains("getInvoiceToAdd")) c.requester2 else c.requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val requestBin = JsonRpcRequestBin(0, "2.0", "getInvoiceToAdd", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val r = c.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    requestBin
                )
                // Sends and decodes the envelope; repBin is the result bytes or null.
                val repBin =
                    currentRequester.request(delay, r, "getInvoiceToAdd", id).let {
                    c.binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        it
                    ).res()
                }
                // Each branch returns on its own; the when is a statement.
                return repBin?.let {
                    // Non-null bytes decode into the list.
                    c.binaryFormat.decodeFromByteArray(
                        kotlinx.serialization.builtins.ListSerializer(InvoiceToAdd.serializer().nullable),
                        it
                    )
                }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val r = c.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getInvoiceToAdd", params as List<JsonElement?>),
                )
                // Sends and decodes; res() gives the list or null.
                return currentRequester.request(delay, r, "getInvoiceToAdd", id).let {
                    c.stringFormat.decodeFromString(
                        JsonRpcResponse.serializer(
                            kotlinx.serialization.builtins.ListSerializer(InvoiceToAdd.serializer().nullable)
                        ),
                        it
                    ).res()
                }
            }
        }
    }

    /**
     * Sends a client id and returns a token string, or null.
     */
    override suspend fun getJivoToken(clientId: String?): String? {
        // Alias of rpc, read for the argument encoding.
        val client = rpc
        // A null argument stays null; otherwise it is encoded for the client's main requester
        val params = listOf(
            if (clientId == null) {
                // A null clientId gives a null slot.
                null
            } else {
                // Encoded for the primary requester's format.
                when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(String.serializer().nullable, clientId)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(String.serializer().nullable, clientId)
                }
            }
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getJivoToken.
        val duration = rpc.getDuration("getJivoToken")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getJivoToken")) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2
        } else {
            rpc.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", "getJivoToken", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "getJivoToken", id)
                // Envelope decode; res() gives bytes or null.
                val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Non-null bytes decode into String.
                    rpc.binaryFormat.decodeFromByteArray(String.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", "getJivoToken", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "getJivoToken", id)
                // Typed decode into String.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    /**
     * Fetches the list of ExtMessage; the call has no arguments.
     */
    override suspend fun getMessages(): List<ExtMessage?>? {
        // Empty params list.
        val params = emptyList<Any?>()
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getMessages.
        val duration = rpc.getDuration("getMessages")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getMessages")) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2
        } else {
            rpc.requester
        }
        // The branch follows the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope with no params.
                val request = JsonRpcRequestBin(0, "2.0", "getMessages", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "getMessages", id)
                // Envelope decode; res() gives bytes or null.
                val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Non-null bytes decode into the list with null entries allowed.
                    rpc.binaryFormat.decodeFromByteArray(ListSerializer(ExtMessage.serializer().nullable), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope with no params.
                val request = JsonRpcRequest(0, "2.0", "getMessages", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "getMessages", id)
                // Typed decode into the list.
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)),
                    response
                ).res()
            }
        }
    }

    /**
     * Fetches the string map stored under a key.
     */
    override suspend fun getParamsByKey(key: String?): Map<String, String?>? {
        // Parameters are encoded in the format of the primary requester
        val paramsEncoder by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The lazy encoder is built on first read, and it is read only when key is non-null;
            // it wraps a lambda that encodes a String in the primary requester's format and yields
            // null for any value that is not a String.
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.binaryFormat.encodeToByteArray(String.serializer(), k)  } }
                is IRequester.JsonRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.stringFormat.encodeToJsonElement(String.serializer(), k)  } }
            }
        }
        // One slot: the encoded key, or null without building the encoder.
        val params: List<Any?> = listOf(key?.let { paramsEncoder(it) })
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getParamsByKey.
        val duration = rpc.getDuration("getParamsByKey")
        // Methods listed as new go through the second requester when it is configured
        val cRequester  = rpc.requester2?.takeIf{ rpc.newRpcMethods.contains("getParamsByKey") }?:rpc.requester
        // method repeats the name for the request and reply steps.
        val method = "getParamsByKey"
        // cRequester is requester2 only when it is set and the name is listed; otherwise the
        // primary requester.
        return when (cRequester) {
            is IRequester.BinRequester -> {
                // Binary envelope with named fields and id 0.
                val req = JsonRpcRequestBin(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val serialized = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply, taken as bytes.
                val res = cRequester.request(duration, serialized, method, id) as ByteArray
                // Envelope decode.
                val resErs: JsonRpcResponseBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res) as JsonRpcResponseBin
                // Non-null result bytes decode into the map with nullable values.
                resErs.res()?.let{ rpc.binaryFormat.decodeFromByteArray( MapSerializer(String.serializer(), String.serializer().nullable), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope with named fields and id 0.
                val req = JsonRpcRequest(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<JsonElement?>)
                // Envelope encoded to a string.
                val serialized = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the reply, taken as a string.
                val res = cRequester.request(duration, serialized, method, id) as String
                // Typed decode with the map serializer built in.
                val resErs: JsonRpcResponse<Map<String, String?>> = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), String.serializer().nullable)), res) as JsonRpcResponse<Map<String, String?>>
                // The map or null.
                resErs.res()
            }
        }
    }

    /**
     * Fetches the PayHistory for a card number.
     */
    override suspend fun getPayHistory(pan: String?): PayHistory? {
        // Parameters are encoded in the format of the primary requester
        val paramsEncoder by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The lazy encoder is built on first read, which happens only for a non-null pan, and
            // encodes a String in the primary requester's format.
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.binaryFormat.encodeToByteArray(String.serializer(), k)  } }
                is IRequester.JsonRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.stringFormat.encodeToJsonElement(String.serializer(), k)  } }
            }
        }
        // One slot: the encoded pan, or null without building the encoder.
        val params: List<Any?> = listOf(pan?.let { paramsEncoder(it) })
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getPayHistory.
        val duration = rpc.getDuration("getPayHistory")
        // Methods listed as new go through the second requester when it is configured
        val cRequester  = rpc.requester2?.takeIf{ rpc.newRpcMethods.contains("getPayHistory") }?:rpc.requester
        // method repeats the name for the request and reply steps.
        val method = "getPayHistory"
        // cRequester is requester2 only when it is set and the name is listed.
        return when (cRequester) {
            is IRequester.BinRequester -> {
                // Binary envelope with id 0.
                val req = JsonRpcRequestBin(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val serialized = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply bytes.
                val res = cRequester.request(duration, serialized, method, id) as ByteArray
                // Envelope decode.
                val resErs: JsonRpcResponseBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res) as JsonRpcResponseBin
                // Non-null result bytes decode into PayHistory.
                resErs.res()?.let{ rpc.binaryFormat.decodeFromByteArray(PayHistory.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope with id 0.
                val req = JsonRpcRequest(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<JsonElement?>)
                // Envelope encoded to a string.
                val serialized = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the JSON reply.
                val res = cRequester.request(duration, serialized, method, id) as String
                // Typed decode into PayHistory.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistory.serializer()), res).res()
            }
        }
    }

    /**
     * Fetches one PayHistoryItem by payment number, with requestStatus sent as the second
     * argument.
     */
    override suspend fun getPayHistoryItem(unp: Long, requestStatus: Boolean): PayHistoryItem? {
        // Both arguments are non-null and always encoded, so params has two filled slots.
        val p0 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
            is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
        }

        // The flag is encoded with the Boolean serializer for the primary requester's format.
        val p1 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Boolean.serializer(), requestStatus)
            is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Boolean.serializer(), requestStatus)
        }

        // Two slots in the order unp, requestStatus.
        val params = listOf(p0, p1)
        // Correlation id for the call.
        val uid = randomId()
        // One name for body, timeout, routing and request.
        val nameMethod = "getPayHistoryItem"
        // Timeout for this method.
        val duration = rpc.getDuration(nameMethod)
        // methods listed as new go through the second requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(nameMethod)) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2!!
        } else {
            rpc.requester
        }
        // Each branch returns on its own; the when is a statement.
        when (requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val reqJr = JsonRpcRequest(0, "2.0", nameMethod, params as List<JsonElement?>)
                // Envelope encoded to a string.
                val reqJrSerial = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), reqJr)
                // Suspends for the JSON reply.
                val resJrSerial = requester.request(duration, reqJrSerial, nameMethod, uid)

                // Typed decode into PayHistoryItem.
                val resJr = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryItem.serializer()), resJrSerial)
                // PayHistoryItem or null.
                return resJr.res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val reqJrBin = JsonRpcRequestBin(0, "2.0", nameMethod, params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqJrBinSerial = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqJrBin)
                // Suspends for the reply bytes.
                val resJrBinSerial = requester.request(duration, reqJrBinSerial, nameMethod, uid)

                // Envelope decode.
                val resJrBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resJrBinSerial)

                // Non-null result bytes decode into PayHistoryItem; null stays null.
                return resJrBin.res()?.let { binRes ->
                    rpc.binaryFormat.decodeFromByteArray(
                        PayHistoryItem.serializer(),
                        binRes
                    )
                }
            }
        }
    }

    /**
     * Same call shape as getPayHistoryItem but decodes PayHistoryItemSaldo. Being deprecated does
     * not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun getPayHistoryItemSaldo(unp: Long, requestStatus: Boolean): PayHistoryItemSaldo? {
        // unp is always encoded for the primary requester's format.
        val p0 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
            is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
        }

        // requestStatus is always encoded as well.
        val p1 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Boolean.serializer(), requestStatus)
            is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Boolean.serializer(), requestStatus)
        }

        // Two filled slots in the order unp, requestStatus.
        val params = listOf(p0, p1)
        // Correlation id for the call.
        val uid = randomId()
        // One name for body, timeout, routing and request.
        val nameMethod = "getPayHistoryItemSaldo"
        // Timeout for this method.
        val duration = rpc.getDuration(nameMethod)
        // methods listed as new go through the second requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(nameMethod)) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2!!
        } else {
            rpc.requester
        }
        // Each branch returns on its own.
        when (requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val reqJr = JsonRpcRequest(0, "2.0", nameMethod, params as List<JsonElement?>)
                // Envelope encoded to a string.
                val reqJrSerial = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), reqJr)
                // Suspends for the JSON reply.
                val resJrSerial = requester.request(duration, reqJrSerial, nameMethod, uid)

                // Typed decode into PayHistoryItemSaldo.
                val resJr = rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PayHistoryItemSaldo.serializer()),
                    resJrSerial
                )
                // The result or null.
                return resJr.res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val reqJrBin = JsonRpcRequestBin(0, "2.0", nameMethod, params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqJrBinSerial = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqJrBin)
                // Suspends for the reply bytes.
                val resJrBinSerial = requester.request(duration, reqJrBinSerial, nameMethod, uid)

                // Envelope decode.
                val resJrBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resJrBinSerial)

                // Non-null result bytes decode into PayHistoryItemSaldo.
                return resJrBin.res()?.let { binRes ->
                    rpc.binaryFormat.decodeFromByteArray(
                        PayHistoryItemSaldo.serializer(),
                        binRes
                    )
                }
            }
        }
    }

    /**
     * Fetches the PayHistoryStatus for a payment number.
     */
    override suspend fun getPayHistoryStatus(unp: Long): PayHistoryStatus? {
        // One name for body, timeout, routing and request.
        val fnName = "getPayHistoryStatus"
        // Correlation id for the call.
        val keyId = randomId()
        // unp is always encoded: bytes when the primary requester is binary, otherwise a JSON
        // element.
        val params = listOf(
            if (rpc.requester is IRequester.BinRequester) rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
            else rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp),
        )
        // Timeout for this method.
        val timeout = rpc.getDuration(fnName)
        // The secondary requester is used only for methods listed as new RPC methods
        val currentRequester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(fnName)) rpc.requester2 else rpc.requester

        // The branch follows the chosen requester's kind.
        return when (currentRequester) {
            is IRequester.JsonRequester -> {
                // JSON envelope with named fields and id 0.
                val req = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = fnName, params = params as List<JsonElement?>)
                // Envelope encoded to a string.
                val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the JSON reply.
                val respStr = currentRequester.request(timeout, reqStr, fnName, keyId)
                // Typed decode into the envelope.
                val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryStatus.serializer()), respStr)
                // PayHistoryStatus or null.
                response.res()
            }

            is IRequester.BinRequester -> {
                // Binary envelope with named fields and id 0.
                val req = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = fnName, params = params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqByte = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply bytes.
                val respByte = currentRequester.request(timeout, reqByte, fnName, keyId)
                // Envelope decode.
                val resp = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respByte)
                // Non-null result bytes decode into PayHistoryStatus.
                resp.res()?.let { (rpc.binaryFormat).decodeFromByteArray(PayHistoryStatus.serializer(), it) }
            }
        }
    }

    /**
     * Fetches the PaySectionHistory for a section name.
     */
    override suspend fun getPaySectionHistory(section: String?): PaySectionHistory? {
        // One name for body, timeout, routing and request.
        val fnName = "getPaySectionHistory"
        // Correlation id for the call.
        val keyId = randomId()
        // One slot: a null section stays null, otherwise bytes for a binary primary requester and
        // a JSON element in every other case.
        val paramsStrList = listOf(
            section?.let {
                if (rpc.requester is IRequester.BinRequester) rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, section)
                else rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, section)
            }
        )
        // Timeout for this method.
        val timeout = rpc.getDuration(fnName)
        // The secondary requester is used only for methods listed as new RPC methods
        val currentRequester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(fnName)) rpc.requester2 else rpc.requester

        // The branch follows the chosen requester's kind.
        return when (currentRequester) {
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val req = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = fnName, params = paramsStrList as List<JsonElement?>)
                // Envelope encoded to a string.
                val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the JSON reply.
                val respStr = currentRequester.request(timeout, reqStr, fnName, keyId)
                // Typed decode into the envelope.
                val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PaySectionHistory.serializer()), respStr)
                // PaySectionHistory or null.
                response.res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val req = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = fnName, params = paramsStrList as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqByte = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply bytes.
                val respByte = currentRequester.request(timeout, reqByte, fnName, keyId)
                // Envelope decode.
                val resp = (rpc.binaryFormat).decodeFromByteArray(JsonRpcResponseBin.serializer(), respByte)
                // Non-null result bytes decode into PaySectionHistory.
                resp.res()?.let { (rpc.binaryFormat).decodeFromByteArray(PaySectionHistory.serializer(), it) }
            }
        }
    }

    // Parameters are encoded for the client's primary requester; the call itself goes through
    // requester2 when it is set and the method is listed among the new RPC methods.
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override suspend fun getPaySumm(payFinances: PayFinances?): PaySumm? {
        // run makes the client the receiver, so getDuration, newRpcMethods, requester and the
        // formats below resolve on it, and the run result is returned.
        return rpc.run {
            // One name for body, timeout, routing and request.
            val method = "getPaySumm"
            // The inner rpc parameter names the same client; params has one slot, the encoded
            // PayFinances or null.
            val params = rpc.let { rpc ->
                listOf(payFinances?.let { value ->
                    when (rpc.requester) {
                        is IRequester.BinRequester -> {
                            // Bytes for a binary primary requester.
                            rpc.binaryFormat.encodeToByteArray(PayFinances.serializer(), value)
                        }
                        is IRequester.JsonRequester -> {
                            // A JSON element for a JSON primary requester.
                            rpc.stringFormat.encodeToJsonElement(PayFinances.serializer(), value)
                        }
                    }
                })
            }
            // Correlation id for the call.
            val id = randomId()
            // Timeout for getPaySumm.
            val duration = getDuration(method)
            // requester2 only when it is set and the method is listed.
            val requester: IRequester = if (this.requester2 != null && newRpcMethods.contains(method)) {
                this.requester2!!
            } else {
                this.requester
            }
            // The casts inside assume params follow the chosen requester's kind.
            when (requester) {
                is IRequester.BinRequester -> {
                    // Binary envelope around the single slot.
                    val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                    // Envelope encoded to bytes.
                    val body = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                    // Sends and decodes the envelope in one step; req holds the result bytes or
                    // null, not a request.
                    val req = binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        requester.request(duration, body, method, id)
                    ).res()
                    // A null result skips the decode and yields null.
                    req?.let {
                        // Result bytes decode into PaySumm.
                        binaryFormat.decodeFromByteArray(PaySumm.serializer(), req)
                    }
                }
                is IRequester.JsonRequester -> {
                    // JSON envelope around the single slot.
                    val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                    // Envelope encoded to a string.
                    val body = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                    // Sends, then one typed decode; res() gives PaySumm or null.
                    requester.request(duration, body, method, id).let { response ->
                        stringFormat.decodeFromString(JsonRpcResponse.serializer(PaySumm.serializer()), response)
                    }.res()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override suspend fun getPaymentParameters(unp: Long, additionData: Map<String, String?>?): Map<String, String?>? {
        // run makes the client the receiver, and the run result is returned.
        return rpc.run {
            // One name for body, timeout, routing and request.
            val method = "getPaymentParameters"
            // Two slots: unp, which is non-null and always encoded, and additionData, which is a
            // null slot when absent.
            val params = listOf(rpc.let { rpc ->
                when (rpc.requester) {
                    is IRequester.BinRequester -> {
                        // Bytes for a binary primary requester.
                        rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
                    }
                    is IRequester.JsonRequester -> {
                        // A JSON element for a JSON primary requester.
                        rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
                    }
                }
            }, rpc.let { rpc ->
                additionData?.let { value ->
                    when (rpc.requester) {
                        is IRequester.BinRequester -> {
                            // The map is encoded with String keys and nullable String values.
                            rpc.binaryFormat.encodeToByteArray(MapSerializer(String.serializer(), String.serializer().nullable), value)
                        }
                        is IRequester.JsonRequester -> {
                            // Same map serializer for the JSON form.
                            rpc.stringFormat.encodeToJsonElement(MapSerializer(String.serializer(), String.serializer().nullable), value)
                        }
                    }
                }
            })
            // Correlation id for the call.
            val id = randomId()
            // Timeout for getPaymentParameters.
            val duration = getDuration(method)
            // requester2 only when it is set and the method is listed.
            val requester: IRequester = if (this.requester2 != null && newRpcMethods.contains(method)) {
                this.requester2!!
            } else {
                this.requester
            }
            // The casts inside assume params follow the chosen requester's kind.
            when (requester) {
                is IRequester.BinRequester -> {
                    // Binary envelope around the two slots.
                    val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                    // Envelope encoded to bytes.
                    val body = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                    // Sends and decodes the envelope; req holds the result bytes or null.
                    val req = binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        requester.request(duration, body, method, id)
                    ).res()
                    // A null result skips the decode.
                    req?.let {
                        // Result bytes decode into the map.
                        binaryFormat.decodeFromByteArray(MapSerializer(String.serializer(), String.serializer().nullable), req)
                    }
                }
                is IRequester.JsonRequester -> {
                    // JSON envelope around the two slots.
                    val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                    // Envelope encoded to a string.
                    val body = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                    // Sends, then one typed decode gives the map or null.
                    requester.request(duration, body, method, id).let { response ->
                        stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), String.serializer().nullable)), response)
                    }.res()
                }
            }
        }
    }

// Suspending calls that fetch poll details and the list of polls through the JSON-RPC client,
// in binary or JSON form.
  override suspend fun getPollDetails(pollUuid: String?): PollDetails? {
    // paramsBin holds bytes or a JSON element, chosen by the primary requester; it is null for a
    // null pollUuid.
    val paramsBin = pollUuid?.let {
      when(rpc.requester) {
        is BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
        is JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
      }
    }
    // One positional slot.
    val params = listOf(paramsBin)
    // Correlation id for the call.
    val id = randomId()
    // Timeout for getPollDetails.
    val duration = rpc.getDuration("getPollDetails")
    // Methods listed as new go through the second requester when one is set.
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getPollDetails")) rpc.requester2 else rpc.requester
    // Each branch returns on its own; the when is a statement.
    when(requester) {
      is BinRequester -> {
        // The binary request leaves id to the JsonRpcRequestBin default, while the JSON request
        // below sets id 0.
        val rpcRequestBin = JsonRpcRequestBin(jsonrpc = "2.0", method = "getPollDetails", params = params as List<ByteArray?>)
        // Envelope encoded to bytes.
        val req = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rpcRequestBin)
        // Suspends for the reply bytes.
        val resBin: ByteArray = requester.request(duration, req, "getPollDetails", id)

        // Envelope decode.
        val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin)
        // The top-level res() gives the result bytes or null.
        val resultBin: ByteArray? = res(response)
        // Non-null bytes decode into PollDetails.
        return resultBin?.let { rpc.binaryFormat.decodeFromByteArray(PollDetails.serializer(), it) }
      }
      is JsonRequester -> {
        // JSON envelope with id 0.
        val rpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = "getPollDetails", params = params as List<JsonElement?>)
        // Envelope encoded to a string.
        val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rpcRequest)
        // Suspends for the JSON reply.
        val resStr = requester.request(duration, reqStr, "getPollDetails", id)
        // Typed decode into the envelope.
        val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PollDetails.serializer()), resStr)
        // res() gives PollDetails or null.
        return res(response)
      }
    }
  }

  /**
   * Fetches the list of Poll; the call has no arguments.
   */
  override suspend fun getPolls(): List<Poll?>? {
    // Empty params list.
    val params = listOf<Any?>()
    // Correlation id for the call.
    val id = randomId()
    // Timeout for getPolls.
    val duration = rpc.getDuration("getPolls")
    // Methods listed as new go through the second requester when one is set.
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getPolls")) rpc.requester2 else rpc.requester
    // Each branch returns on its own.
    when(requester) {
      is BinRequester -> {
        // Binary envelope relying on the default id.
        val rpcRequestBin = JsonRpcRequestBin(jsonrpc = "2.0", method = "getPolls", params = params as List<ByteArray?>)
        // Envelope encoded to bytes.
        val req = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rpcRequestBin)
        // Suspends for the reply bytes.
        val resBin: ByteArray = requester.request(duration, req, "getPolls", id)

        // Envelope decode.
        val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin)
        // Result bytes or null.
        val resultBin: ByteArray? = res(response)
        // Non-null bytes decode into the list with null entries allowed.
        return resultBin?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(Poll.serializer().nullable), it) }
      }
      is JsonRequester -> {
        // JSON envelope with id 0.
        val rpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = "getPolls", params = params as List<JsonElement?>)
        // Envelope encoded to a string.
        val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rpcRequest)
        // Suspends for the JSON reply.
        val resStr = requester.request(duration, reqStr, "getPolls", id)
        // Typed decode into the envelope.
        val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(Poll.serializer().nullable)), resStr)
        // res() gives the list or null.
        return res(response)
      }
    }
  }

  /**
   * Fetches the history of polls; the call has no arguments.
   */
  public override suspend fun getPollsHistory(): List<Poll?>? {
    // A typed empty list of byte arrays, so the binary request needs no cast.
    val binParams = emptyList<ByteArray?>()
    // Correlation id for the call.
    val id = randomId()
    // One name for body, timeout, routing and request.
    val reqKey = "getPollsHistory"
    // Timeout for getPollsHistory.
    val duration = rpc.getDuration(reqKey)
    // Methods listed in newRpcMethods go through the second requester when one is set.
    val requester2 = if (rpc.requester2 != null && reqKey in rpc.newRpcMethods)
        rpc.requester2 else rpc.requester
    // The local requester2 holds whichever requester was chosen, rpc.requester2 or rpc.requester,
    // not necessarily the second one.
    return when (requester2) {
        is IRequester.BinRequester -> {
            // Binary envelope with id 0 and the empty list.
            val req = JsonRpcRequestBin(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = binParams,
            )
            // Envelope encoded to bytes.
            val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
            // Suspends for the reply bytes.
            val resData = requester2.request(
                duration,
                reqBin,
                reqKey,
                id
            )
            // Envelope decode.
            val respMsg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resData)
            // Result bytes or null.
            val resList = respMsg.res()
            // Non-null bytes decode into the list.
            resList?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(Poll.serializer().nullable), it) }
        }
        is IRequester.JsonRequester -> {
            // A typed empty list of JSON elements for the JSON request.
            val params2 = emptyList<JsonElement?>()
            // JSON envelope with id 0.
            val req = JsonRpcRequest(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = params2,
            )
            // Envelope encoded to a string.
            val reqJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
            // Suspends for the JSON reply.
            val resData = requester2.request(
                duration,
                reqJson,
                reqKey,
                id
            )
            // Typed decode into the envelope.
            val respMsg = rpc.stringFormat.decodeFromString(
                JsonRpcResponse.serializer(ListSerializer(Poll.serializer().nullable)),
                resData
            )
            // The list or null.
            respMsg.res()
        }
    }
  }

  /**
   * Fetches the commissions for an agent and a card number.
   */
  public override suspend fun getServiceCommission(agent: Int, pan: String?): List<ServiceCommission?>? {
    // Each argument is encoded for the client's default requester; a null pan stays null.
    val binParams = listOf(
        agent.let { value ->
            val binRequester = rpc.requester
            // agent is non-null, so the first slot is always filled.
            when (binRequester) {
                is IRequester.BinRequester -> {
                    // Bytes for a binary primary requester.
                    rpc.binaryFormat.encodeToByteArray(Int.serializer(), value)
                }
                is IRequester.JsonRequester -> {
                    // A JSON element for a JSON primary requester.
                    rpc.stringFormat.encodeToJsonElement(Int.serializer(), value)
                }
            }
        },
        pan?.let { value ->
            val binRequester = rpc.requester
            // pan may be null, which leaves the second slot null.
            when (binRequester) {
                is IRequester.BinRequester -> {
                    // Bytes for a binary primary requester.
                    rpc.binaryFormat.encodeToByteArray(String.serializer(), value)
                }
                is IRequester.JsonRequester -> {
                    // A JSON element for a JSON primary requester.
                    rpc.stringFormat.encodeToJsonElement(String.serializer(), value)
                }
            }
        },
    )
    // Correlation id for the call.
    val id = randomId()
    // One name for body, timeout, routing and request.
    val reqKey = "getServiceCommission"
    // Timeout for getServiceCommission.
    val duration = rpc.getDuration(reqKey)
    // Methods listed in newRpcMethods go through the second requester when one is set.
    val requester2 = if (rpc.requester2 != null && reqKey in rpc.newRpcMethods)
        rpc.requester2 else rpc.requester
    // The local requester2 holds the chosen requester; the casts below assume binParams match its
    // kind.
    return when (requester2) {
        is IRequester.BinRequester -> {
            // Binary envelope; despite its name binParams is cast here to byte arrays.
            val req = JsonRpcRequestBin(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = binParams as List<ByteArray?>,
            )
            // Envelope encoded to bytes.
            val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
            // Suspends for the reply bytes.
            val resData = requester2.request(
                duration,
                reqBin,
                reqKey,
                id
            )
            // Envelope decode.
            val respMsg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resData)
            // Result bytes or null.
            val resList = respMsg.res()
            // Non-null bytes decode into the list.
            resList?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(ServiceCommission.serializer().nullable), it) }
        }
        is IRequester.JsonRequester -> {
            // The same list is cast to JSON elements, which it holds when the primary requester is
            // JSON.
            val params2 = binParams as List<JsonElement?>
            // JSON envelope with id 0.
            val req = JsonRpcRequest(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = params2,
            )
            // Envelope encoded to a string.
            val reqJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
            // Suspends for the JSON reply.
            val resData = requester2.request(
                duration,
                reqJson,
                reqKey,
                id
            )
            // Typed decode into the envelope.
            val respMsg = rpc.stringFormat.decodeFromString(
                JsonRpcResponse.serializer(ListSerializer(ServiceCommission.serializer().nullable)),
                resData
            )
            // The list or null.
            respMsg.res()
        }
    }
  }

    /**
     * Searches the services that can be added for a card, by a search string.
     */
    override suspend fun getServiceToAdd(pan: String?, searchString: String?): List<ServiceToAdd?>? {
        // One name for body, timeout, routing and request.
        val method = "getServiceToAdd"

        // Each parameter is encoded for the format of the client's default requester.
        val panRpc = rpc
        // A null pan gives a null first slot.
        val encodedPan = if (pan == null) {
            null
        } else {
            // Encoded for the primary requester's format.
            when (panRpc.requester) {
                is IRequester.BinRequester -> panRpc.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> panRpc.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        }
        // Same client, read for the second argument.
        val searchStringRpc = rpc
        // A null searchString gives a null second slot.
        val encodedSearchString = if (searchString == null) {
            null
        } else {
            // Encoded with a nullable String serializer for the primary requester's format.
            when (searchStringRpc.requester) {
                is IRequester.BinRequester ->
                    searchStringRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, searchString)
                is IRequester.JsonRequester ->
                    searchStringRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, searchString)
            }
        }
        // Two slots in the order pan, searchString.
        val parameters = listOf(encodedPan, encodedSearchString)
        // Correlation id for the call.
        val requestId = randomId()

        // Timeout for this method.
        val timeout = rpc.getDuration(method)
        // Methods marked as new go through the second requester when one is set.
        val requester = when {
            // requester2 only when it is set and the method is listed.
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }

        // JSON case first; when matches by type.
        return when (requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", method, parameters as List<JsonElement?>)
                // Envelope encoded to a string.
                val serializedRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // Typed decode; res() gives the list or null.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(
                    ListSerializer(ServiceToAdd.serializer().nullable)
                ), result).res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", method, parameters as List<ByteArray?>)
                // Envelope encoded to bytes.
                val serializedRequest = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // Envelope decode; res() gives bytes or null.
                val deserializedResult = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), result).res()
                // A null result falls to the else branch and returns null.
                when {
                    deserializedResult != null -> {
                        // Result bytes decode into the list.
                        rpc.binaryFormat.decodeFromByteArray(
                            ListSerializer(ServiceToAdd.serializer().nullable),
                            deserializedResult
                        )
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * Sends a version string and returns a Long session id, or null. Being deprecated does not
     * stop it from sending the request.
     */
    @Deprecated(message = "deprecated by java")
    override suspend fun getSessionUniqueId(version: String?): Long? {
        // One name for body, timeout, routing and request.
        val method = "getSessionUniqueId"

        // The parameter is encoded for the format of the client's default requester.
        val versionRpc = rpc
        // A null version gives a null slot.
        val encodedVersion = if (version == null) {
            null
        } else {
            // Encoded for the primary requester's format.
            when (versionRpc.requester) {
                is IRequester.BinRequester -> versionRpc.binaryFormat.encodeToByteArray(String.serializer(), version)
                is IRequester.JsonRequester -> versionRpc.stringFormat.encodeToJsonElement(String.serializer(), version)
            }
        }
        // One positional slot.
        val parameters = listOf(encodedVersion)
        // Correlation id for the call.
        val requestId = randomId()

        // Timeout for this method.
        val timeout = rpc.getDuration(method)
        // Methods marked as new go through the second requester when one is set.
        val requester = when {
            // requester2 only when it is set and the method is listed.
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }

        // JSON case first; when matches by type.
        return when (requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope around the single slot.
                val request = JsonRpcRequest(0, "2.0", method, parameters as List<JsonElement?>)
                // Envelope encoded to a string.
                val serializedRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // Typed decode into Long.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Long.serializer()), result).res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope around the single slot.
                val request = JsonRpcRequestBin(0, "2.0", method, parameters as List<ByteArray?>)
                // Envelope encoded to bytes.
                val serializedRequest = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // Envelope decode; res() gives bytes or null.
                val deserializedResult = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), result).res()
                // A null result yields null.
                when {
                    deserializedResult != null -> {
                        // Result bytes decode into Long.
                        rpc.binaryFormat.decodeFromByteArray(Long.serializer(), deserializedResult)
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * Fetches the monthly payments for an invoice id.
     */
    override suspend fun getStatisticByInvoice(invoiceId: String?): List<MonthlyPayments?>? {
        // Parameters are encoded for the primary requester's format
        val paramList = listOf(
            if (invoiceId == null) {
                // A null invoiceId gives a null slot.
                null
            } else {
                // The reified overloads look up the String serializer from each format's
                // serializers module.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<String>(invoiceId)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<String>(invoiceId)
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for getStatisticByInvoice.
        val timeout = rpc.getDuration("getStatisticByInvoice")

        // Methods listed in newRpcMethods go through the secondary requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getStatisticByInvoice")) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2!!
        } else {
            rpc.requester
        }

        // Each branch is one chain: build the request, encode, send, decode, then take the result;
        // the reified overloads resolve serializers from the type arguments.
        return when (requester) {

            is IRequester.JsonRequester -> JsonRpcRequest(
                jsonrpc = "2.0",
                method = "getStatisticByInvoice",
                params = paramList as List<JsonElement?>,
                id = 0,
            )
                .let { rpc.stringFormat.encodeToString(it) }
                .let {
                    // Sends the encoded JSON string and suspends for the reply.
                    requester.request(
                        timeout,
                        it,
                        "getStatisticByInvoice",
                        id,
                    )
                }
                .let { rpc.stringFormat.decodeFromString<JsonRpcResponse<List<MonthlyPayments?>>>(it) }
                .let { res(
                    response = it,
                ) }

            is IRequester.BinRequester -> JsonRpcRequestBin(
                jsonrpc = "2.0",
                method = "getStatisticByInvoice",
                params = paramList as List<ByteArray?>,
                id = 0,
            )
                .let { rpc.binaryFormat.encodeToByteArray(it) }
                .let {
                    // Sends the encoded bytes and suspends for the reply.
                    requester.request(
                        timeout,
                        it,
                        "getStatisticByInvoice",
                        id,
                    )
                }
                .let { rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(it) }
                .let { res(
                    response = it,
                ) }
                .let {
                    // A null result yields null without a second decode.
                    if (it != null) {
                        // Result bytes decode into the list through the reified overload.
                        rpc.binaryFormat.decodeFromByteArray<List<MonthlyPayments?>>(it)
                    } else {
                        null
                    }
                }
        }
    }

    /**
     * Sends an optional payment number and a data string and returns a string or null. Being
     * deprecated does not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun googlePay(unp: Long?, data: String?): String? {
        // Parameters are encoded for the primary requester's format
        val paramList = listOf(
            if (unp == null) {
                // A null unp gives a null first slot.
                null
            } else {
                // The reified overloads with Long? use a nullable Long serializer.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<Long?>(unp)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<Long?>(unp)
                }
            },
            if (data == null) {
                // A null data gives a null second slot.
                null
            } else {
                // The reified overloads with String? use a nullable String serializer.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<String?>(data)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<String?>(data)
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for this method.
        val timeout = rpc.getDuration("googlePay")

        // Methods listed in newRpcMethods go through the secondary requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("googlePay")) {
            // Taken only when requester2 is set and the name is listed.
            rpc.requester2!!
        } else {
            rpc.requester
        }

        // Each branch is one chain from request object to result.
        return when (requester) {

            is IRequester.JsonRequester -> JsonRpcRequest(
                jsonrpc = "2.0",
                method = "googlePay",
                params = paramList as List<JsonElement?>,
                id = 0,
            )
                .let { rpc.stringFormat.encodeToString(it) }
                .let {
                    // Sends the encoded JSON string and suspends for the reply.
                    requester.request(
                        timeout,
                        it,
                        "googlePay",
                        id,
                    )
                }
                .let { rpc.stringFormat.decodeFromString<JsonRpcResponse<String>>(it) }
                .let { res(
                    response = it,
                ) }

            is IRequester.BinRequester -> JsonRpcRequestBin(
                jsonrpc = "2.0",
                method = "googlePay",
                params = paramList as List<ByteArray?>,
                id = 0,
            )
                .let { rpc.binaryFormat.encodeToByteArray(it) }
                .let {
                    // Sends the encoded bytes and suspends for the reply.
                    requester.request(
                        timeout,
                        it,
                        "googlePay",
                        id,
                    )
                }
                .let { rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(it) }
                .let { res(
                    response = it,
                ) }
                .let {
                    // A null result yields null.
                    if (it != null) {
                        // Result bytes decode into String.
                        rpc.binaryFormat.decodeFromByteArray<String>(it)
                    } else {
                        null
                    }
                }
        }
    }

    /**
     * Asks whether a payment number needs identification; the answer comes back as a string. Being
     * deprecated does not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun isNeedIdentification(unp: Long): String? {
        // The reified encode on the Long unp; the single slot is always filled.
        val params = listOf(
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(unp)
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(unp)
            }
        )
        // Correlation id for the call.
        val idRequest = randomId()
        // Timeout for this method.
        val duration = rpc.getDuration("isNeedIdentification")

        // requester2 only when it is set and the name is listed; the chosen requester is bound as
        // req.
        return when (val req =
            if( rpc.requester2!= null && rpc.newRpcMethods.contains("isNeedIdentification") ) rpc.requester2 else rpc.requester ) {
            is IRequester.JsonRequester -> {
                // JSON envelope with id 0.
                val request = JsonRpcRequest(
                    0,
                    jsonrpc = "2.0",
                    method = "isNeedIdentification",
                    params = params as List<JsonElement?>
                )
                // Envelope encoded through the reified overload.
                val request1 = rpc.stringFormat.encodeToString<JsonRpcRequest>(request)
                // Suspends for the reply, taken as a string.
                val response = req.request(
                    duration, request1, "isNeedIdentification", idRequest) as String
                // Reified decode of the typed envelope; res() gives the string or null.
                rpc.stringFormat.decodeFromString<JsonRpcResponse<String>> (response).res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope with id 0.
                val request = JsonRpcRequestBin(
                    0,
                    jsonrpc = "2.0",
                    method = "isNeedIdentification",
                    params = params as List<ByteArray?>
                )
                // Envelope encoded through the reified overload.
                val request1 = rpc.binaryFormat.encodeToByteArray<JsonRpcRequestBin>(request)
                // Suspends for the reply, taken as bytes.
                val response = req.request(
                    duration, request1, "isNeedIdentification", idRequest) as ByteArray
                // Envelope decode; non-null result bytes decode into String.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin> (response).res()
                    ?.let { r -> rpc.binaryFormat.decodeFromByteArray<String>(r) }
            }
        }
    }

    /**
     * Asks whether a route card is accessible and returns a Boolean or null.
     */
    override suspend fun isRouteCardAccessible(id: String?): Boolean? {
        // A non-null id is encoded through the reified String overload; a null id gives a null
        // slot.
        val params = listOf(
            id?.let {
                when(rpc.requester) {
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(it)
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(it) }})
        // Correlation id for the call.
        val idRequest = randomId()
        // Timeout for this method.
        val duration = rpc.getDuration("isRouteCardAccessible")

        // requester2 only when it is set and the name is listed.
        return when (val req =
            if( rpc.requester2!= null && rpc.newRpcMethods.contains("isRouteCardAccessible") ) rpc.requester2 else rpc.requester ) {
            is IRequester.JsonRequester -> {
                // JSON envelope with id 0.
                val request = JsonRpcRequest(
                    0,
                    jsonrpc = "2.0",
                    method = "isRouteCardAccessible",
                    params = params as List<JsonElement?>
                )
                // Envelope encoded through the reified overload.
                val request1 = rpc.stringFormat.encodeToString<JsonRpcRequest>(request)
                // Suspends for the reply, taken as a string.
                val response = req.request(
                    duration, request1, "isRouteCardAccessible", idRequest) as String
                // Reified decode; res() gives the Boolean or null.
                rpc.stringFormat.decodeFromString<JsonRpcResponse<Boolean>> (response).res()
            }
            is IRequester.BinRequester -> {
                // Binary envelope with id 0.
                val request = JsonRpcRequestBin(
                    0,
                    jsonrpc = "2.0",
                    method = "isRouteCardAccessible",
                    params = params as List<ByteArray?>
                )
                // Envelope encoded through the reified overload.
                val request1 = rpc.binaryFormat.encodeToByteArray<JsonRpcRequestBin>(request)
                // Suspends for the reply, taken as bytes.
                val response = req.request(
                    duration, request1, "isRouteCardAccessible", idRequest) as ByteArray
                // Envelope decode; non-null result bytes decode into Boolean.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin> (response).res()
                    ?.let { r -> rpc.binaryFormat.decodeFromByteArray<Boolean>(r) }
            }
        }
    }

    /**
     * Marks a message with a state and returns the server's list of Message with null entries
     * kept.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun messageReaded(id: String?, state: Int): List<Message?>? {
        // client serves the call; the argument blocks below use rpc directly.
        val client = rpc
        // Params are positional; a null argument keeps its slot as a null entry.
        val params = listOf(
            rpc.run {
                // Inside rpc.run, requester and the formats resolve on the client.
                id?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), id)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), id)
                    }
                }
            },
            rpc.run {
                // state is a non-null Int, so let always runs and the second slot is always
                // filled.
                state.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(Int.serializer(), state)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(Int.serializer(), state)
                    }
                }
            },
        )
        // Shadows the id parameter; from here id is the correlation id, and the message id
        // survives only in params.
        val id = randomId()
        // Timeout for messageReaded.
        val duration = client.getDuration("messageReaded")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("messageReaded")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "messageReaded", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "messageReaded", id)
                // Envelope decode; non-null result bytes decode into the list.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(ListSerializer(Message.serializer().nullable), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "messageReaded", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "messageReaded", id)
                // Typed decode into the list.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(Message.serializer().nullable)), response).res()
            }
        }
    }

    /**
     * Saves a batch of MobilePayFinance for an agent and returns a PayHistoryItem. Being
     * deprecated does not stop it from sending the request.
     */
    @Suppress("UNCHECKED_CAST")
    @Deprecated(message = "deprecated by java")
    override suspend fun mobileSavePayments(payAgent: Int?, list: List<MobilePayFinance>?): PayHistoryItem? {
        // client serves the call.
        val client = rpc
        // Params are positional; a null argument keeps its slot as a null entry.
        val params = listOf(
            rpc.run {
                // A null payAgent gives a null first slot.
                payAgent?.let {
                    // requester and the formats resolve on the client inside run.
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(Int.serializer(), payAgent)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(Int.serializer(), payAgent)
                    }
                }
            },
            rpc.run {
                // The list serializer here has non-null elements, matching List<MobilePayFinance>.
                list?.let {
                    // The primary requester's kind decides the encoding.
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(ListSerializer(MobilePayFinance.serializer()), list)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(ListSerializer(MobilePayFinance.serializer()), list)
                    }
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for mobileSavePayments.
        val duration = client.getDuration("mobileSavePayments")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("mobileSavePayments")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "mobileSavePayments", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "mobileSavePayments", id)
                // Envelope decode; non-null result bytes decode into PayHistoryItem.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(PayHistoryItem.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "mobileSavePayments", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "mobileSavePayments", id)
                // Typed decode into PayHistoryItem.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryItem.serializer()), response).res()
            }
        }
    }

    /**
     * Sends a GUID and a PaymentForm and returns the recalculated PaymentForm, or null.
     */
    override suspend fun paymentFormReCalc(guid: String?, paymentForm: PaymentForm?): PaymentForm? {
        // client serves the call.
        val client = rpc
        // Two slots, guid then form; each is null when its argument is null.
        val args = listOf(
            rpc.let { argRpc ->
                guid?.let { value ->
                    when (argRpc.requester) {
                        is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, value)
                        is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, value)
                    }
                }
            },
            rpc.let { argRpc ->
                paymentForm?.let { value ->
                    when (argRpc.requester) {
                        is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(PaymentForm.serializer(), value)
                        is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(PaymentForm.serializer(), value)
                    }
                }
            }
        )
        // Correlation id for the call.
        val reqId = randomId()
        // socTimeout holds the timeout for this call.
        val socTimeout = client.getDuration("paymentFormReCalc")
        // methods listed in newRpcMethods go through requester2 when it is set
        return when (val req = if (client.requester2 != null && client.newRpcMethods.contains("paymentFormReCalc")) client.requester2 else client.requester) {
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "paymentFormReCalc", args as List<JsonElement?>).let { rq ->
                val rsBs = req.request(socTimeout, client.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq), "paymentFormReCalc", reqId)
                // rsBs holds the JSON reply string; one typed decode gives the form.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(PaymentForm.serializer()), rsBs).res()
            }
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "paymentFormReCalc", args as List<ByteArray?>).let { rq ->
                val rsBs = req.request(socTimeout, client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq), "paymentFormReCalc", reqId)
                // Binary reply: the envelope is decoded first, then the result bytes when present.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), rsBs).res()?.let {
                    // Result bytes decode into PaymentForm.
                    client.binaryFormat.decodeFromByteArray(PaymentForm.serializer(), it)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Calls ping with no arguments and returns the server's string, or null.
     */
    override suspend fun ping(): String? {
        // client serves the call.
        val client = rpc
        // An empty list of Any; it passes the casts below because it has no elements.
        val args = listOf<Any>()
        // Correlation id for the call.
        val reqId = randomId()
        // Timeout for ping.
        val socTimeout = client.getDuration("ping")
        // methods listed in newRpcMethods go through requester2 when it is set
        return when (val req = if (client.requester2 != null && client.newRpcMethods.contains("ping")) client.requester2 else client.requester) {
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "ping", args as List<JsonElement?>).let { rq ->
                val rsBs = req.request(socTimeout, client.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq), "ping", reqId)
                // Typed decode into String.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), rsBs).res()
            }
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "ping", args as List<ByteArray?>).let { rq ->
                val rsBs = req.request(socTimeout, client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq), "ping", reqId)
                // Envelope decode; non-null result bytes go on to the String decode.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), rsBs).res()?.let {
                    // Result bytes decode into String.
                    client.binaryFormat.decodeFromByteArray(String.serializer(), it)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

/**
 * Sends a confirmation code and returns Unit or null.
 */
@Suppress("UNCHECKED_CAST")
    override suspend fun pushConfirm(pushConfirmCode: String?): Unit? {
        // One slot: the encoded code, or null.
        val p = listOf<Any?>(
            if (pushConfirmCode == null) null else when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    String.serializer(), pushConfirmCode
                )
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    String.serializer(), pushConfirmCode
                )
            }
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for pushConfirm.
        val duration = rpc.getDuration("pushConfirm")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val req = if (rpc.requester2 == null || !rpc.newRpcMethods.contains("pushConfirm")) {
            // The test is written in the negated form: requester serves the call when requester2
            // is missing or the name is unlisted, which is the same rule as the other methods.
            rpc.requester
        } else {
            // Reached only when requester2 is set and pushConfirm is listed.
            rpc.requester2!!
        }
        // Each branch is one chain from request object to result.
        return when (req) {
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "pushConfirm", p as List<ByteArray?>).let {
                // Binary envelope encoded to bytes before sending.
                rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "pushConfirm",
                    id
                ) as ByteArray
            }.let {
                // Envelope decode; res() then gives bytes or null.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), it)
            }.res()?.let {
                // Non-null bytes decode into Unit.
                rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)
            }
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "pushConfirm", p as List<JsonElement?>).let {
                // JSON envelope encoded to a string before sending.
                rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "pushConfirm",
                    id
                ) as String
            }.let {
                // Typed decode; res() gives Unit or null.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), it)
            }.res()
        }
    }


    /**
     * Marks a message as read and returns the server's list of ExtMessage with null entries kept.
     */
    override suspend fun readMessage(id: String?): List<ExtMessage?>? {
        // One slot: the encoded message id, or null.
        val p = listOf<Any?>(
            if (id == null) null else when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    String.serializer(), id
                )
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    String.serializer(), id
                )
            }
        )
        // Shadows the id parameter; from here id is the correlation id.
        val id = randomId()
        // Timeout for readMessage.
        val duration = rpc.getDuration("readMessage")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val req = if (rpc.requester2 == null || !rpc.newRpcMethods.contains("readMessage")) {
            // Used when requester2 is missing or the name is unlisted.
            rpc.requester
        } else {
            // Reached only when requester2 is set and readMessage is listed.
            rpc.requester2!!
        }
        // Each branch is one chain from request object to result.
        return when (req) {
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "readMessage", p as List<ByteArray?>).let {
                // Binary envelope encoded to bytes.
                rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "readMessage",
                    id
                ) as ByteArray
            }.let {
                // Envelope decode; res() gives bytes or null.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), it)
            }.res()?.let {
                // Non-null bytes decode into the list with null entries allowed.
                rpc.binaryFormat.decodeFromByteArray(
                    ListSerializer(ExtMessage.serializer().nullable), it
                )
            }
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "readMessage", p as List<JsonElement?>).let {
                // JSON envelope encoded to a string.
                rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "readMessage",
                    id
                ) as String
            }.let {
                // Typed decode into the envelope; res() then gives the list or null.
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)), it
                )
            }.res()
        }
    }

// Part of the class RpcMobile: suspending calls that remove an account and a detail card
// over JSON-RPC, sent as a JSON or a binary request and decoded from its reply.
// Used here, declared in other parts:
//   val rpc: JsonRpcClient
    //removeAccount
    override suspend fun removeAccount(token: String?): Unit? {
        // Parameters are encoded with the main requester's format
        val params: List<Any?> = listOf(token?.let {
            // The primary requester's kind decides the encoding of a non-null token.
            when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
            }
        })
        // One name for body, timeout, routing and request.
        val method = "removeAccount"
        // Correlation id for the call.
        val id = randomId()
        // Timeout for removeAccount.
        val duration = rpc.getDuration(method)
        // The second requester serves only the methods listed as new
        val requester2 = rpc.requester2
        // Read into a local once, so the check and the use see the same value.
        val requester = if (requester2 != null && rpc.newRpcMethods.contains(method)) requester2 else rpc.requester
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast to byte arrays.
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqData = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply bytes.
                val respData = requester.request(duration, reqData, method, id)
                // Envelope decode; res() gives bytes or null.
                val resData = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respData).res()
                // Non-null bytes decode into Unit.
                if (resData != null) rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), resData) else null
            }

            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements.
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                // Envelope encoded to a string.
                val strReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the JSON reply.
                val strResp = requester.request(duration, strReq, method, id)
                // Typed decode into Unit.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), strResp).res()
            }
        }
    }

    //removeDetailCard
    override suspend fun removeDetailCard(pan: String?): Unit? {
        // Parameters are encoded with the main requester's format
        val params: List<Any?> = listOf(pan?.let {
            // The primary requester's kind decides the encoding of a non-null pan.
            when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
            }
        })
        // One name for body, timeout, routing and request.
        val method = "removeDetailCard"
        // Correlation id for the call.
        val id = randomId()
        // Timeout for removeDetailCard.
        val duration = rpc.getDuration(method)
        // The second requester serves only the methods listed as new
        val requester2 = rpc.requester2
        // Read into a local once, so the check and the use agree.
        val requester = if (requester2 != null && rpc.newRpcMethods.contains(method)) requester2 else rpc.requester
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast to byte arrays.
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val reqData = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                // Suspends for the reply bytes.
                val respData = requester.request(duration, reqData, method, id)
                // Envelope decode; res() gives bytes or null.
                val resData = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respData).res()
                // Non-null bytes decode into Unit.
                if (resData != null) rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), resData) else null
            }

            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements.
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                // Envelope encoded to a string.
                val strReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                // Suspends for the JSON reply.
                val strResp = requester.request(duration, strReq, method, id)
                // Typed decode into Unit.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), strResp).res()
            }
        }
    }

    /**
     * Sends a certificate signing request string and returns the server's string, or null.
     */
    override suspend fun requestCert(csr: String?): String? {
        // client serves the call.
        val client = rpc
        // argRpc is the same client, read for the argument encoding.
        val argRpc = rpc
        // A null csr gives a null slot.
        val arg: Any? = if (csr == null) {
            null
        } else {
            // Encoded for the primary requester's format.
            when (argRpc.requester) {
                is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer(), csr)
                is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer(), csr)
            }
        }
        // One positional slot.
        val params = listOf(arg)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for requestCert.
        val duration = client.getDuration("requestCert")
        // Methods listed as new go through the second requester when one is set.
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains("requestCert")) {
                // Taken only when requester2 is set and the name is listed.
                client.requester2
            } else {
                client.requester
            }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast to byte arrays.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "requestCert", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "requestCert", id)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Result bytes decode into String.
                    client.binaryFormat.decodeFromByteArray(String.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "requestCert", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "requestCert", id)
                // Typed decode into String.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    /**
     * Saves a list of address ids and returns Unit or null.
     */
    override suspend fun saveAddressActual(ids: List<String>?): Unit? {
        // client serves the call.
        val client = rpc
        // argRpc is the same client, read for the argument encoding.
        val argRpc = rpc
        // A null list gives a null slot.
        val arg: Any? = if (ids == null) {
            null
        } else {
            // The list serializer is nullable at both levels, list and elements.
            when (argRpc.requester) {
                is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(
                    ListSerializer(String.serializer().nullable).nullable,
                    ids,
                )
                is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(
                    ListSerializer(String.serializer().nullable).nullable,
                    ids,
                )
            }
        }
        // One positional slot.
        val params = listOf(arg)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for saveAddressActual.
        val duration = client.getDuration("saveAddressActual")
        // Methods listed as new go through the second requester when one is set.
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains("saveAddressActual")) {
                // Taken only when requester2 is set and the name is listed.
                client.requester2
            } else {
                client.requester
            }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Unchecked cast to byte arrays.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "saveAddressActual", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "saveAddressActual", id)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Result bytes decode into Unit.
                    client.binaryFormat.decodeFromByteArray(Unit.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // Unchecked cast to JSON elements.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "saveAddressActual", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "saveAddressActual", id)
                // Typed decode into Unit.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

  /**
   * Sends an optional payment number and an optional accept flag and returns a Boolean or null.
   * Being deprecated does not stop it from sending the request.
   */
  @Deprecated("deprecated by java")
  override suspend fun savePayAccept(unp: Long?, accept: Boolean?): Boolean? {

    // each parameter is encoded with the format of its client's requester
    val unpRpc = rpc
    // serializer<Long?>() resolves a nullable Long serializer from the reified type; unp is
    // non-null here, so a null never reaches it.
    val unpParam: Any? = if (unp == null) null else when (unpRpc.requester) {
      is IRequester.BinRequester -> unpRpc.binaryFormat.encodeToByteArray(serializer<Long?>(), unp)
      is IRequester.JsonRequester -> unpRpc.stringFormat.encodeToJsonElement(serializer<Long?>(), unp)
    }
    // Same client, read for the flag.
    val acceptRpc = rpc
    // A null accept gives a null second slot.
    val acceptParam: Any? = if (accept == null) null else when (acceptRpc.requester) {
      is IRequester.BinRequester -> acceptRpc.binaryFormat.encodeToByteArray(serializer<Boolean?>(), accept)
      is IRequester.JsonRequester -> acceptRpc.stringFormat.encodeToJsonElement(serializer<Boolean?>(), accept)
    }
    // Two slots in the order unp, accept.
    val params = listOf(unpParam, acceptParam)

    // Correlation id for the call.
    val id = randomId()
    // Timeout for savePayAccept.
    val duration = rpc.getDuration("savePayAccept")
    // methods listed in newRpcMethods go through the second requester when it is set
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("savePayAccept")) {
      // Taken only when requester2 is set and the name is listed.
      rpc.requester2
    } else {
      rpc.requester
    }

    // The casts inside assume params follow the chosen requester's kind.
    return when (requester) {
      is IRequester.BinRequester -> {
        // Unchecked cast to byte arrays.
        @Suppress("UNCHECKED_CAST")
        val request = JsonRpcRequestBin(0, "2.0", "savePayAccept", params as List<ByteArray?>)
        // Envelope encoded to bytes.
        val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
        // Suspends for the reply bytes.
        val response = requester.request(duration, body, "savePayAccept", id)
        // Envelope decode; non-null result bytes decode through the reified non-null Boolean
        // serializer.
        rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
          ?.let { rpc.binaryFormat.decodeFromByteArray(serializer<Boolean>(), it) }
      }
      is IRequester.JsonRequester -> {
        // Unchecked cast to JSON elements.
        @Suppress("UNCHECKED_CAST")
        val request = JsonRpcRequest(0, "2.0", "savePayAccept", params as List<JsonElement?>)
        // Envelope encoded to a string.
        val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
        // Suspends for the JSON reply.
        val response = requester.request(duration, body, "savePayAccept", id)
        // Typed decode into Boolean.
        rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(serializer<Boolean>()), response).res()
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

    /**
     * Sends user votes with a message, a signature and a certificate, and returns the save result.
     * Being deprecated does not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun saveUserVotes(userVotes: List<PollUserVote>?, message: String?, sign: String?, cert: String?): PollSaveUserVotesResult? {
        // Same client, read for the votes encoding.
        val userVotesRpc = rpc
        // A null list gives a null slot; otherwise every vote is encoded through the list
        // serializer.
        val userVotesParam: Any? = if (userVotes == null) null
        else when (userVotesRpc.requester) {
            is IRequester.BinRequester -> userVotesRpc.binaryFormat.encodeToByteArray(ListSerializer(PollUserVote.serializer().nullable), userVotes)
            is IRequester.JsonRequester -> userVotesRpc.stringFormat.encodeToJsonElement(ListSerializer(PollUserVote.serializer().nullable), userVotes)
        }
        // Same client, read for the message.
        val messageRpc = rpc
        // A null message gives a null slot.
        val messageParam: Any? = if (message == null) null
        else when (messageRpc.requester) {
            is IRequester.BinRequester -> messageRpc.binaryFormat.encodeToByteArray(String.serializer(), message)
            is IRequester.JsonRequester -> messageRpc.stringFormat.encodeToJsonElement(String.serializer(), message)
        }
        // Same client, read for the signature.
        val signRpc = rpc
        // A null sign gives a null slot.
        val signParam: Any? = if (sign == null) null
        else when (signRpc.requester) {
            is IRequester.BinRequester -> signRpc.binaryFormat.encodeToByteArray(String.serializer(), sign)
            is IRequester.JsonRequester -> signRpc.stringFormat.encodeToJsonElement(String.serializer(), sign)
        }
        // Same client, read for the certificate.
        val certRpc = rpc
        // A null cert gives a null slot.
        val certParam: Any? = if (cert == null) null
        else when (certRpc.requester) {
            is IRequester.BinRequester -> certRpc.binaryFormat.encodeToByteArray(String.serializer(), cert)
            is IRequester.JsonRequester -> certRpc.stringFormat.encodeToJsonElement(String.serializer(), cert)
        }
        // Four slots in the order votes, message, sign, cert.
        val params = listOf(userVotesParam, messageParam, signParam, certParam)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for saveUserVotes.
        val duration = rpc.getDuration("saveUserVotes")
        // Methods listed in newRpcMethods go through requester2 when it is set
        return when (val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("saveUserVotes")) rpc.requester2 else rpc.requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val jsonRequest = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "saveUserVotes", params as List<JsonElement?>)
                )
                // Sends, decodes the typed envelope and takes res() in one expression.
                res(rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PollSaveUserVotesResult.serializer()),
                    requester.request(duration, jsonRequest, "saveUserVotes", id),
                ))
            }
            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val binRequest = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "saveUserVotes", params as List<ByteArray?>)
                )
                // Sends and decodes the envelope; binResult is the result bytes or null.
                val binResult = res(rpc.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    requester.request(duration, binRequest, "saveUserVotes", id)
                ))
                // Non-null bytes decode into PollSaveUserVotesResult.
                if (binResult != null) rpc.binaryFormat.decodeFromByteArray(PollSaveUserVotesResult.serializer(), binResult) else null
            }
        }
    }

    /**
     * Sends a message and its signature and returns an Int, or null.
     */
    override suspend fun saveVote(message: String?, sign: String?): Int? {
        // Same client, read for the message.
        val messageRpc = rpc
        // A null message gives a null slot.
        val messageParam: Any? = if (message == null) null
        else when (messageRpc.requester) {
            is IRequester.BinRequester -> messageRpc.binaryFormat.encodeToByteArray(String.serializer(), message)
            is IRequester.JsonRequester -> messageRpc.stringFormat.encodeToJsonElement(String.serializer(), message)
        }
        // Same client, read for the signature.
        val signRpc = rpc
        // A null sign gives a null slot.
        val signParam: Any? = if (sign == null) null
        else when (signRpc.requester) {
            is IRequester.BinRequester -> signRpc.binaryFormat.encodeToByteArray(String.serializer(), sign)
            is IRequester.JsonRequester -> signRpc.stringFormat.encodeToJsonElement(String.serializer(), sign)
        }
        // Two slots in the order message, sign.
        val params = listOf(messageParam, signParam)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for saveVote.
        val duration = rpc.getDuration("saveVote")
        // Methods listed in newRpcMethods go through requester2 when it is set
        return when (val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("saveVote")) rpc.requester2 else rpc.requester) {
            is IRequester.JsonRequester -> {
                // JSON envelope built and encoded in one call.
                val jsonRequest = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "saveVote", params as List<JsonElement?>)
                )
                // Sends, decodes the typed envelope and takes res() in one expression.
                res(rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(Int.serializer()),
                    requester.request(duration, jsonRequest, "saveVote", id),
                ))
            }
            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val binRequest = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "saveVote", params as List<ByteArray?>)
                )
                // Sends and decodes the envelope; binResult is the result bytes or null.
                val binResult = res(rpc.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    requester.request(duration, binRequest, "saveVote", id),
                ))
                // Non-null bytes decode into Int.
                if (binResult != null) rpc.binaryFormat.decodeFromByteArray(Int.serializer(), binResult) else null
            }
        }
    }

/**
 * Sends a new meter reading with optional recognition data and returns the updated Counter.
 */
override suspend fun sendCounterNewIndication(
    counterId: Long?, newIndication: NumDecimal?, recognizeType: Int?, recognizedFixed: NumDecimal?,
    recognizedRaw: String?
): Counter? {
  // Each parameter is encoded in the format of the default requester; null stays null
  val p1 = if (counterId == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer().nullable, counterId)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer().nullable, counterId)
  }
  // A null newIndication gives a null second slot; NumDecimal uses its own serializer.
  val p2 = if (newIndication == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(NumDecimal.serializer().nullable, newIndication)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(NumDecimal.serializer().nullable, newIndication)
  }
  // A null recognizeType gives a null third slot.
  val p3 = if (recognizeType == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Int.serializer().nullable, recognizeType)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Int.serializer().nullable, recognizeType)
  }
  // A null recognizedFixed gives a null fourth slot.
  val p4 = if (recognizedFixed == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(NumDecimal.serializer().nullable, recognizedFixed)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(NumDecimal.serializer().nullable, recognizedFixed)
  }
  // A null recognizedRaw gives a null fifth slot.
  val p5 = if (recognizedRaw == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, recognizedRaw)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, recognizedRaw)
  }
  // Five slots in the order counterId, newIndication, recognizeType, recognizedFixed,
  // recognizedRaw; for example a call with only counterId and newIndication set sends two encoded
  // values followed by three nulls.
  val binParams = listOf(p1, p2, p3, p4, p5)
  // Correlation id for the call.
  val id = randomId()
  // Timeout for sendCounterNewIndication.
  val dur = rpc.getDuration("sendCounterNewIndication")
  // The second requester is used only for methods listed as new
  val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("sendCounterNewIndication"))
      // The chosen requester, requester2 or the primary one.
      rpc.requester2 else rpc.requester
  // The casts inside assume binParams follow the chosen requester's kind.
  return when (requester) {
    is IRequester.BinRequester -> {
      // Binary envelope around the five slots.
      val rq = JsonRpcRequestBin(0, "2.0", "sendCounterNewIndication", binParams as List<ByteArray?>)
      // Envelope encoded to bytes.
      val binReq = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq)
      // Suspends for the reply bytes.
      val binRes = requester.request(dur, binReq, "sendCounterNewIndication", id)
      // Envelope decode; non-null result bytes go on to the Counter decode.
      rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), binRes).res() ?.let {
        rpc.binaryFormat.decodeFromByteArray(Counter.serializer(), it) }
    }
    is IRequester.JsonRequester -> {
      // JSON envelope around the five slots.
      val rq = JsonRpcRequest(0, "2.0", "sendCounterNewIndication", binParams as List<JsonElement?>)
      // Envelope encoded to a string.
      val jsonReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq)
      // Suspends for the JSON reply.
      val jsonRes = requester.request(dur, jsonReq, "sendCounterNewIndication", id)
      // Typed decode into Counter.
      rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Counter.serializer()), jsonRes).res()
    }
  }
}

    /**
     * Sends a map of device parameters and returns Unit or null.
     */
    override suspend fun setDeviceParams(items: Map<String, String>?): Unit? {
        // A null map gives a null slot.
        val r1 = items?.let {
            // The nullable map serializer allows null values, which a Map<String, String> never
            // holds.
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    serializer = MapSerializer(
                            String.serializer(), String.serializer().nullable
                    ).nullable,
                    value = it,
                )
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    serializer = MapSerializer(
                            String.serializer(), String.serializer().nullable
                    ).nullable,
                    value = it,
                )
            }
        }
        // One positional slot.
        val runtimeParams = listOf(r1)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for setDeviceParams.
        val duration = rpc.getDuration("setDeviceParams")
        // The second requester serves only the methods listed as new
        val xXX = if (rpc.requester2 != null && rpc.newRpcMethods.contains("setDeviceParams")) rpc.requester2 else rpc.requester
        // xXX is the chosen requester, requester2 or the primary one.
        return when (xXX) {
            is IRequester.JsonRequester -> {
                // The request body always carries id 0; the id from randomId() goes to the requester
                // separately. The list cast is unchecked, so elements are only checked when the
                // serializer reads them.
                val t = xXX.request(duration,
                    rpc.stringFormat.encodeToString(
                        serializer = JsonRpcRequest.serializer(),
                        JsonRpcRequest(0, "2.0", "setDeviceParams", runtimeParams as List<JsonElement?>)),
                        "setDeviceParams", id) as String
                // Typed decode into Unit; res() gives Unit or null.
                rpc.stringFormat.decodeFromString(
                    deserializer = Unit.serializer().let{JsonRpcResponse.serializer(it)},
                    string = t,
                ).res()
            }
            is IRequester.BinRequester -> {
                // Sends the encoded binary envelope and takes the reply as bytes.
                val t = xXX.request(duration,
                    rpc.binaryFormat.encodeToByteArray(
                        serializer = JsonRpcRequestBin.serializer(),
                        JsonRpcRequestBin(0, "2.0", "setDeviceParams", runtimeParams as List<ByteArray?>)),
                    "setDeviceParams", id) as ByteArray
                // Envelope decode; non-null result bytes decode into Unit.
                rpc.binaryFormat.decodeFromByteArray(
                    deserializer = JsonRpcResponseBin.serializer(),
                    bytes = t,
                ).res()?.let{rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)}
            }
        }
    }

    /**
     * Marks a card as the general one and returns Unit or null.
     */
    override suspend fun setGeneralDetailCard(pan: String?): Unit? {
        // A null pan gives a null slot.
        val r1 = pan?.let {
            // The primary requester's kind decides the encoding.
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    serializer = String.serializer(),
                    value = it,
                )
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    serializer = String.serializer(),
                    value = it,
                )
            }
        }
        // One positional slot.
        val runtimeParams = listOf(r1)
        // Correlation id for the call.
        val id = randomId()
        // Timeout for setGeneralDetailCard.
        val duration = rpc.getDuration("setGeneralDetailCard")
        // The second requester serves only the methods listed as new
        val xXX = if (rpc.requester2 != null && rpc.newRpcMethods.contains("setGeneralDetailCard")) rpc.requester2 else rpc.requester
        // xXX is the chosen requester; the casts inside assume runtimeParams match its kind.
        return when (xXX) {
            is IRequester.JsonRequester -> {
                // Sends the encoded JSON envelope, which carries id 0, and takes the reply as a
                // string.
                val t = xXX.request(duration,
                    rpc.stringFormat.encodeToString(
                        serializer = JsonRpcRequest.serializer(),
                        JsonRpcRequest(0, "2.0", "setGeneralDetailCard", runtimeParams as List<JsonElement?>)),
                        "setGeneralDetailCard", id) as String
                // Typed decode into Unit.
                rpc.stringFormat.decodeFromString(
                    deserializer = Unit.serializer().let{JsonRpcResponse.serializer(it)},
                    string = t,
                ).res()
            }
            is IRequester.BinRequester -> {
                // Sends the encoded binary envelope and takes the reply as bytes.
                val t = xXX.request(duration,
                    rpc.binaryFormat.encodeToByteArray(
                        serializer = JsonRpcRequestBin.serializer(),
                        JsonRpcRequestBin(0, "2.0", "setGeneralDetailCard", runtimeParams as List<ByteArray?>)),
                    "setGeneralDetailCard", id) as ByteArray
                // Envelope decode; non-null result bytes decode into Unit.
                rpc.binaryFormat.decodeFromByteArray(
                    deserializer = JsonRpcResponseBin.serializer(),
                    bytes = t,
                ).res()?.let{rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)}
            }
        }
    }

    /**
     * Stores a string map under a key and returns Unit or null.
     */
    override suspend fun setParamsByKey(key: String?, params: Map<String, String>?): Unit? {
        // client serves the call.
        val client = rpc

        // Same client, read for the key.
        val keyRpc = rpc
        // A null key gives a null slot.
        val keyParam: Any? = if (key == null) null else {
            when (keyRpc.requester) {
                is IRequester.BinRequester -> keyRpc.binaryFormat.encodeToByteArray(String.serializer(), key)
                is IRequester.JsonRequester -> keyRpc.stringFormat.encodeToJsonElement(String.serializer(), key)
            }
        }

        // Same client, read for the map.
        val paramsRpc = rpc
        // A null map gives a null slot; otherwise String keys and nullable String values.
        val paramsParam: Any? = if (params == null) null else {
            when (paramsRpc.requester) {
                is IRequester.BinRequester -> paramsRpc.binaryFormat.encodeToByteArray(
                    MapSerializer(String.serializer(), String.serializer().nullable), params
                )
                is IRequester.JsonRequester -> paramsRpc.stringFormat.encodeToJsonElement(
                    MapSerializer(String.serializer(), String.serializer().nullable), params
                )
            }
        }

        // Two slots in the order key, params.
        val args = listOf(keyParam, paramsParam)
        // Correlation id for the call.
        val callId = randomId()
        // Timeout for setParamsByKey.
        val timeout = client.getDuration("setParamsByKey")
        // Новые методы уходят через второй requester, если он задан
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("setParamsByKey")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2!!
        } else {
            client.requester
        }

        // The suppression covers both unchecked casts of args below.
        @Suppress("UNCHECKED_CAST")
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "setParamsByKey", args as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(timeout, body, "setParamsByKey", callId)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // Non-null bytes decode into Unit.
                if (result != null) client.binaryFormat.decodeFromByteArray(Unit.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "setParamsByKey", args as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(timeout, body, "setParamsByKey", callId)
                // Typed decode into Unit.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    /**
     * Overrides only to call the interface's own setupRpc with the same function.
     */
    override fun setupRpc(function: (JsonRpcClient) -> Unit) {
        super.setupRpc(function)
    }

    /**
     * Sends a card number and a service GUID and returns the resulting AbonentService.
     */
    override suspend fun simpleMarketAbonentService(pan: String?, guid: String?): AbonentService? {
        // client serves the call.
        val client = rpc

        // Same client, read for pan.
        val panRpc = rpc
        // A null pan gives a null slot.
        val panParam: Any? = if (pan == null) null else {
            when (panRpc.requester) {
                is IRequester.BinRequester -> panRpc.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> panRpc.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        }

        // Same client, read for guid.
        val guidRpc = rpc
        // A null guid gives a null slot.
        val guidParam: Any? = if (guid == null) null else {
            when (guidRpc.requester) {
                is IRequester.BinRequester -> guidRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, guid)
                is IRequester.JsonRequester -> guidRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, guid)
            }
        }

        // Two slots in the order pan, guid.
        val args = listOf(panParam, guidParam)
        // Correlation id for the call.
        val callId = randomId()
        // Timeout for simpleMarketAbonentService.
        val timeout = client.getDuration("simpleMarketAbonentService")
        // Новые методы уходят через второй requester, если он задан
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketAbonentService")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2!!
        } else {
            client.requester
        }

        // The suppression covers both unchecked casts of args below.
        @Suppress("UNCHECKED_CAST")
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "simpleMarketAbonentService", args as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(timeout, body, "simpleMarketAbonentService", callId)
                // Envelope decode; res() gives bytes or null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // Non-null bytes decode into AbonentService.
                if (result != null) client.binaryFormat.decodeFromByteArray(AbonentService.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "simpleMarketAbonentService", args as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(timeout, body, "simpleMarketAbonentService", callId)
                // Typed decode into AbonentService.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(AbonentService.serializer()), response).res()
            }
        }
    }

	/**
	 * Fetches all tags for a card number as a list of strings. Being deprecated does not stop it
	 * from sending the request.
	 */
	@Deprecated("deprecated by java")
	override suspend fun simpleMarketAllTags(pan: String?): List<String?>? {
		// client serves the call.
		val client = rpc
		// Same client, read for pan.
		val panClient = rpc
		// A null pan gives a null slot.
		val encodedPan = if (pan == null) null else when (panClient.requester) {
			is IRequester.BinRequester -> panClient.binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
			is IRequester.JsonRequester -> panClient.stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
		}
		// One positional slot.
		val params = listOf(encodedPan)
		// Correlation id for the call.
		val id = randomId()
		// Timeout for simpleMarketAllTags.
		val duration = client.getDuration("simpleMarketAllTags")
		// Methods listed as new go through the second requester when it is set
		val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketAllTags")) {
			// Taken only when requester2 is set and the name is listed.
			client.requester2!!
		} else {
			client.requester
		}
		// The casts inside assume params follow the chosen requester's kind.
		return when (requester) {
			is IRequester.BinRequester -> {
				// Binary envelope around the single slot.
				val request = JsonRpcRequestBin(0, "2.0", "simpleMarketAllTags", params as List<ByteArray?>)
				// Envelope encoded to bytes.
				val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
				// Suspends for the reply bytes.
				val response = requester.request(duration, body, "simpleMarketAllTags", id)
				// Envelope decode; res() gives bytes or null.
				val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
				if (result != null) {
					// Result bytes decode into the list with null entries allowed.
					client.binaryFormat.decodeFromByteArray(ListSerializer(String.serializer().nullable), result)
				} else {
					null
				}
			}
			is IRequester.JsonRequester -> {
				// JSON envelope around the single slot.
				val request = JsonRpcRequest(0, "2.0", "simpleMarketAllTags", params as List<JsonElement?>)
				// Envelope encoded to a string.
				val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
				// Suspends for the JSON reply.
				val response = requester.request(duration, body, "simpleMarketAllTags", id)
				// Typed decode into the list.
				client.stringFormat.decodeFromString(
					JsonRpcResponse.serializer(ListSerializer(String.serializer().nullable)),
					response,
				).res()
			}
		}
	}

	/**
	 * Searches services for a card number by a search string.
	 */
	override suspend fun simpleMarketSearchServices(pan: String?, searchString: String?): List<ServiceToAdd?>? {
		// client serves the call.
		val client = rpc
		// Same client, read for pan.
		val panClient = rpc
		// A null pan gives a null first slot.
		val encodedPan = if (pan == null) null else when (panClient.requester) {
			is IRequester.BinRequester -> panClient.binaryFormat.encodeToByteArray(String.serializer(), pan)
			is IRequester.JsonRequester -> panClient.stringFormat.encodeToJsonElement(String.serializer(), pan)
		}
		// Same client, read for the search string.
		val searchClient = rpc
		// A null searchString gives a null second slot.
		val encodedSearchString = if (searchString == null) null else when (searchClient.requester) {
			is IRequester.BinRequester -> searchClient.binaryFormat.encodeToByteArray(String.serializer().nullable, searchString)
			is IRequester.JsonRequester -> searchClient.stringFormat.encodeToJsonElement(String.serializer().nullable, searchString)
		}
		// Two slots in the order pan, searchString.
		val params = listOf(encodedPan, encodedSearchString)
		// Correlation id for the call.
		val id = randomId()
		// Timeout for simpleMarketSearchServices.
		val duration = client.getDuration("simpleMarketSearchServices")
		// Methods listed as new go through the second requester when it is set
		val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketSearchServices")) {
			// Taken only when requester2 is set and the name is listed.
			client.requester2!!
		} else {
			client.requester
		}
		// The casts inside assume params follow the chosen requester's kind.
		return when (requester) {
			is IRequester.BinRequester -> {
				// Binary envelope around the two slots.
				val request = JsonRpcRequestBin(0, "2.0", "simpleMarketSearchServices", params as List<ByteArray?>)
				// Envelope encoded to bytes.
				val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
				// Suspends for the reply bytes.
				val response = requester.request(duration, body, "simpleMarketSearchServices", id)
				// Envelope decode; res() gives bytes or null.
				val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
				if (result != null) {
					// Result bytes decode into the list.
					client.binaryFormat.decodeFromByteArray(ListSerializer(ServiceToAdd.serializer().nullable), result)
				} else {
					null
				}
			}
			is IRequester.JsonRequester -> {
				// JSON envelope around the two slots.
				val request = JsonRpcRequest(0, "2.0", "simpleMarketSearchServices", params as List<JsonElement?>)
				// Envelope encoded to a string.
				val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
				// Suspends for the JSON reply.
				val response = requester.request(duration, body, "simpleMarketSearchServices", id)
				// Typed decode into the list.
				client.stringFormat.decodeFromString(
					JsonRpcResponse.serializer(ListSerializer(ServiceToAdd.serializer().nullable)),
					response,
				).res()
			}
		}
	}

    /**
     * Asks whether a template is allowed for a card and a PayFinance; returns a Boolean or null.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun templateAllowed(pan: String?, payFinance: PayFinance?): Boolean? {
        // client serves the call.
        val client = rpc
        // Params are positional; a null argument keeps its slot as a null entry.
        val params = listOf(
            rpc.run {
                // A null pan gives a null first slot; inside run, requester and the formats
                // resolve on the client.
                pan?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), pan)
                    }
                }
            },
            rpc.run {
                // A null payFinance gives a null second slot.
                payFinance?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(PayFinance.serializer(), payFinance)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(PayFinance.serializer(), payFinance)
                    }
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for templateAllowed.
        val duration = client.getDuration("templateAllowed")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("templateAllowed")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "templateAllowed", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "templateAllowed", id)
                // Envelope decode; non-null result bytes decode into Boolean.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(Boolean.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "templateAllowed", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "templateAllowed", id)
                // Typed decode into Boolean.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Boolean.serializer()), response).res()
            }
        }
    }

    /**
     * Creates a template from a card number, a name and a PayFinance and returns a BindResult.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun templateCreate(pan: String?, name: String?, payFinance: PayFinance?): BindResult? {
        // client serves the call.
        val client = rpc
        // Params are positional; a null argument keeps its slot as a null entry.
        val params = listOf(
            rpc.run {
                // A null pan gives a null first slot.
                pan?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), pan)
                    }
                }
            },
            rpc.run {
                // A null name gives a null second slot.
                name?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), name)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), name)
                    }
                }
            },
            rpc.run {
                // A null payFinance gives a null third slot.
                payFinance?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(PayFinance.serializer(), payFinance)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(PayFinance.serializer(), payFinance)
                    }
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for templateCreate.
        val duration = client.getDuration("templateCreate")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("templateCreate")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the three slots.
                val request = JsonRpcRequestBin(0, "2.0", "templateCreate", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "templateCreate", id)
                // Envelope decode; non-null result bytes decode into BindResult.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(BindResult.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the three slots.
                val request = JsonRpcRequest(0, "2.0", "templateCreate", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "templateCreate", id)
                // Typed decode into BindResult.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(BindResult.serializer()), response).res()
            }
        }
    }

    /**
     * Removes a template by card number and GUID and returns Unit or null.
     */
    override suspend fun templateRemove(pan: String?, guid: String?): Unit? {
        // client serves the call.
        val client = rpc
        // Two slots, pan then guid; each is null when its argument is null.
        val params = listOf(
            rpc.run {
                // Encoded with a nullable String serializer for the primary requester's format.
                pan?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
                    }
                }
            },
            rpc.run {
                // Same rule for guid.
                guid?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, guid)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, guid)
                    }
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for templateRemove.
        val duration = client.getDuration("templateRemove")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("templateRemove")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "templateRemove", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "templateRemove", id)
                // Envelope decode; non-null result bytes decode into Unit.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "templateRemove", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "templateRemove", id)
                // Typed decode into Unit.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    /**
     * Unbinds services, given by GUIDs, from a card number and returns Unit or null.
     */
    override suspend fun unbindAbonentService(pan: String?, guids: List<String?>?): Unit? {
        // client serves the call.
        val client = rpc
        // Two slots, pan then guids; each is null when its argument is null.
        val params = listOf(
            rpc.run {
                // The non-null String serializer fits because let only runs for a non-null pan.
                pan?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), pan)
                    }
                }
            },
            rpc.run {
                // The list serializer allows null elements, matching List<String?>.
                guids?.let {
                    when (requester) {
                        is IRequester.BinRequester ->
                            binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable), guids)
                        is IRequester.JsonRequester ->
                            stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable), guids)
                    }
                }
            },
        )
        // Correlation id for the call.
        val id = randomId()
        // Timeout for unbindAbonentService.
        val duration = client.getDuration("unbindAbonentService")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("unbindAbonentService")) {
            // Taken only when requester2 is set and the name is listed.
            client.requester2
        } else {
            client.requester
        }
        // The casts inside assume params follow the chosen requester's kind.
        return when (requester) {
            is IRequester.BinRequester -> {
                // Binary envelope around the two slots.
                val request = JsonRpcRequestBin(0, "2.0", "unbindAbonentService", params as List<ByteArray?>)
                // Envelope encoded to bytes.
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // Suspends for the reply bytes.
                val response = requester.request(duration, body, "unbindAbonentService", id)
                // Envelope decode; non-null result bytes decode into Unit.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // JSON envelope around the two slots.
                val request = JsonRpcRequest(0, "2.0", "unbindAbonentService", params as List<JsonElement?>)
                // Envelope encoded to a string.
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                // Suspends for the JSON reply.
                val response = requester.request(duration, body, "unbindAbonentService", id)
                // Typed decode into Unit.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    /**
     * Sends five optional payment values and returns a YandexPayResult or null. Being deprecated
     * does not stop it from sending the request.
     */
    @Deprecated("deprecated by java")
    override suspend fun yandexPay(unp: Long?, token: String?, method: String?, lastFourDigits: String?, network: String?): YandexPayResult? {
        // Each parameter is encoded with the format of the primary requester: bytes for binary, JSON element otherwise.
        val params = listOf(
            unp?.let {
                // A null unp skips let and gives a null first slot.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer().nullable, unp)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer().nullable, unp)
                }
            },
            token?.let {
                // A null token gives a null second slot.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, token)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, token)
                }
            },
            method?.let {
                // A null method gives a null third slot; this method parameter is an argument
                // value, not the RPC method name.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, method)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, method)
                }
            },
            lastFourDigits?.let {
                // A null lastFourDigits gives a null fourth slot.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, lastFourDigits)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, lastFourDigits)
                }
            },
            network?.let {
                // A null network gives a null fifth slot.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, network)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, network)
                }
            },
        )
        // Correlation id for the call.
        val uid = randomId()
        // Timeout for yandexPay.
        val duration = rpc.getDuration("yandexPay")

        // The secondary requester is used only for methods listed as new.
        var r = rpc.requester
        // r starts as the primary requester and is replaced only when requester2 exists and the
        // name is listed.
        rpc.requester2?.let { if (rpc.newRpcMethods.contains("yandexPay")) r = it }
        // The chosen requester is bound as requester for the branches.
        return when(val requester = r) {
            is IRequester.BinRequester -> {
                // Binary envelope built and encoded in one call.
                val bits = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "yandexPay", params as List<ByteArray?>)
                )
                // Sends, decodes the envelope and takes res(); non-null bytes go on to the result
                // decode.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(),
                requester.request(duration,
                    bits,
                    "yandexPay",
                    uid,
                )).res()?.let{
                    // Result bytes decode into YandexPayResult.
                    rpc.binaryFormat.decodeFromByteArray(YandexPayResult.serializer(), it)
                }
            }
            is IRequester.JsonRequester -> {
                // Encodes the JSON envelope, sends it and decodes the typed reply in one
                // expression; res() gives the result or null.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(YandexPayResult.serializer()),
                requester.request(duration,
                    rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(),
                        JsonRpcRequest(0, "2.0", "yandexPay", params as List<JsonElement?>)
                )   ,
                    "yandexPay",
                    uid,
                )
                ).res()
            }
        }
    }

}
