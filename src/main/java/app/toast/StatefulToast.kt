/*
 * Data class joining a Toast2, its DismissState and displayedTime.
 */
package app.toast

import kotlin.time.Duration

data class StatefulToast(
    val toast: Toast2,
    val state: DismissState,
    val displayedTime: Duration,
)
