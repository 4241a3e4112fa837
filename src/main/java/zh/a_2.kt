package zh

/** FastAdapter's click listener: true when the click on [item] at [position] is handled. */
interface a_2 {
    fun k(adapter: vh.a_2?, item: mi.b_2?, position: Int): Boolean
}
