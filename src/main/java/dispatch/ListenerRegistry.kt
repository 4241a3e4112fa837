package dispatch

/** Listeners notified in list order (androidx.room.w_2's default case). */
class ListenerRegistry {
    val entries: ArrayList<ListenerEntry> = ArrayList()
}
