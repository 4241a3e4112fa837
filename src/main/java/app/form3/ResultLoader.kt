/*
 * Suspend loader that fills a shared state: variant 0 fetches a page by key, and other variants
 * load an icon named by the snake-cased key.
 */
package app.form3

import androidx.compose.runtime.MutableState
import app.ui.components.TextComponents
import icons.IconCache
import pagefetch.PageFetcher

class ResultLoader(
    private val key: String?,
    private val state: MutableState<Any?>,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        if (variant == 0) {
            // Fetches only once, while no result is stored yet.
            if (!key.isNullOrEmpty() && state.value == null) {
                state.value = PageFetcher.fetchLocked(key)
            }
        } else {
            // Runs on every invocation, with no check for a null key or a stored result.
            state.value = IconCache.load(TextComponents.toSnakeCase(key))
        }
    }
}
