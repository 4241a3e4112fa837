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
        // Берётся первая запись без разрешения; null, если все записи разрешены
        val firstInverted = flags!!.entries.firstNotNullOfOrNull { (key, value) -> (!value).takeIf { it } }
        // The lambda yields null for granted entries, so true is emitted when all are granted.
        host.permissionFlow.emit(Result.success(firstInverted == null))
    }
}
