/*
 * FormBuilder2 is a single callable whose kind picks its job. Kinds 0, 1, 2 and 6 test whether a
 * guid or invoice id is in items and return a Boolean. Kind 7 clears keys from a SharedPreferences
 * editor. The remaining kinds configure form DSL scopes and return Unit. Kind 4 builds a tab list
 * and hands it to kind 5, which passes the same list to kind 3.
 */
@file:Suppress("UNCHECKED_CAST")

package app.cards

import android.content.SharedPreferences
import addresses.FormSectionBuilder
import app.form3.FormLambda
import app.serializers.GxCardAddress
import app.util2.randomId
import abonent.payment.CounterRecord
import cart.GAgent
import io.ktor.network.tls.b_2
import meters.MetersItem
import app.sorting.AgentComparator
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

class FormBuilder2(private val kind: Int, private val items: List<*>) : (Any) -> Any {

    override operator fun invoke(p1: Any) = when(kind) {

        0 -> (p1 as AbonentService).guid in items

        1 -> (p1 as CounterRecord).abonentService.guid in items

        2 -> (p1 as AbonentService).guid in items

        3 -> {
            (p1 as GxFormFieldListScope.ListTabs).run {
                // Kind 3 needs at least two items and selects the second one as the active tab.
                lazy = true
                value = items[1] as String
            }
        }

        4 -> {
            (p1 as GxFormScope.FullScope).run {
                fixed = true
                // Blank address names are dropped and "+" comes first. For example, addresses
                // "Home", "" and "Work" give tabs ["+", "Home", "Work"], and kind 3 then selects
                // "Home".
                head(FormBuilder2(5, items = (setOf("+") + items.map { (it as GxCardAddress).name.takeIf {
                    it.isNotEmpty() } }.filterNotNull()).toList()) as GxFormContainerScope.GroupScope.() -> Unit)

                // This uses the second element of the original items, which must be a
                // GxCardAddress, not the derived tab list.
                line(id = randomId(), init = FormSectionBuilder(items[1] as GxCardAddress, 1) as GxFormContainerScope.LineScope.() -> Unit)

                spacer(size = 10)

                line(id = randomId(), init = FormLambda(17) as GxFormContainerScope.LineScope.() -> Unit)

                spacer(size = 10)

                line(id = randomId(), init = FormLambda(18) as GxFormContainerScope.LineScope.() -> Unit)

                footer(init = FormLambda(19) as GxFormContainerScope.GroupScope.() -> Unit)
            }
        }

        5 -> {
            (p1 as GxFormContainerScope.GroupScope).run {
                listTab(values = items as List<String>, init = FormBuilder2(3, items) as GxFormFieldListScope.ListTabs.() -> Unit)
            }
        }

        6 -> (p1 as MetersItem).invoiceId in items

        7 -> {
            val e = (p1 as SharedPreferences.Editor)
            items.forEach {
                it as String
                // Empty keys are skipped, and any exception from remove is swallowed so the
                // remaining keys are still processed.
                if (it.isNotEmpty()) {
                    try {
                        e.remove(it)
                    } catch (_: Exception) {
                    }
                }
            }
        }

        8 -> {
            (p1 as GxFormContainerScope.LineScope).run {
                style = GxLineStyle.LAZY
                @Suppress("UNCHECKED_CAST")
                (items as List<GAgent>).filter { it.advertising != null }.sortedWith(AgentComparator(5)).forEach {
                    it.advertising?.let { l ->
                        action(
                            name = l.name,
                            init = b_2(25, l, it) as GxFormFieldActionScope.Action.() -> Unit
                        )
                    }
                }
            }
        }

        else -> {
            (p1 as GxFormFieldStaticScope.Header).run {
                icon = "AccountBalanceWallet"
                // The chevron appears only when there is more than one item; otherwise actionIcon
                // is null.
                actionIcon = "ChevronRight".takeIf { items.size > 1 }
            }
        }
    }
}
