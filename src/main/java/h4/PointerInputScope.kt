@file:Suppress("ClassName")

package h4

/** Named only by the uncalled case 8 of androidx.lifecycle.o0_2: the pointer-input scope its gesture block runs in. */
interface t0_2
