/*
 * Builds and holds the app's network clients: a persistent cookie jar, a session client and a
 * cheque service that reach it through a cookie store, and several OkHttp and JSON-RPC clients
 * made from one shared builder. That builder sets the timeouts, redirects, the 404 retry
 * interceptor and a single connection pool. Properties initialize top to bottom, so later clients
 * depend on settings, cookieJar and clientBuilder being set up above them. The header lambdas call
 * buildHeaders each time they run, so each run yields a new request UUID. fetchServerInfo and
 * checkFiles execute synchronously and must stay off Android's main thread.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.cards.CardManager
import app.session.ChequeService
import com.telrotec.mobile.MobileApplication
import app.cookies.CookieJarGuard
import app.cookies.CookieStorage
import download.downloadFile
import app.error.ApiException
import http.ClientWrapper
import app.json.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import ru.GsonParser
import ru.sellenex.api.form.GxOpenAuth
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.jsonrpc.JsonRpcFactory
import ru.sellenex.jsonrpc.OkHttpRequester
import ru.sellenex.jsonrpc.OkHttpRequester2
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.requestprocessing.api.IUserRequest
import app.runtime.GxResult
import app.runtime.GxSessionClient
import app.cert.encryptedPrefs
import app.upload.NotFoundException
import app.util2.ResultWrapper
import util.vm
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.net.CookieHandler
import java.net.CookieManager
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Менеджер API, отвечающий за создание и настройку HTTP/RPC клиентов.
 *
 * @param application Корневой [MobileApplication].
 */
class ApiClientManager(val application: MobileApplication) {

    // ─────────────────────────────────────────────────────────────────────
    // Конфигурация и сессия
    // ─────────────────────────────────────────────────────────────────────

    /** Настройки серверов */
    val settings = ServerConfig()

    /** Cookie-хранилище */
    val cookieJar = PersistentCookieJar(application, CookieHandler.getDefault())

    /**
     * Wraps the same cookieJar instance that clientBuilder installs, so the session client and the
     * cheque service work against the jar used by the HTTP clients rather than a separate one.
     */
    val cookieStore = CookieStorage(CookieJarGuard(cookieJar))

    /** Менеджер синхронизации сессии */
    val syncManager = GxSessionClient(
        cookieStore,
        settings.api,
        MessagesRepository { application.session },
        { buildHeaders(false) },
        { expr: String, ctx: Int ->
            application.session.accountData?.exCrypt?.sign(expr, ctx, 0)
        }
    )

    /** Scope для фоновых задач в рамках [ApiClientManager] */
    val ioScope = CoroutineScope(Dispatchers.IO)

    // SharedFlow для внутренних событий
    val mutableEvents = MutableSharedFlow<Any?>()
    /**
     * Read-only view for subscribers. The flow has no replay and no buffer, so emit suspends until
     * every current subscriber has taken the value. A value emitted while nobody collects is lost,
     * and late subscribers never see earlier payment updates.
     */
    val events = mutableEvents.asSharedFlow()

    /**
     * A var, so callers can swap it; it is separate from the Default scope created for syncService
     * below.
     */
    var defaultScope = CoroutineScope(Dispatchers.Default)

    /**
     * Сервис чеков.
     */
    val syncService = ChequeService(
        noItems,
        cookieStore,
        syncManager.fileStore,
        settings.api,
        { buildHeaders(false) },
        settings.serverUrl + "/",
        settings.serverUrl + "/searchingServiceJson",
        settings.api.ok,
        settings.bettaCardsUrl,
        ServerConfig.withServer("https://rpc.service.example:6443/app-" + settings.appVersion),
        ServerConfig.withServer("https://files.service.example/files-${settings.protocolVersion}/pdfchequeByUnp?unp="),
        Dispatchers.IO
    ).also { service ->
        val scope = CoroutineScope(Dispatchers.Default)
        // The statement refresh starts in the background as soon as the property is initialized,
        // and the constructor does not wait for it.
        scope.launch {
            service.actualizeStatements()
        }
        // Collects ok.changes and drops each value; the collection lasts as long as scope.
        service.ok.changes.onEach { }.launchIn(scope)
        // Forwards each payment update to mutableEvents. Because that flow has no buffer, this
        // collector waits for the slowest subscriber before it takes the next update.
        service.paymentState.updateEvents.onEach {
            mutableEvents.emit(it)
        }.launchIn(scope)
    }

    init {
        // клиент собирается, но нигде не используется
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    // ─────────────────────────────────────────────────────────────────────
    // Базовый builder с настроенными таймаутами и соединением
    // ─────────────────────────────────────────────────────────────────────

    val clientBuilder = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .addInterceptor(RetryInterceptor())
        .retryOnConnectionFailure(true)
        /**
         * ограничиваем время на соединение
         */
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)

        /**
         * время на получение ответа
         */
        .readTimeout(120000L, TimeUnit.MILLISECONDS)

        /**
         * время на отправку запроса
         */
        .writeTimeout(120000L, TimeUnit.MILLISECONDS)

        /**
         * закрываем неиспользуемые соединения
         */
        .connectionPool(
            ConnectionPool(
                0,
                1, TimeUnit.MINUTES)
        )
        .followRedirects(true)
        .followSslRedirects(true)

    /**
     * Builds on first access, so it picks up whatever clientBuilder holds at that moment. It is a
     * different OkHttpClient from httpClient, though both share the builder's ConnectionPool,
     * cookie jar and interceptor.
     */
    val lazyApi = lazy {
        clientBuilder.build()
    }

    /**
     * Клиент для [IUserRequest].
     */
    val userRequestClient: IUserRequest = JsonRpcFactory(debug = false).createClient(
        IUserRequest::class.java,
        OkHttpRequester(
            settings.serverUrl + "/rpJson",
            cookieJar = cookieJar,
            okHttpBuilder = clientBuilder
        ).apply {
            // The lambda calls buildHeaders(false) each time it runs, so X-Request-UUID and
            // X-CurrentPan reflect the state at that moment rather than at construction.
            getHeaders = { buildHeaders(false) }
        },
        GsonParser(ServerSettings.settings)
    )

    /**
     * JSON-RPC клиент для [IRpcMobileSync] на `/searchingServiceJson`.
     */
    val searchClient: IRpcMobileSync =
        JsonRpcFactory().createClient(
            IRpcMobileSync::class.java,
            OkHttpRequester2(
                settings.serverUrl + "/searchingServiceJson",
                ServerConfig.withServer("https://rpc.service.example:6443/ggate-atest/searchingServiceJson"),
                noItems,
                cookieJar,
                isLog = false,
                okHttpBuilder = clientBuilder
            ).apply {
                // Uses the same per-call header lambda as userRequestClient; noItems passes an
                // empty list to the requester.
                getHeaders = { buildHeaders(false) }
            },
            GsonParser(ServerSettings.settings)
        )

    val preClient: ClientWrapper = ClientWrapper(clientBuilder, 95)

    /**
     * preClient and backupClient wrap the same shared builder with the same argument; uploadFile
     * sends through backupClient.
     */
    val backupClient: ClientWrapper = ClientWrapper(clientBuilder, 95)

    /**
     * Built once while the manager is constructed, unlike the fresh clients that fetchServerInfo
     * and checkFiles build on every call. All of them still share one ConnectionPool, which keeps
     * no idle connections because its first argument is 0.
     */
    val httpClient: OkHttpClient = clientBuilder.build()

    /**
     * Выполняет запрос, собранный [build], и передаёт полученные данные в [callback].
     *
     * @param activity Activity, из которой выполняется запрос
     * @param callback Обработчик полученных данных
     * @param build Настройка запроса
     */
    suspend fun sendRequest(
        activity: Activity,
        callback: (ByteArray?) -> Unit,
        build: Request.Builder.() -> Request.Builder
    ): Any? {
        // build receives an empty Request.Builder and must return a builder with a URL set;
        // otherwise OkHttp's build() throws before any download starts.
        val request = build(Request.Builder()).build()
        // getOrThrow rethrows a download failure before callback runs. On success the whole
        // downloaded file is read into memory for callback, and the file itself is returned.
        // Progress updates are ignored.
        return downloadFile(
            apiClientManager =  this,
            activity = activity,
            request = request,
            progress = { }
        ).getOrThrow().also { file -> callback(file.readBytes()) }
    }

    /**
     * Запрашивает текстовые данные по адресу из настроек сессии.
     */
    fun fetchServerInfo(): GxResult<String?> {
        val url = syncManager.endpoint.download
        val result: Result<String?> = try {
            // A new client is built from the shared builder on each call, and the call runs
            // synchronously. It can block the calling thread for up to 15 s to connect plus 120 s
            // per read.
            val response = clientBuilder.build().newCall(
                Request.Builder().url(url).build()
            ).execute()
            // Only exactly 200 counts as success; a 204 or 206 becomes an ApiException like any
            // error code.
            if (response.code == 200) {
                Result.success(response.body?.string())
            } else {
                Result.failure(
                    ApiException(
                        code = response.code,
                        message = runCatching {
                            // Reading the error body can itself fail; runCatching turns that, or a
                            // missing body, into the fixed fallback message.
                            response.body?.string()
                        }.getOrNull() ?: "Ошибка"
                    )
                )
            }
        } catch (t: Throwable) {
            // Any Throwable, including an IOException from execute, becomes a failure instead of
            // escaping.
            Result.failure(t)
        }
        return ResultWrapper.toGxResult(result)
    }

    /**
     * Checks that the files server answers: a GET on the endpoint's filesOk address must give 200,
     * otherwise an ApiException with the code and body is thrown.
     */
    fun checkFiles() {
        // use closes the response on both paths. An IOException from execute reaches the caller
        // unchanged, unlike fetchServerInfo, which wraps its failures.
        clientBuilder.build().newCall(
            Request.Builder().url(syncManager.endpoint.filesOk).build()
        ).execute().use { response ->
            if (response.code != 200) {
                throw ApiException(response.code, response.body?.string() ?: "Ошибка")
            }
        }
    }

    /**
     * Очищает текущую сессию: удаляет cookie и данные авторизации.
     */
    fun clearSession() {
        CalcContinuation.code = "9955"
        val memoryPrefs =
            application.getSharedPreferences("com.telrotec.mobile", Context.MODE_PRIVATE)
        // Only these two keys are removed from the plain preferences; their other entries survive,
        // while the encrypted preferences below are wiped completely.
        val reset = listOf(
            "cks",
            "last_pa"
        )
        // A failure while editing the plain preferences is swallowed, so the encrypted-prefs and
        // cookie cleanup below still run.
        try {
            val editor = memoryPrefs.edit()
            // очищаем данные сессии
            reset.forEach {
                editor.remove(it)
            }
            // apply changes the in-memory preferences at once, but the disk write can finish after
            // this method returns.
            editor.apply()
        } catch (t: Exception) {
            // ошибки очистки игнорируются
        }
        // When encryptedPrefs returns null this step is skipped. The cookie step below requires
        // the default CookieHandler to be a CookieManager; the cast there is not guarded.
        application.encryptedPrefs()?.let { prefs ->
            val editor = prefs.edit()
            editor.clear()
            editor.apply()
        }
        (CookieHandler.getDefault() as CookieManager).cookieStore.removeAll()
    }

    /**
     * Sends fileName as a multipart part named file, followed by each entry of parts as a plain
     * field in the map's iteration order, and expects the response body to be a UUID. It returns
     * null when mime cannot be parsed, before the stream is touched, or when the body is not a
     * UUID. It throws NotFoundException when there is no body.
     */
    @Throws(NotFoundException::class, IOException::class)
    fun uploadFile(url: String, mime: String, uri: InputStream, fileName: String, parts: Map<String, String>): UUID? {
        val type = mime.toMediaTypeOrNull() ?: return null
        val fileBody = InputStreamRequestBody(type, uri)
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, fileBody)
            .apply {
                parts.forEach {
                    // A key named file here adds a second part with the same name rather than
                    // replacing the file part.
                    addFormDataPart(it.key, it.value)
                }
            }
            .build()
        val body = backupClient.execute { url(url).post(multipart) }.body
        if (body != null) {
            val result = body.string()
            return try {
                // The whole body is parsed. 123e4567-e89b-12d3-a456-426614174000 yields that UUID,
                // but a trailing newline or surrounding quotes make fromString throw, so the
                // method returns null.
                UUID.fromString(result)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        throw NotFoundException("empty result")
    }

    companion object {

        /**
         * Every endpoint goes through ServerConfig.withServer, while the redirect URI stays fixed.
         */
        val authConfig = GxOpenAuth(
            authorizationEndpoint = ServerConfig.withServer("https://rpc.service.example:6443/authtest/oauth2/authorize"),
            tokenEndpoint = ServerConfig.withServer("https://rpc.service.example:6443/authtest/oauth2/token"),
            clientId = "mobile",
            redirectUri = "app.oauth://auth.example/auth",
            scope = "user_info",
            tokenToService = ServerConfig.withServer("https://rpc.service.example:6443/authtest/ok")
        )

        val AUTH_PATH = "/auth/"

        /**
         * Список TLS-спецификаций соединений.
         */
        val tlsSpecs = listOf(ConnectionSpec.MODERN_TLS)
        /**
         * Empty list handed to syncService and to the search requester.
         */
        val noItems: List<String> = listOf()

        /**
         * Заголовки запросов; [isNative] добавляет сжатие и признак тёмной темы.
         */
        @JvmStatic
        fun buildHeaders(isNative: Boolean): Map<String, String> {
            // instance can be null. Then the tag and X-CurrentPan are skipped, and X-IsDark, when
            // requested, comes out false.
            val context = MobileApplication.instance
            val application =
                context?.applicationContext as? MobileApplication
            var pendingTag = application?.pendingTag
            // Each call draws a fresh random UUID for X-Request-UUID.
            return mutableMapOf(
                "X-IsNative" to isNative.toString(),
                "X-SystemModel" to Build.BRAND + " " + Build.MODEL,
                "X-Api" to Build.VERSION.SDK_INT.toString(),
                "X-Key" to CardManager.deviceKey,
                "X-SystemName" to Build.DEVICE,
                "X-SystemGMTID" to TimeZone.getDefault().id,
                "X-SystemSmi" to MobileApplication.sessionTag,
                "X-Request-UUID" to UUID.randomUUID().toString(),
            ).apply {
                // An empty tag is treated like a missing one, so X-SystemAppDevId is sent only for
                // a non-empty value.
                pendingTag = pendingTag?.takeIf { it.isNotEmpty() }
                if(pendingTag != null) {
                    put("X-SystemAppDevId", pendingTag)
                }
                context?.also { context ->
                    context.vm?.currentPan?.takeIf { it.isNotEmpty() }?.also { currentPan ->
                        put("X-CurrentPan", currentPan)
                    }
                }
                if (isNative) {
                    // isDark is true only when the night bits of uiMode equal UI_MODE_NIGHT_YES,
                    // so an undefined night mode or a null context both give false.
                    val isDark = (context?.resources?.configuration?.uiMode?.and(
                        Configuration.UI_MODE_NIGHT_MASK
                    ) == Configuration.UI_MODE_NIGHT_YES)
                    put("Accept-Encoding", "gzip")
                    put("X-IsDark", "$isDark")
                }
            }.toMap()
        }
    }
}
