@file:Suppress("unused", "ClassName", "FunctionName")

package c3

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// The R8 names of androidx.compose.runtime.internal that the lowered code uses.
typealias s_2 = ComposableLambda

/** ComposableLambdaImpl(key, tracked, block), under its R8 constructor order (block, tracked, key). */
fun s_2(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
