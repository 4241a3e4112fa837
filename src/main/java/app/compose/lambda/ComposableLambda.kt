package app.compose.lambda

import androidx.compose.runtime.internal.composableLambdaInstance

/** A composable lambda held outside composition (ComposableLambdaImpl). */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

/** composableLambdaInstance(key, tracked, block), in the argument order of the lowered callers. */
fun ComposableLambda(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)

/** The R8 name of ComposableLambda, and of its constructor in the lowered callers' argument order. */
typealias s_2 = androidx.compose.runtime.internal.ComposableLambda

fun s_2(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
