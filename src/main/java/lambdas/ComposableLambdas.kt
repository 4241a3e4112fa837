package lambdas

import androidx.compose.runtime.Composer

/** A composable block in the lowered form (composer, changed). */
typealias ComposableBlock = Function2<Composer, Int, Unit>
