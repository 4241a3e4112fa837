/*
 * Tests whether an Identifiable has the same id as a fixed item; both modes compare identically.
 */
package app.requests.model

class IdMatcher(val item: Identifiable, private val mode: Int) :
    Function1<Identifiable, Boolean> {

    override fun invoke(other: Identifiable): Boolean {
        when (mode) {
            0 -> return other.id == item.id
            else -> return item.id == other.id
        }
    }
}
