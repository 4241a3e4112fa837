@file:Suppress("unused", "FunctionName")

package c3

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// composableLambdaInstance under the R8 name the lowered code uses.

/** ComposableLambdaImpl(key, tracked, block), under its R8 constructor order (block, tracked, key). */
fun s_2(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
