package w1

import app.flow2.n1_2

/** A continuation of a fling. */
interface i_2

/** A finished animation's result. */
interface a_2

/** A fling behavior: [i] flings [scope] from [initialValue] at [initialVelocity]. */
interface b_2 {
    fun i(scope: n1_2, initialValue: Float, initialVelocity: Float, function: Function1<Any?, Any?>, continuation: i_2): Any?
}

/** A decay animation that can run from an animation state. */
interface DecaySpec {
    fun animateDecay(scope: n1_2, initialValue: Float, state: s1.d_2, block: Function1<Any?, Any?>, continuation: i_2): Any?
}

object o_2 {
    /** animateDecay: runs [spec] from [state]; the frames go to [block]. */
    @JvmStatic
    fun a(scope: n1_2, initialValue: Float, state: s1.d_2, spec: s1.u_2, block: Function1<Any?, Any?>, continuation: i_2): Any? =
        (spec as DecaySpec).animateDecay(scope, initialValue, state, block, continuation)
}
