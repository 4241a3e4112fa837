package app.flow2

/** A scroll scope a fling scrolls by. */
interface n1_2 {
    fun scrollBy(pixels: Float): Float
}
