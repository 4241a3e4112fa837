/*
 * Pairs a meter (Counter) with the card pan, its AbonentService and a timestamp. buildLabel builds
 * display text from the lowercased service name and the counter's placement. clone deep-copies
 * only the counter by a JSON round trip through gson and shares the other fields. Equality and
 * hashing depend on the counter alone.
 */
package abonent.payment

import android.text.TextUtils
import java.util.Locale
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Counter

class CounterRecord(
    val pan: String, val abonentService: AbonentService, cnt: Counter,
    val timestamp: Long
) : Cloneable {
    @Suppress("MemberVisibilityCanBePrivate")
    val addressName: String =
        abonentService.abonent?.address?.name ?: ""

    init {
        abonentService.abonent?.account
    }

    val serviceNameLower: String = abonentService.serviceName?.lowercase(Locale.getDefault()) ?: ""

    init {
        abonentService.serviceProvider?.name
    }

    val counter: Counter = cnt

    fun buildLabel(): String {
        // No suffix is added when place is null or "без размещения". For example, service "Вода"
        // with place "кухня" gives "вода - кухня", and an empty place gives just "вода".
        val f =
            if (counter.place != null && counter.place != "без размещения") counter.place ?: "без размещения" else ""
        val x = f
        val s = (if (TextUtils.isEmpty(x)) "" else " - $x")
        return serviceNameLower + s
    }

    public override fun clone(): Any {
        val toJson = gson.toJson(counter)
        val cloned = gson.fromJson(toJson, Counter::class.java)
        return CounterRecord(pan, abonentService, cloned, timestamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (!(other is Counter || other is CounterRecord)) return false
        // A record is also equal to a bare Counter that equals its wrapped counter, which matches
        // hashCode using only the counter.
        return if (other is Counter) counter == other else counter == (other as CounterRecord).counter
    }

    override fun hashCode(): Int {
        return counter.hashCode()
    }
}
