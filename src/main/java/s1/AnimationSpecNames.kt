@file:Suppress("ClassName")

package s1

import androidx.compose.animation.core.AnimationSpec

/**
 * Compose animation-core's AnimationSpec<Float> under its R8 name (androidx.lifecycle.o0_2 case 18
 * animates an s1.c_2 Animatable with the spec held in a state).
 */
typealias j_2 = AnimationSpec<Float>
