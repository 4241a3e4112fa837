package app.compose.lambda

import runtime.*
import kotlin.jvm.functions.Function2

import runtime.Composer
import runtime.ComposerEmpty2
import runtime.ScopeUpdate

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
        fun rememberOrUpdate(epoch: Int, action: Function<*>, composer: Composer): KeySet {
            // The first call remembers a new KeySet; later calls reuse it and only swap its block.
            var wrapped = composer.rememberedValue()
            if (wrapped === ComposerEmpty2.empty) {
                wrapped = KeySet(action, true, epoch)
                composer.updateRememberedValue(wrapped)
            }
            val component = wrapped as KeySet
            if (component.block != action) {
                val firstStore = component.block
                // Invalidation happens only when a previous block existed and the KeySet is
                // tracked.
                val needsReset = if (firstStore != null) true else false
                component.block = action
                if (needsReset && component.tracked) {
                    val existingUpdate = component.scope
                    if (existingUpdate != null) {
                        // Scopes are invalidated and then dropped so that they are not invalidated
                        // again on the next swap.
                        existingUpdate.owner?.invalidate(existingUpdate, null)
                        component.scope = null
                    }
                    val extraUpdates = component.scopes
                    if (extraUpdates != null) {
                        val size = extraUpdates.size
                        for (i in 0 until size) {
                            val stale = extraUpdates[i] as ScopeUpdate
                            stale.owner?.invalidate(stale, null)
                        }
                        extraUpdates.clear()
                    }
                }
            }
            return component
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        @JvmStatic
        fun isReusable(previous: ScopeUpdate?, newer: ScopeUpdate?): Boolean {
            // A null previous is reusable; when previous is valid and differs from newer, newer
            // must be non-null for the anchor comparison.
            return previous == null || previous is ScopeUpdate && (!previous.isValid() || previous == newer || previous.anchor == newer!!.anchor)
        }
    }
}
