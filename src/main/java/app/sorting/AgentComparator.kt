package app.sorting

import app.items.ValueHolder
import cart.GAgent
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

/**
 * Orders list rows; [kind] tells which ordering, and each kind casts both rows to its own type.
 * 5: agents by their advertising's order (AgentsLoadLambda fills a missing order with "zzzz", so
 * those come last). 6: InvoiceFragment's service rows by the abonent service's orderNum, a null
 * orderNum counting as 0 (as SortComparator 25 orders the services). 4: the pay footer's agent list by agent id.
 */
class AgentComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        4 -> compareValues((o1 as GAgent).agentId, (o2 as GAgent).agentId)
        5 -> compareValues((o1 as GAgent).advertising?.order, (o2 as GAgent).advertising?.order)
        else -> {
            val first = ((o1 as ValueHolder).value as AbonentService).orderNum ?: 0
            val second = ((o2 as ValueHolder).value as AbonentService).orderNum ?: 0
            first.compareTo(second)
        }
    }
}
