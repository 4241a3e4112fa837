/*
 * Bundles many unrelated one-argument callbacks into one Function1 class. The constructor value c
 * picks a branch, d and e hold the values that callback captured, and invoke casts them and its
 * argument p1 to the types that branch expects. The branches cover LiveData mapping, dialogs and
 * toasts, form field setup, user-request and service calls, OkHttp request building, and ktor
 * client, TLS and socket helpers. The casts are only checked when invoke runs, so building an f1_2
 * with the wrong c for its d and e fails at call time, not at construction. Some branches return
 * Unit; others pass back the result of the call they wrap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.CommonApi
import app.binding.ActionViews
import app.callback.ConsumerAdapter
import app.callback.DispatchingCallback
import abonent.payment.ServiceBinder
import app.cards.ActionType
import app.cards.CardManager
import app.files.AddItem as ServiceToAddItem
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.messaging.x_2
import com.fensanix.sdk.databinding.DgItemAgentTextBinding
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl
import com.fensanix.sdk.network.resource.HeadResource
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.`JivoWebSocketService$webSocketListener$1`
import com.fensanix.sdk.socket.SocketErrorHandler
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewHolder
import app.util2.AppComponent
import core.MoneyFormat
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format.DateTimeComponents
import app.dialog2.UiHelper
import app.form.FormFragment
import app.form.FormFragment2
import app.form.RecyclerFragment
import app.items.ValueHolder
import io.ktor.client.engine.cio.Endpoint
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.compression.ContentEncodingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.SocketAddress
import io.ktor.network.tls.TLSConfigBuilder
import io.ktor.network.tls.takeFrom
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.jvm.internal.Ref
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import money.Money
import app.requests.model.RequestActionState
import app.requests.model.UserRequestItem
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxFormFieldEditScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.ApxField
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.urequest.RAttachment
import ru.sellenex.medialib.android.CameraUsageActivity
import core.TaskContext
import websocket.SocketSession

/** Runs one of several single-argument lambdas, chosen by [c]. */
@OptIn(ExperimentalTime::class)
@Suppress("UNCHECKED_CAST")
class f1_2(val c: Int, val d: Any?, val e: Any?) : Function1<Any?, Any?> {
    /**
     * Each call reads only the captured d and e plus p1, so one instance can be called many times.
     * Any c not listed, negative ones included, runs the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (c) {
            0 -> {
                (d as MediatorLiveData<Any?>).value = (e as Function1<Any?, Any?>).invoke(p1)
                Unit
            }

            1 -> {
                val processor = d as x_2
                val view = e as View
                // The codes -1 and -2 and the Booleans true and false give the same two outcomes.
                // Any other value, null included, does nothing.
                when (p1) {
                    -1, true -> processor.X(view.context, true)
                    -2, false -> processor.X(view.context, false)
                }
                Unit
            }

            2 -> {
                val service = d as AbonentService
                val view = e as View
                // Only a true argument starts the unbind request. The Single is subscribed with no
                // error consumer, so DispatchingCallback only sees a success.
                if (p1 as Boolean) {
                    val context = view.context
                    val task = AppComponent.get(context).repository
                        .requestWithApi(ActionType.UNBIND_TO_ADD, ServiceBinder(context, service))
                    val callback = DispatchingCallback(context, 0)
                    val single = task.doOnSuccess(callback)
                    single.subscribe()
                }
                Unit
            }

            3 -> ProfileRepositoryImpl.f(d as String, e as ProfileRepositoryImpl, p1 as StateRepository.Action)

            4 -> {
                val scanAllowed = d as Ref.BooleanRef
                val activity = e as CameraUsageActivity
                val barcodes = p1 as List<*>
                // The shared BooleanRef lets only the first non-empty barcode list through. It is
                // cleared before the coroutine launches, so scans that arrive later are dropped.
                // Empty lists leave the flag set.
                if (barcodes.isNotEmpty() && scanAllowed.element) {
                    scanAllowed.element = false
                    activity.lifecycleScope.launch(
                        block = r0_2(barcodes, activity, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }

            5 -> HeadResource.b(d as HeadResource, e as LiveData<*>, p1 as ApiResponse<*>)
            6 -> NetworkResource.a(d as NetworkResource<*, *>, e as LiveData<*>, p1 as ApiResponse<*>)
            7 -> `JivoWebSocketService$webSocketListener$1`.a(
                d as SocketSession,
                e as JivoWebSocketService,
                p1 as SocketErrorHandler
            )

            8 -> AgentTextItemViewHolder.b(
                d as AgentTextItemViewHolder,
                e as DgItemAgentTextBinding,
                p1 as AgentMessageEntry
            )

            9 -> {
                val cardManager = d as CardManager
                val context = e as Context?
                val confirmed = p1 as Boolean
                // Warns only when the cart still holds services and p1 is true. A dialog needs a
                // Context, so without one a toast on the application is shown instead.
                if ((cardManager.getCart().state.services.value as List<*>).isNotEmpty() && confirmed) {
                    if (context != null) {
                        UiHelper.createMessageDialog(
                            context,
                            "Внимание",
                            "Из корзины были удалены все услуги текущего аккаунта, поскольку они могли быть изменены или отключены."
                        ).show()
                    } else {
                        UiHelper.showToast(
                            cardManager.application,
                            "Из корзины были удалены все услуги текущего аккаунта, поскольку они могли быть изменены или отключены."
                        )
                    }
                }
                Unit
            }

            10 -> {
                val fragment = d as FormFragment2
                val context = e as Context
                val form = p1 as GxForm
                fragment.handleFormResult(context, form)
                Unit
            }

            11 -> {
                // True runs the callback held in d. False only stops the refresh spinner of the
                // RecyclerFragment in e.
                if (p1 as Boolean) {
                    (d as Function0<*>).invoke()
                } else {
                    (e as RecyclerFragment).swipe.isRefreshing = false
                }
                Unit
            }

            12 -> {
                val holder = d as ValueHolder
                val form = e as GxForm
                val userRequest = (p1 as CommonApi).userRequest
                // A missing currentPan is sent as an empty string. The result of calc is returned,
                // not Unit.
                userRequest.calc((holder.value as CardManager).currentPan ?: "", form)
            }

            13 -> {
                val context = d as Context
                val item = e as UserRequestItem
                val userRequest = (p1 as CommonApi).userRequest
                // Returns the attachment request for the item's userRequest id, using the same
                // empty-string fallback for the pan.
                userRequest.getAttachments(AppComponent.get(context).currentPan ?: "", item.userRequest.id)
            }

            14 -> {
                val view = d as View
                val attachment = e as RAttachment
                val userRequest = (p1 as CommonApi).userRequest
                userRequest.deleteAttachment(AppComponent.get(view.context).currentPan ?: "", attachment.uuid)
                Unit
            }

            // kotlinx-datetime's format lambda for an instant: DateTimeComponents.setDateTimeOffset.
            15 -> {
                val instant = d as Instant
                val utcOffset = e as UtcOffset
                val scope = p1 as DateTimeComponents
                // Rebuilds the kotlin.time instant as a kotlinx.datetime.Instant from its epoch
                // seconds and nanoseconds, so no precision is lost. For example, 1.5 s becomes 1 s
                // plus 500000000 ns.
                scope.setDateTimeOffset(
                    kotlinx.datetime.Instant.fromEpochSeconds(instant.epochSeconds, instant.nanosecondsOfSecond),
                    utcOffset
                )
                Unit
            }

            16 -> {
                val taskContext = d as TaskContext
                val pan = e as String?
                val sync = p1 as IRpcMobileSync
                // A null reply gives null. Null entries are dropped and each other entry is
                // wrapped, so a reply of [a, null, b] gives two items.
                sync.getServiceToAdd(taskContext.service().requireCurrentPan(), pan ?: "")
                    ?.mapNotNull { add -> if (add != null) ServiceToAddItem(add) else null }
            }

            17 -> {
                val views = d as ActionViews
                val state = e as RequestActionState
                val userRequest = (p1 as CommonApi).userRequest
                // The Context is taken from the root RelativeLayout. The request passes the
                // action's invoiceId and id.
                val context = (views.root as RelativeLayout).context
                userRequest.getForm(
                    AppComponent.get(context).currentPan ?: "",
                    state.action.invoiceId,
                    state.action.id
                )
            }

            18 -> {
                val cardManager = d as CardManager
                val serviceId = e as String
                val sync = p1 as IRpcMobileSync
                // Throws when there is no service. It also throws when the service has no
                // finances, financesOnDemand is not true and no counter has a previous reading.
                // Example: finances null, financesOnDemand null and counters with prev null and
                // prev 12 gives a count of 1, so the service is returned. With both prev values
                // null the count is 0, so it throws.
                val service = sync.simpleMarketAbonentService(cardManager.requireCurrentPan(), serviceId)
                    ?: throw Exception("Услуга временно закрыта")
                if (service.finances == null && service.financesOnDemand != true) {
                    val countersWithPrevious = service.counters?.count { it?.prev != null } ?: 0
                    if (countersWithPrevious <= 0) {
                        throw Exception("Услуга временно закрыта")
                    }
                }
                service
            }

            19 -> {
                val views = d as ActionViews
                val context = e as Context
                val throwable = p1 as Throwable
                (views.belbeVoShimmer as ShimmerFrameLayout).hideShimmer()
                UiHelper.handleError(context, throwable)
                Unit
            }

            20 -> {
                (d as CardManager).removeServices(e as List<String?>)
                Unit
            }

            21 -> {
                val service = d as AbonentService
                val details = e as String?
                val label: GxFormFieldStaticScope.Label = p1 as GxFormFieldStaticScope.Header
                // Null parts are skipped. A provider name "Gas" with details null gives "Gas";
                // with details present, the name and details appear on two lines.
                label.desc = listOfNotNull(service.serviceProvider?.name, details).joinToString("\n")
                label.clipboard = service.abonent?.account
                Unit
            }

            22 -> {
                val money = d as Money
                val field = e as ApxField?
                val sum = p1 as GxFormFieldEditScope.Sum
                sum.id = "AB_SUM_ID"
                sum.hint = "К оплате"
                sum.value = MoneyFormat.format(money, false)
                // The amount field can be edited only when no ApxField was passed.
                sum.enabled = field == null
                Unit
            }

            23 -> {
                val url = d as String
                val body = e as MultipartBody
                val builder = p1 as Request.Builder
                builder.url(url)
                // post returns the builder, so this branch gives back the configured
                // Request.Builder.
                builder.post(body)
            }

            // Cases 24 to 28 and the default case forward the same way; any c above 28 reaches the
            // CIO reader.
            // ktor CIO Endpoint's lambdas: a failed pipeline releases its connection slot; a TLS
            // connection takes the engine's https settings and, by default, the host as server name.
            24 -> {
                (d as Endpoint).releaseConnection(e as InetSocketAddress)
                Unit
            }
            25 -> {
                val tls = p1 as TLSConfigBuilder
                tls.takeFrom((d as Endpoint).config.https)
                // A serverName already set by the engine's https settings is kept. The host name
                // is used only when none was set.
                if (tls.serverName == null) {
                    tls.serverName = (e as InetSocketAddress).hostname
                }
                Unit
            }
            // ktor's bearer auth: the request's Authorization header is replaced by the token.
            26 -> {
                val tokens = d as BearerTokens
                val headers = p1 as HeadersBuilder
                // Removing the header first leaves exactly one Authorization value, the Bearer
                // one.
                if (headers.contains(HttpHeaders.Authorization)) headers.remove(HttpHeaders.Authorization)
                headers.append(HttpHeaders.Authorization, "Bearer ${tokens.accessToken}")
                Unit
            }
            // ktor's ContentEncoding decode: the response headers without Content-Encoding and
            // Content-Length, plus the encodings left (the same filter as ktor 3.1).
            27 -> {
                val response = d as HttpResponse
                val encodings = e as List<*>
                val headers = p1 as HeadersBuilder
                // Header names are compared ignoring case, so a lowercase content-length header is
                // dropped as well.
                response.headers.forEach { name, values ->
                    if (!name.equals(HttpHeaders.ContentEncoding, ignoreCase = true) &&
                        !name.equals(HttpHeaders.ContentLength, ignoreCase = true)
                    ) {
                        headers.appendAll(name, values)
                    }
                }
                val remaining = encodings.filter { !encodings.contains(it) }
                if (remaining.isNotEmpty()) {
                    headers.append(HttpHeaders.ContentEncoding, remaining.joinToString(","))
                }
                Unit
            }
            // ktor's ContentEncoding(mode, block) install lambda.
            28 -> {
                val config = p1 as ContentEncodingConfig
                // The mode is set before the user block runs, so the block can still change it.
                config.mode = d as ContentEncodingConfig.Mode
                (e as Function1<Any?, Any?>).invoke(config)
                Unit
            }

            // ktor-network's readFrom lambda: one read from the channel into the buffer.
            else -> {
                (d as Ref.IntRef).element = (e as ReadableByteChannel).read(p1 as ByteBuffer)
                Unit
            }
        }
    }
}
