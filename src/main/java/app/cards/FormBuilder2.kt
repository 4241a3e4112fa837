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
import r7.AgentComparator
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

/**
 * Kinds 0, 1, 2 and 6 test membership of an id in items; the other kinds configure form scopes.
 */
class FormBuilder2(private val kind: Int, private val items: List<*>) : (Any) -> Any {

    override operator fun invoke(p1: Any) = when(kind) {

        0 -> (p1 as AbonentService).guid in items

        1 -> (p1 as CounterRecord).abonentService.guid in items

        2 -> (p1 as AbonentService).guid in items

        3 -> {
            (p1 as GxFormFieldListScope.ListTabs).run {
                lazy = true
                // Needs items[1] to exist and be a String; it becomes the selected tab.
                value = items[1] as String
            }
        }

        4 -> {
            (p1 as GxFormScope.FullScope).run {
                fixed = true
                // Tabs are "+" followed by the non-empty address names with duplicates dropped in
                // order, e.g. "Home", "", "Home" gives "+", "Home".
                head(FormBuilder2(5, items = (setOf("+") + items.map { (it as GxCardAddress).name.takeIf {
                    it.isNotEmpty() } }.filterNotNull()).toList()))

                // Needs at least two items, the second being a GxCardAddress.
                line(item = randomId(), builder = FormSectionBuilder(items[1] as GxCardAddress, 1))

                spacer(height = 10)

                line(item = randomId(), builder = FormLambda(17))

                spacer(height = 10)

                line(item = randomId(), builder = FormLambda(18))

                footer(builder = FormLambda(19))
            }
        }

        5 -> {
            (p1 as GxFormContainerScope.GroupScope).run {
                // Kind 3 reads items[1] from this same list as the selected tab.
                listTab(items = items, builder = FormBuilder2(3, items))
            }
        }

        6 -> (p1 as MetersItem).invoiceId in items

        7 -> {
            val e = (p1 as SharedPreferences.Editor)
            // Empty keys are skipped and a failing remove is ignored so the remaining keys are
            // still removed; every element must be a String.
            items.forEach {
                it as String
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
                            item = l.name,
                            builder = b_2(25, l, it)
                        )
                    }
                }
            }
        }

        else -> {
            (p1 as GxFormFieldStaticScope.Header).run {
                icon = "AccountBalanceWallet"
                // The chevron appears only when there is more than one item.
                actionIcon = "ChevronRight".takeIf { items.size > 1 }
            }
        }
    }
}
