package sorting

import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage

/** Orders of list rows; kind 7 puts a request's messages in their server order (orderDescend). */
class SortOrders(private val kind: Int) : Comparator<RUserRequestMessage> {
    override fun compare(a: RUserRequestMessage, b: RUserRequestMessage): Int = a.orderDescend.compareTo(b.orderDescend)
}
