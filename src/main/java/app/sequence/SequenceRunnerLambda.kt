package app.sequence

import kotlinx.coroutines.CoroutineScope

/** Animates each animatable of [part] to 1, one after another, each with the matching entry of [Part.parts]. */
class SequenceRunnerLambda(
    val part: Part,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        var idx = 0

        // animateTo suspends until finished, so animations run in order; animatables() needs one
        // entry per spec.
        for (spec in part.parts) {
            val target = part.animatables()[idx]
            idx++
            target.animateTo(1.0f, spec)
        }
    }
}
