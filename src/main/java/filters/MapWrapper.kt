package filters

/** A value test. */
fun interface ValueFilter {
    fun accepts(value: Any?): Boolean
}

/** Holds an optional [filter]; androidx.room.w_2 case 16 accepts every value when it is null. */
class MapWrapper(val filter: ValueFilter? = null)
