package util

/** Named only by the uncalled case 19 of androidx.lifecycle.e1_2: a new line id. */
object LineDefaults {
    @JvmStatic
    external fun create(): String
}
