/*
 * Holds many orderings in one Comparator, chosen by the kind passed in, so a sort call can take
 * SortComparator(n) instead of a separate comparator class. Each comparison casts both arguments
 * to the type its kind expects, so mixed types throw ClassCastException. Most kinds compare one
 * key with Kotlin's compareValues, where null sorts before any value; kinds that swap o1 and o2
 * give descending order. ENTRY_ORDER shares one kind-3 instance.
 */
package app.json.util

import android.view.View
import androidx.recyclerview.widget.o_2
import androidx.recyclerview.widget.z_2
import app.items.RequestToken
import app.text2.CommonUtils as Utils
import abonent.payment.CounterRecord
import abonent.payment.ExInvoice
import app.files.AddItem
import app.invoices.GxCardLine
import app.requests.model.Identifiable
import cart.CartItem
import counts.SortableCount
import scores.ScoredItem
import depth.DepthItem
import entries.TimestampedEntry
import androidx.core.view.ViewCompat as ViewElevation
import view.tree.ViewTags
import address.InvoiceState
import kotlin.comparisons.compareValues
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.AddressObject
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        // Natural ordering; kind 4 orders the same way.
        0 -> (o1 as Comparable<Any>).compareTo(o2 as Comparable<*>)
        1 -> (o1 as o_2).a - (o2 as o_2).a
        2 -> {
            val l = o1 as z_2
            val o = o2 as z_2
            // Elements with a null d go after those with a non-null d. If a differs, the element
            // whose a is true goes first; if a is equal, larger b goes first, then smaller c.
            if (l.d == null != (o.d == null))
                (if (l.d == null) 1 else -1)
            else if (l.a == o.a) {
                var dx = o.b - l.b
                if (dx != 0) dx
                else {
                    dx = l.c - o.c
                    if (dx != 0) dx else 0
                }
            } else if (l.a) -1 else 1
        }
        3 -> {
            val next = o2 as TimestampedEntry
            val last = o1 as TimestampedEntry
            // Keys decide first; only equal keys fall back to the timestamp, oldest first.
            if (!last.key.equals(next.key)) last.key.compareTo(next.key) else java.lang.Long.compare(last.timestamp(), next.timestamp())
        }
        4 -> (o1 as Comparable<Any>).compareTo(o2 as Comparable<*>)
        5 -> {
            // A missing poll or a missing order sorts before any poll that has an order.
            val p1 = (o1 as RequestToken).first as Poll?
            val h1 = p1?.order
            val p2 = (o2 as RequestToken).first as Poll?
            val h2 = p2?.order
            compareValues(h1, h2)
        }
        // The arguments are swapped, so larger first values come first and a null first value goes
        // last.
        6 -> compareValues((o2 as Pair<*, *>).first as Int?, (o1 as Pair<*, *>).first as Int?)
        7 -> {
            val record1 = o1 as CounterRecord
            val s1 = Utils.concatStrings(record1.addressName, record1.buildLabel()).toString()
            val record2 = o2 as CounterRecord
            val s2 = record2.addressName + record2.buildLabel()
            compareValues(s1, s2)
        }
        8 -> compareValues((o1 as AbonentService).orderNum, (o2 as AbonentService).orderNum)
        // Kinds 9 and 10 sort the same key ascending and descending; kinds 11 and 12 do the same
        // for count.
        9 -> compareValues((o1 as Identifiable).getTimestamp(), (o2 as Identifiable).getTimestamp())
        10 -> compareValues((o2 as Identifiable).getTimestamp(), (o1 as Identifiable).getTimestamp())
        11 -> compareValues((o1 as SortableCount).count, (o2 as SortableCount).count)
        12 -> compareValues((o2 as SortableCount).count, (o1 as SortableCount).count)
        13 -> compareValues((o1 as ExInvoice).buildKey(), (o2 as ExInvoice).buildKey())
        // Compares length only: "ab" comes before "xyz", and "ab" and "cd" count as equal.
        14 -> (o1 as String).length.compareTo((o2 as String).length)
        15 -> compareValues((o1 as AddItem).name, (o2 as AddItem).name)
        // A null level counts as -1, so unset levels sort before level 0; kind 17 orders the same
        // way.
        16 -> (if ((o1 as AddressObject).level != null) (o1 as AddressObject).level!! as Int else -1)
            .compareTo(if ((o2 as AddressObject).level != null) (o2 as AddressObject).level!! as Int else -1)
        17 -> (if ((o1 as AddressObject).level != null) (o1 as AddressObject).level!! as Int else -1)
            .compareTo(if ((o2 as AddressObject).level != null) (o2 as AddressObject).level!! as Int else -1)
        18 -> compareValues((o1 as ScoredItem).score, (o2 as ScoredItem).score)
        19 -> {
            // Entries without a name sort last
            val state1 = (o1 as Pair<*, *>).first as InvoiceState?
            val name1 = state1?.name?.lowercase() ?: "яяя"
            val state2 = (o2 as Pair<*, *>).first as InvoiceState?
            val name2 = state2?.name?.lowercase() ?: "яяя"
            compareValues(name1, name2)
        }
        20 -> compareValues((o1 as CartItem).name, (o2 as CartItem).name)
        21 -> (o1 as DepthItem).depth - (o2 as DepthItem).depth
        // Compares whole-number parts only: 1.9 and 1.2 both become 1 and tie, while 2.0 comes
        // after both.
        22 -> (o1 as Number).toLong().compareTo((o2 as Number).toLong())
        23 -> compareValues((o1 as GxCardLine).title(), (o2 as GxCardLine).title())
        24 -> compareValues((o1 as GxCardLine).title(), (o2 as GxCardLine).title())
        // A null orderNum counts as 0 here, unlike kind 8, where compareValues puts nulls first.
        // So null ties with 0, sorts before 1 and sorts after -1.
        25 -> (if ((o1 as AbonentService).orderNum != null) (o1 as AbonentService).orderNum!! as Int else 0)
            .compareTo(if ((o2 as AbonentService).orderNum != null) (o2 as AbonentService).orderNum!! as Int else 0)
        26 -> compareValues((o1 as Map.Entry<*, *>).key as String?, (o2 as Map.Entry<*, *>).key as String?)
        // Views with a smaller top, which sit higher in their parent, come first.
        27 -> (o1 as View).top - (o2 as View).top
        28 -> {
            val v1 = o1 as View
            val v2 = o2 as View
            val viewMap = ViewTags.viewMap
            // If either Z is NaN, both tests below fail and the pair counts as equal.
            val r1 = ViewElevation.getZ(v1)
            val r2 = ViewElevation.getZ(v2)
            // Higher Z sorts first
            if (r1 > r2) -1 else if (!(r1 < r2)) 0 else 1
        }
        else -> compareValues((o1 as Map.Entry<*, *>).key as Int?, (o2 as Map.Entry<*, *>).key as Int?)
    }

    companion object {
        /**
         * Exposed as a static field, so Java callers reach it without going through Companion.
         */
        @JvmField
        val ENTRY_ORDER: SortComparator = SortComparator(3)
    }
}
