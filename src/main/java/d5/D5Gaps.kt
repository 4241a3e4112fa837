@file:Suppress("ClassName")

package d5

/** compose ui-unit's IntRect under its R8 name (androidx.lifecycle.o0_2 case 10). */
typealias k_2 = androidx.compose.ui.unit.IntRect
