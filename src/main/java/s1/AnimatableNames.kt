@file:Suppress("ClassName")

package s1

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Compose animation-core's Animatable under its R8 name (app.form3.AnimateScrollLambda animates one
 * to a float target; UiActionCoroutine case 2 and androidx.lifecycle.o0_2 case 18 hold one).
 */
typealias c_2 = Animatable<Float, AnimationVector1D>
