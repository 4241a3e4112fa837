package d2

// Records the key of every index of the interval that lies within [c]..[d]
class b1_2(val c: Int, val d: Int, val e: p1.j0_2, val q: a1_2) : (i_2) -> Unit {
    override fun invoke(holder: i_2) {
        val getKey = holder.c.key
        val startIndex = holder.a
        // Bounds are the overlap of c..d with a..a+b-1; for example a=10, b=5, c=12, d=20 visits
        // 12..14.
        for (index in maxOf(c, startIndex)..minOf(d, holder.b + startIndex - 1)) {
            // The key function takes the offset within the interval.
            val key = getKey?.invoke(index - startIndex) ?: g_2(index)
            e.g(index, key)
            val owner = q
            (owner.q_3 as Array<Any?>)[index - owner.d] = key
        }
    }
}
