package mj

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

// Named only by the uncalled case 7 of app.flow.CoroutineTaskLambda (a copied Compose input internal): only the members that case names.

/** The state the kind-7 constructor is given. */
interface i_2

/** The block kind 7 builds from what it captured and hands to its scope. */
class g_2(
    val context: CoroutineContext,
    val scope: CoroutineScope,
    val state: i_2,
    val block: Function2<*, *, *>,
    val options: MutableState<*>,
    val completion: Continuation<*>?,
)
