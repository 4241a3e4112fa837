/*
 * Kotlin objects forward Compose runtime calls, mostly through the u2.b_2 helpers. Each one widens
 * flows, states and lambdas to Any? so that callers need no type arguments. SlotMarkers exposes
 * the composer's empty-slot marker, which lets callers check whether anything has been remembered
 * yet.
 */
package uiruntime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// Compose runtime under the names app.cart.ScreenLambda uses; each points at the real member.


object SlotMarkers {
    /** Composer.Empty: nothing remembered yet. */
    @JvmField
    val EMPTY: Any = Composer.Empty
}

object Effects {
    /** LaunchedEffect(key, block). */
    @JvmStatic
    fun launchedEffect(key: Any?, block: Function2<Any?, Any?, Any?>, composer: Composer) =
        runtime.Effects.launchedEffect(key, block, composer)
}

/**
 * collectAsStateWithInitial replaces a null context with EmptyCoroutineContext before forwarding.
 * collectStateFlow seeds the state with the flow's current value, so the first composition already
 * shows it. provideLocal wraps its single value in a one-element array for the runtime provider.
 */
object RuntimeFunctions {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = u2.b_2.w(flags)

    /** flow.collectAsState(initial, context). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collectAsStateWithInitial(flow: Flow<*>, initial: Any?, context: CoroutineContext?, composer: Composer, changed: Int, defaults: Int): State<Any?> =
        u2.b_2.e(flow as Flow<Any?>, initial, context ?: kotlin.coroutines.EmptyCoroutineContext, composer, changed, defaults) as State<Any?>

    /** stateFlow.collectAsState(). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collectStateFlow(flow: StateFlow<*>, composer: Composer, changed: Int): State<Any?> =
        u2.b_2.e(flow as Flow<Any?>, flow.value, kotlin.coroutines.EmptyCoroutineContext, composer, changed, 2) as State<Any?>

    /**
     * The calculation runs again only when a state it read changes, and the result is cast to
     * State<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun derivedStateOf(calculation: Function0<Any?>): State<Any?> = androidx.compose.runtime.derivedStateOf(calculation) as State<Any?>

    /** CompositionLocalProvider(value, content). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun provideLocal(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        u2.b_2.b(arrayOf(value), content as Function2<Composer, Int, Unit>, composer, changed)
}
