@file:Suppress("ClassName")

package r2

/** Named only by the uncalled case 15 of androidx.lifecycle.o0_2: what its visible-items collector reports to. */
interface t_2
