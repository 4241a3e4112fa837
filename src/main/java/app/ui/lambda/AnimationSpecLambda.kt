/*
 * Bundles several small callbacks in one function class and chooses among them by variant. Variant
 * 0 reads a snapshot through rd_2 and then appends d1_2 entries to the scope's list. The default
 * branch builds an r1.w_2 from an enter spec and an exit spec. It passes new instances with
 * variants 3 and 4 to r1.d0_2 as callbacks, and these return value whatever number they receive.
 */
package app.ui.lambda

import app.ui.lambda.i0_2
import app.layout.d1_2
import app.util2.rd_2
import app.ui4.d3
import app.ui4.z0_2
import r1.t0_2
import s1.o1_2

/**
 * Variant 0 queues entries for the two items starting at [value], variants 1 and 2 forward [value]
 * to the argument, variants 3 and 4 return [value], and any other variant builds a transition.
 */
class AnimationSpecLambda(val value: Int, val variant: Int) : (Any?) -> Any? {
    /**
     * The state argument is not stored; this constructor only selects variant 0.
     */
    constructor(state: i0_2, value: Int) : this(value, 0)

    override operator fun invoke(argument: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = argument as d2.i0_2
                val snapshot = rd_2.b()
                val readObserver = snapshot?.e()
                rd_2.e(snapshot, rd_2.c(snapshot), readObserver)
                var i = 0
                // Runs two passes, for index value and value + 1. For example, value 7 gives
                // indices 7 and 8. A pass adds nothing when source.c is null, so zero, one or two
                // entries are added.
                while (i < 2) {
                    val index = value + i
                    val timeout = d2.l0_2.a
                    val source = scope.b
                    val target = source.c
                    if (target != null) {
                        val entries = scope.a
                        val owner = source.b
                        entries.add(d1_2(target, index, timeout, owner))
                    }
                    ++i
                }
                return Unit
            }
            1 -> {
                return (argument as m3.x_2).T0(value)
            }
            2 -> {
                return (argument as m3.x_2).T0(value)
            }
            3 -> {
                (argument as Number).toInt()
                return value
            }
            4 -> {
                (argument as Number).toInt()
                return value
            }
            else -> {
                val transition: r1.w_2
                // The argument must be an r1.o_2 whose c() yields a d3. When its field a is 1, the
                // first pair of specs is built; any other value builds the second pair.
                if (((argument as r1.o_2).c() as d3).a == 1) {
                    val initialOffset = q2.n0_2.x
                    // Packs (1, 1) into a single offset value.
                    val unit = 1L
                    // The packed value holds 1 in both its high and its low 32 bits: (1 shl 32) or
                    // 1 gives 4294967297.
                    val enter = r1.d0_2.h(
                        initialOffset,
                        s1.d_2.j(0.0f, 400.0f, d5.j_2(unit and 0xffffffffL or (unit shl 32)), 1)
                    ).a(r1.d0_2.c(s1.d_2.k(100, 100, null, 4), 2))
                    val exit = r1.d0_2.d(s1.d_2.k(100, 0, null, 6), 2)
                        .a(r1.d0_2.j(AnimationSpecLambda(value, 3)))
                    transition = r1.w_2(enter, exit)
                } else {
                    val slideSpec: o1_2 = s1.d_2.k(0, 50, null, 5)
                    val enter = r1.d0_2.h(AnimationSpecLambda(value, 4), slideSpec)
                        .a(r1.d0_2.c(s1.d_2.k(100, 100, null, 4), 2))
                    val exit = r1.d0_2.j(q2.n0_2.y).a(r1.d0_2.d(s1.d_2.k(100, 0, null, 6), 2))
                    transition = r1.w_2(enter, exit)
                }
                transition.d = t0_2(z0_2.q2_3)
                return transition
            }
        }
    }
}
