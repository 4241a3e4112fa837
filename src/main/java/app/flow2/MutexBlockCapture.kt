@file:Suppress("ClassName")

package app.flow2

/** Named only by the uncalled case 20 of androidx.lifecycle.o0_2 (captured by the block it runs under the mutex). */
interface w2_2
