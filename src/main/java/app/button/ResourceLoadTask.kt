package app.button

import androidx.compose.runtime.MutableState
import kotlin.Int
import icons.ResourceRegistry
import kotlinx.coroutines.CoroutineScope

/** resourceIcon's effect: looks [path] up in the registry again and publishes what it finds into [state]. */
class ResourceLoadTask(
    private val path: String,
    private val state: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = ResourceRegistry.get(path)
    }
}
