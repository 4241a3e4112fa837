package n6

// The states app.actions.TypedWrapper kind 27 keeps in its flow (updateState merges them).

/** A state; [a] orders the progress states. */
abstract class l0_2(@JvmField val a: Int = 0)

/** The starting state [b]. */
class n0_2 private constructor() : l0_2() {
    companion object {
        @JvmField
        val b = n0_2()
    }
}

/** A state any new one replaces. */
class f0_2 : l0_2()

/** A progress state: only one with a larger [a] replaces it. */
class c_2(a: Int) : l0_2(a)

/** A final state: never replaced. */
class c0_2 : l0_2()
