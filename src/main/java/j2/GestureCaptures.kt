@file:Suppress("ClassName")

package j2

/** Named only by the uncalled case 8 of androidx.lifecycle.o0_2 (captured by its gesture block). */
interface c_2

/** Named only by the uncalled case 8 of androidx.lifecycle.o0_2 (captured by its gesture block). */
interface m_2
