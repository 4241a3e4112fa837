@file:Suppress("ClassName")

package t1

/** compose foundation's MutatePriority under its R8 name (androidx.lifecycle.o0_2 case 20). */
typealias y0_2 = androidx.compose.foundation.MutatePriority
