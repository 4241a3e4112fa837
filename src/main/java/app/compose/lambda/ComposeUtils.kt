package app.compose.lambda

import runtime.*
import kotlin.jvm.functions.Function2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambda

abstract class ComposeUtils {

    companion object {
        @JvmField
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()
        @JvmField
        val EMPTY_TABLE: CalculatorHolder = CalculatorHolder(0, longArrayOf(), emptyArray())

        // Shifts the value into the 3-bit slot of the given parameter index.
        @JvmStatic
        fun shiftByIndex(bitCount: Int, depth: Int): Int {
            // Slot 0 starts at bit 1 and each slot takes 3 bits, with depth wrapping every 10;
            // e.g. shiftByIndex(2, 1) = 2 shl 4 = 32, and depth 11 gives the same.
            return bitCount shl ((depth % 10) * 3 + 1)
        }

        @JvmStatic
        fun invokeComposable(composer: Composer, composable: Function2<*, *, *>) {
            val typed = composable as Function2<Composer, Int, Unit>
            // The composable is invoked with changed flags of 1.
            typed.invoke(composer, 1)
        }

        @JvmStatic
        fun rememberOrUpdate(epoch: Int, action: Function<*>, composer: Composer): ComposableLambda {
            // The first call remembers a new lambda; later calls reuse it and only swap its block,
            // invalidating the scopes that read the old one (the runtime's tracked composableLambda).
            return androidx.compose.runtime.internal.composableLambda(composer, epoch, true, action)
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        @JvmStatic
        fun isReusable(previous: ScopeUpdateScope?, newer: ScopeUpdateScope?): Boolean {
            // A null previous is reusable; when previous is valid and differs from newer, newer
            // must be non-null for the anchor comparison.
            return previous == null || previous is ScopeUpdateScope && (!previous.isValid() || previous == newer || previous.anchor == newer!!.anchor)
        }
    }
}
