package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

// androidx.compose.runtime under the names KeyPredicate uses.


object SlotMarkers {
    /** Composer.Empty: nothing remembered in the slot yet. */
    @JvmField
    val EMPTY: Any = Composer.Empty
}

object RuntimeFunctions {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = RuntimeHelpers.updateChangedFlags(flags)

    /** Updater.set: applies [value] to the node through [block] when it is new or changed. */
    @JvmStatic
    fun <T, V> setProperty(value: V, block: Function2<T, V, Unit>, composer: Composer) =
        RuntimeHelpers.updateNode(value, block, composer)

    @JvmStatic
    fun newMutableState(value: Any?): androidx.compose.runtime.MutableState<Any?> = mutableStateOf(value)

    /** CompositionLocalProvider(value, content) */
    @JvmStatic
    fun provideLocal(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        LocalProviders.provide(value, content, composer, changed)
}
