/*
 * Adapts one-argument callbacks for several unrelated screens. Each instance pairs a target with a
 * kind number, and invoke casts both the target and the argument to the types that kind expects
 * before acting. If a kind is paired with objects of other runtime types, the cast throws a
 * ClassCastException. Every branch returns Unit.
 */
package app.ui6

import android.view.View
import android.webkit.JsResult
import app.actions.IdItemCallback
import app.button.StringResources
import app.serialization2.format
import app.elvavio.ElvavioRoute
import app.gx.model.GxAddress
import app.gx.model.HistoryEntry
import kotlinx.serialization.json.JsonElement as JsonValue
import jsontree.JsonTreeWriter
import kotlin.jvm.internal.Ref
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

/** Function1 shared by several callback sites; [kind] selects the body that runs for [target]. */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> { val fragment = target as VotesArchiveFragment; val empty = p as Boolean; fragment.emptyText.visibility = if (empty) View.VISIBLE else View.GONE }
            1 -> { val fragment = target as ArchiveFragment; val empty = p as Boolean; fragment.emptyText.visibility = if (empty) View.VISIBLE else View.GONE }
            // A null JsResult is ignored; otherwise true confirms the dialog and false cancels it.
            2 -> { val receiver = target as JsResult?; val canDoNext = p as Boolean; if (canDoNext) receiver?.confirm() else receiver?.cancel() }
            // The node is stored under the writer's most recent tag, so tags must not be empty
            // when this runs.
            3 -> { val boundReceiver = target as JsonTreeWriter; val node = p as JsonValue; boundReceiver.put(boundReceiver.tags.last() as String, node) }
            // Captures the value into the shared reference so the enclosing code can read it after
            // the lambda returns.
            4 -> { val boundReceiver = target as Ref.ObjectRef<JsonValue>; boundReceiver.element = p as JsonValue }
            // The label opens the invoices route built from the address id.
            5 -> { val boundReceiver = target as GxAddress; val boundScope = p as GxFormFieldStaticScope.Label; boundScope.icon = "AccountBalanceWallet"; boundScope.route = StringResources.buildRoute(ElvavioRoute.Invoices, boundReceiver.id) }
            else -> { val boundReceiver = target as LinkedHashMap<String, List<HistoryEntry>>; val boundScope = p as GxFormScope.FullScope; val defaultRoute = ElvavioRoute.Default; boundScope.animateBackRoute = "/elvavio/payments/payment/{id}"; for ((_, v) in boundReceiver) { boundScope.header(v.first().date?.let { it.format(false) }); for (payment in v) { val id = payment.id; boundScope.label("Платеж № $id", init = { IdItemCallback(2, id, payment)(this) }) } } }
        }
        return Unit
    }
}
