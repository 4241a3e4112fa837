package app.gx.model

import app.serialization2.CLocalDateTime

// Named only by the uncalled cases 3 to 5 and else of app.ui6.CallbackAdapter:
// only the members those cases name.

/** One payment of the portal's payment history. */
interface HistoryEntry {
    val date: CLocalDateTime?
    val id: String?
}
