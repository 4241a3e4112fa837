package units

/** Named only by the uncalled case 14 of app.ui2.KeyPredicate: packed layout constraints. */
class ConstraintsBox(val packed: Long) {
    companion object {
        @JvmStatic
        external fun maxHeight(packed: Long): Int

        @JvmStatic
        external fun maxWidth(packed: Long): Int

        @JvmStatic
        external fun copy(packed: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, defaults: Int): Long
    }
}
