package app.form2

import kotlin.jvm.internal.Lambda

class IndexedMapper(
    val items: List<Any?>,
    val kind: Int,
    val transform: Function1<Any?, Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any Number is accepted and truncated, so 2.9 reads index 2. An out-of-range index throws
        // IndexOutOfBoundsException.
        val index = (p1 as Number).toInt()
        val item = items[index]
        // invoke the original transform on the list element
        return transform(item)
    }
}
