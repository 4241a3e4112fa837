/*
 * Packs many small one-argument lambdas into one function object that carries a nullable string
 * argument and an integer kind. invoke casts its input to the type the kind expects, so a
 * mismatched input throws ClassCastException, and then applies the argument to it. Depending on
 * the kind, that means forwarding to repository helpers, querying an RPC client, matching cart
 * items, writing preferences, setting up HTTP requests and clients, filling form-builder scopes,
 * or loading HTML into a WebView. Most setter branches return Unit, the matchers return a Boolean,
 * and the forwarding branches return whatever the callee returns.
 */
package sdk.repository.actions

import android.content.SharedPreferences
import android.webkit.WebView
import app.files.AddItem
import app.remote.ActionDispatchLambda
import cart.CartItem
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl
import com.fensanix.sdk.model.repository.profile.ProfileState
import com.fensanix.sdk.model.repository.rating.RatingRepositoryImpl
import com.fensanix.sdk.model.repository.rating.RatingState
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl
import com.fensanix.sdk.model.repository.send.SendMessageState
import com.fensanix.sdk.model.repository.upload.UploadFilesState
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import okhttp3.Request
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

class RepositoryActionFunction(val argument: String?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when(this.kind) {
        // Kinds 0 to 10, 13 and 14 pass the argument and the cast state or action straight to
        // static helpers on the repository classes and return their results.
        0 -> ProfileRepositoryImpl.j(this.argument, p1 as ProfileState)
        1 -> ProfileRepositoryImpl.g(this.argument, p1 as ProfileState)
        2 -> RatingRepositoryImpl.q(this.argument, p1 as StateRepository.Action)
        3 -> RatingRepositoryImpl.i(this.argument, p1 as StateRepository.Action)
        4 -> RatingRepositoryImpl.n(this.argument, p1 as RatingState)
        5 -> RatingRepositoryImpl.o(this.argument, p1 as RatingState)
        6 -> RatingRepositoryImpl.f(this.argument, p1 as RatingState)
        7 -> SendMessageRepositoryImpl.i(this.argument, p1 as SendMessageState)
        8 -> SendMessageRepositoryImpl.e(this.argument, p1 as SendMessageState)
        9 -> SendMessageRepositoryImpl.m(this.argument, p1 as SendMessageState)
        10 -> SendMessageRepositoryImpl.k(this.argument, p1 as StateRepository.Action)
        // A null reply gives null. Otherwise null entries are dropped before wrapping, so [a,
        // null, b] becomes [AddItem(a), AddItem(b)].
        11 -> (p1 as IRpcMobileSync).getInvoiceToAdd(argument)?.filterNotNull()?.map { invoice -> AddItem(invoice) }
        12 -> (p1 as IRpcMobileSync).getCounters(argument)
        13 -> UploadRepositoryImpl.l(this.argument, p1 as UploadFilesState)
        14 -> UploadRepositoryImpl.n(this.argument, p1 as StateRepository.Action)
        // Kinds 15 and 16 are predicates on the item's id or pan. Because this is Kotlin ==, a
        // null argument matches only a null field.
        15 -> (p1 as CartItem).id == argument
        16 -> (p1 as CartItem).pan == argument
        17 -> {
            (p1 as SharedPreferences.Editor).putString("cks", argument)
            Unit
        }
        18 -> {
            val builder = p1 as Request.Builder
            // A null argument throws here. Unlike the other setter kinds, this branch returns the
            // builder that header returns.
            builder.url(argument!!)
            builder.header("Connection", "close")
        }
        19 -> {
            (p1 as HeadersBuilder).append(HttpHeaders.Authorization, argument!!)
            Unit
        }
        20 -> {
            (p1 as HttpClientConfig<*>).install(Auth) { ActionDispatchLambda(4, argument, "").invoke(this) }
            Unit
        }
        21 -> {
            (p1 as GxFormFieldListScope.ListTabs).value = argument
            Unit
        }
        22 -> {
            val editor = p1 as SharedPreferences.Editor
            // A null argument removes the key instead of storing null, so readers fall back to
            // their default.
            if (argument != null) {
                editor.putString("last_pa", argument)
            } else {
                editor.remove("last_pa")
            }
            Unit
        }
        23 -> {
            // Kinds 23, 24, 27 and 28 behave the same: each produces a hidden label with a fixed
            // id that carries the argument as its value.
            val label = p1 as GxFormFieldStaticScope.Label
            label.id = "PAY_HELPER_UNP_ID"
            label.visible = false
            label.value = argument
            Unit
        }
        24 -> {
            val label = p1 as GxFormFieldStaticScope.Label
            label.id = "PAY_HELPER_UNP_ID"
            label.visible = false
            label.value = argument
            Unit
        }
        25 -> {
            val scope = p1 as GxFormContainerScope.LineScope
            // Kind 25 adds a centred line that shows the argument as a warning.
            scope.style = GxLineStyle.CENTERED
            scope.warning(argument)
            Unit
        }
        26 -> {
            val action = p1 as GxFormFieldActionScope.Action
            action.desc = "Необходимо пройти идентификацию"
            action.id = "PAY_ACTION_IDENT_ID"
            action.actionType = GxActionType.PAY
            // The argument is substituted into the route template, so "123" gives "/ident/123"; a
            // null argument throws.
            action.route = "/ident/{unp}".replace("{unp}", argument!!)
            Unit
        }
        27 -> {
            val label = p1 as GxFormFieldStaticScope.Label
            label.id = "PAY_HELPER_UNP_ID"
            label.visible = false
            label.value = argument
            Unit
        }
        28 -> {
            val label = p1 as GxFormFieldStaticScope.Label
            label.id = "PAY_HELPER_UNP_ID"
            label.visible = false
            label.value = argument
            Unit
        }
        else -> {
            (p1 as WebView).loadData(argument, "text/html; charset=utf-8", "UTF-8")
            Unit
        }
    }
}
