package units

/** androidx.compose.ui.unit.Dp's static helpers on the raw float value the copied code keeps. */
object Dp {
    /** Dp.equals: two dp values are equal when their floats are. */
    @JvmStatic
    fun isEqual(first: Float, second: Float): Boolean = first.compareTo(second) == 0
}
