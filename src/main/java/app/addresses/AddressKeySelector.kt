package app.addresses

/**
 * The sort key of an address group (kind 16): the `order` text of the group's address (the
 * address parts rearranged for sorting).
 */
class AddressKeySelector(private val flag: Byte, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        16 -> (p1 as AddressGroupKey).address.order
        else -> throw IllegalArgumentException("AddressKeySelector: unknown kind $kind")
    }
}
