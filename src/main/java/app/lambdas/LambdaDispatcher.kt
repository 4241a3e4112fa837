/*
 * Routes a one-argument callback to one of many bodies chosen by the index fixed at construction,
 * casting the argument to the type that body expects, so a wrong argument type for the index ends
 * in a ClassCastException. Several bodies build their result by creating further dispatchers or
 * helper callbacks with other indexes, so cases 14 and 15, and cases 24 and 28, work as pairs.
 * Case 15 turns an invoice payload into the flat list a screen shows: filtered, grouped by
 * address, sorted, with headers and an optional leading info entry.
 */
package app.lambdas

import androidx.compose.ui.unit.IntOffset
import abonent.payment.ExInvoice
import app.addresses.AddressGroupKey
import app.addresses.AddressKeySelector
import app.render.FormatLambda as ValueSelector
import app.card.HeaderItem
import app.card.InfosItem
import app.card.InvoiceItem
import app.card.ListEntry
import app.cards.ExInvoices
import app.events.BusEvent
import app.button.MessageHelper
import org.greenrobot.eventbus.EventBus
import app.strings.StringResources as FormIds
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.DateTimeFormatBuilder.WithDate as FormatBuilder
import app.json.util.SortComparator
import app.elvavio.ScreenState as MenuForm
import app.menu.MenuItemSetup
import app.network2.HttpPluginSetup
import app.result.OptionalValue
import app.util.SelectorComparator
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl
import com.fensanix.sdk.model.repository.agent.AgentState
import com.fensanix.sdk.model.repository.chat.ChatState
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl
import com.fensanix.sdk.model.repository.history.HistoryState
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.urequest.RAddress

// Each index selects one small callback body.
class LambdaDispatcher(
    val caseIndex: Int
) : Function1<Any, Any?> {
    /**
     * The index is checked on every call; any index outside 0 to 28, negatives included, falls to
     * the last branch, which expects a form label.
     */
    override fun invoke(p1: Any): Any? = when (caseIndex) {
        // Cases 0 to 3, 7 to 10 and 18 forward the cast argument to the repository members named
        // there and return whatever those return.
        0 -> AgentRepositoryImpl.p(p1 as AgentState)
        1 -> AgentRepositoryImpl.m(p1 as AgentState)
        2 -> AgentRepositoryImpl.i(p1 as StateRepository.Action)
        3 -> AgentRepositoryImpl.u(p1 as AgentState)
        // Cases 4, 5, 16, 19, 20 and 22 ignore the argument and return Unit; case 21 returns the
        // argument unchanged.
        4 -> Unit
        5 -> Unit
        // Ignores the argument and yields a zero offset.
        6 -> IntOffset(0, 0)
        7 -> ChatStateRepositoryImpl.e(p1 as ChatState)
        8 -> ChatStateRepositoryImpl.k(p1 as StateRepository.Action)
        9 -> ChatStateRepositoryImpl.g(p1 as ChatState)
        10 -> ChatStateRepositoryImpl.f(p1 as ChatState)
        11 -> {
            // Declares five named element descriptors in a fixed order; the JsonLiteral entry is a
            // string-kind primitive descriptor built here rather than taken from a serializer.
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
            builder.element("JsonNull", JsonNull.serializer().descriptor)
            builder.element("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
            builder.element("JsonObject", JsonObject.serializer().descriptor)
            builder.element("JsonArray", JsonArray.serializer().descriptor)
            Unit
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            val entry = p1 as Map.Entry<String, Any?>
            val (key, value) = entry
            val builder = StringBuilder()
            // The key goes through JsonPrimitive so it is quoted and escaped as a JSON string,
            // while the value is appended through its own toString; key a with value 1 gives
            // "a":1.
            builder.append(JsonPrimitive(key).toString())
            builder.append(':').append(value).toString()
        }
        13 -> {
            val event = p1 as app.ui6.DetailsAction
            // Posts the action's state on the default EventBus with null as the third argument.
            val bus = EventBus.getDefault()
            MessageHelper.post(bus, event.state, null)
            Unit
        }
        14 -> {
            val result = p1 as OptionalValue<*>
            // Only a non-null value is mapped through case 15; otherwise error and status are
            // carried over, so a null value is treated as a failure even when no error is set.
            val mapper = LambdaDispatcher(15)
            val value = result.value
            if (value != null) {
                OptionalValue(mapper.invoke(value), null, null)
            } else {
                OptionalValue(null, result.error, result.status)
            }
        }
        15 -> {
            val data = p1 as ExInvoices
            val shown = data.items.filter { invoice ->
                val services = invoice.abonentServices
                // Invoices with no services are dropped before any other check.
                val service: AbonentService = services.firstOrNull() ?: return@filter false
                // With exactly one service and no always-shown flag, the invoice stays only if
                // that service has finances data or the invoice has details; one service with null
                // finances and empty details is dropped. Two or more services, or the flag, keep
                // it.
                if (services.size == 1 && !invoice.isAlwaysShown()) {
                    service.finances?.finances != null || invoice.details.isNotEmpty()
                } else {
                    true
                }
            }
            val addressOf = ValueSelector(3)
            val result = ArrayList<ListEntry>()
            // The key wraps whatever the selector returns, and the cast fails if that is not an
            // RAddress; groups are then visited in comparator order, each adding its header and
            // invoices back to back.
            val groups = shown.groupBy { AddressGroupKey(addressOf.invoke(it) as RAddress) }
            for ((key, invoices) in groups.toSortedMap(SelectorComparator(AddressKeySelector(0.toByte(), 16), 2))) {
                val address = key.address
                // Every invoice becomes an InvoiceItem carrying the group's address; its bind
                // switches on the service type (SIMPLE included).
                val items = invoices.sortedWith(SortComparator(13)).mapIndexed<ExInvoice, ListEntry?> { _, invoice ->
                    InvoiceItem(address, invoice)
                }
                // Address header only when the name has visible text
                if (address.name.trim().isNotEmpty()) {
                    result.add(HeaderItem(address))
                }
                items.filterNotNullTo(result)
            }
            // Null route cards are skipped; if any remain, one InfosItem is inserted at index 0,
            // ahead of every address header, and an empty card list adds nothing.
            val infos = data.routeCards.filterNotNull()
            if (infos.isNotEmpty()) {
                result.add(0, InfosItem(infos))
            }
            result
        }
        16 -> Unit
        17 -> {
            val config = p1 as HttpClientConfig<*>
            // Compression is installed before content negotiation, each plugin configured by a
            // helper callback with its own index.
            config.install(ContentEncoding) { HttpPluginSetup(27).invoke(this) }
            config.install(ContentNegotiation) { HttpPluginSetup(25).invoke(this) }
            Unit
        }
        18 -> HistoryRepositoryImpl.i(p1 as HistoryState)
        19 -> Unit
        20 -> Unit
        21 -> p1
        22 -> Unit
        23 -> {
            val listSwitch = p1 as GxFormFieldListScope.ListSwitch
            // The switch id comes from a localized lookup rather than a literal.
            listSwitch.id = FormIds.localize(MenuForm.Default, "WarningDialogSwitch")
            Unit
        }
        24 -> {
            val scope = p1 as GxFormContainerScope.GroupScope
            // The group's label contents are filled in by case 28.
            scope.label("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043e\u0442 \u041e\u0431\u0440\u0430\u0437\u0446\u043e\u0432\u043e\u0439 \u044d\u043d\u0435\u0440\u0433\u043e\u0441\u0435\u0442\u0438") {
                LambdaDispatcher(28).invoke(this)
            }
            Unit
        }
        25 -> {
            val scope = p1 as GxFormContainerScope.LineScope
            // Fixed width of 220, then three labels added in order, set up by menu helper indexes
            // 3, 4 and 5.
            scope.width = 220
            scope.label("\u0413\u043e\u043b\u043e\u0441\u043e\u0432\u0430\u043d\u0438\u044f") { MenuItemSetup(3).invoke(this) }
            scope.label("\u0410\u0432\u0442\u043e\u043f\u043b\u0430\u0442\u0435\u0436\u0438") { MenuItemSetup(4).invoke(this) }
            scope.label("\u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0438") { MenuItemSetup(5).invoke(this) }
            Unit
        }
        26 -> {
            val scope = p1 as GxFormContainerScope.LineScope
            // Lazy line style with two actions configured by menu helper indexes 1 and 2.
            scope.style = GxLineStyle.LAZY
            scope.action("\u0421\u0447\u0435\u0442\u0447\u0438\u043a\u0438") { MenuItemSetup(1).invoke(this) }
            scope.action("\u0414\u0438\u0441\u043f\u0435\u0442\u0447\u0435\u0440\u0441\u043a\u0430\u044f") { MenuItemSetup(2).invoke(this) }
            Unit
        }
        27 -> {
            val builder = p1 as FormatBuilder
            // Appends the ISO date layout, year-month-day, to the format builder.
            builder.date(LocalDate.Formats.ISO)
            Unit
        }
        28 -> {
            val label = p1 as GxFormFieldStaticScope.Label
            // Every label field here is a literal, so the result is the same whatever label is
            // passed in.
            label.icon = "Work"
            label.route = "12"
            label.bigValue = GxFormValue.PLAIN
            label.value = "\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u044d\u043d\u0435\u0440\u0433\u0438\u0438"
            label.desc = "\u0441 20/12/2024 20:00 \u043f\u043e 21/12/2024 14:00"
            Unit
        }
        else -> {
            // Only the route is set; other label fields keep whatever they held.
            val label = p1 as GxFormFieldStaticScope.Label
            label.route = "info"
            Unit
        }
    }
}
