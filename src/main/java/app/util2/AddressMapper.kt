/*
 * Builds an InvoiceState label from an Abonent. Structured address objects are sorted and split by
 * level into two comma-joined strings. If there are none, the free-text address name is split on
 * commas instead.
 */
package app.util2

import address.InvoiceState
import app.json.util.SortComparator
import ru.sellenex.kmp.rpc.rpcmobile.Abonent

fun Abonent.toAddressLabel(): InvoiceState? {
    if (noAddress == true) return null
    // An empty or null addressObjects list falls back to the address name. With neither, the
    // result is null.
    return address?.let { testAddress ->
        // объекты уровней выше 6 → первое поле, уровней 2..5 → второе
        testAddress.addressObjects?.takeIf { it.isNotEmpty() }?.let { parsed ->
            InvoiceState(
                parsed.filterNotNull().sortedWith(SortComparator(16)).filter { o -> (o.level ?: -1) > 6 }
                    .mapNotNull { it.name }.joinToString(separator = ", "),
                parsed.filterNotNull().sortedWith(SortComparator(17)).filter { it.level in 2..5 }
                    .mapNotNull { it.name }.joinToString(separator = ", ").takeIf { it.isNotEmpty() }
            )
        } ?: testAddress.name?.let {
            // первая часть имени → второе поле, остальные части → первое
            val parts = it.split(",")
            if (parts.isNotEmpty()) {
                // For the name "A, B, C" the first field is " B,  C" and the second is "A",
                // because the parts keep their spaces.
                InvoiceState(
                    parts.drop(1).joinToString(", "),
                    parts.firstOrNull()
                )

            }
            else
                null
        }
    }
}
