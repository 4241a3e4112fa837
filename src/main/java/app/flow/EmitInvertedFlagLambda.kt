package app.flow

import kotlinx.coroutines.CoroutineScope

class EmitInvertedFlagLambda(
    private val host: CameraFragment,
    private val flags: Map<String, Boolean>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * flags must be non-null; a null map throws before anything is emitted.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Берётся инвертированное значение первой записи; null только для пустого набора
        val firstInverted = flags!!.entries.firstNotNullOfOrNull { (key, value) -> !value }
        // The lambda never yields null, so true is emitted only for an empty map.
        host.permissionFlow.emit(Result.success(firstInverted == null))
    }
}
