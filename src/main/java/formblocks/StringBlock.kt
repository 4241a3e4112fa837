package formblocks

/**
 * Named only by the uncalled case 19 of androidx.lifecycle.e1_2: a form block built from one text
 * (kinds 24 and 25). Its body is not known, so it sets nothing.
 */
class StringBlock(private val text: String, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}
