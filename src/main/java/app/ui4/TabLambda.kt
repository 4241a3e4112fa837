/*
 * Acts as transition content that picks what to compose from the integer in TransitionState: the
 * positioned tab, the plain tab, or an empty group. Each choice is wrapped in its own replace
 * group.
 */
package app.ui4

import runtime.*
import kotlin.jvm.internal.Lambda
import material.TabState
import androidx.compose.runtime.Composer
import scope.ContentScope

/** Shows the positioned tab for state 0, the plain tab for state 1 and nothing otherwise. */
class TabLambda(
    @JvmField val selected: Long?,
    @JvmField val position: Long,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val onLongClick: Function1<*, *>,
    @JvmField val tabState: TabState,
    @JvmField val range: IntRange,
    @JvmField val indicator: TabIndicator,
    @JvmField val divider: TabDivider,
    @JvmField val tab: TabContent
) : Lambda<Unit>(4), Function4<ContentScope, TransitionState, Composer, Int, Unit> {

    override fun invoke(
        scope: ContentScope,
        state: TransitionState,
        composer: Composer,
        changed: Int
    ) {
        when (state.value) {
            // Each branch opens a replace group with a distinct key and closes it with end(false).
            // Keeping start and end paired keeps the composer's group structure balanced, and the
            // distinct keys keep the branches' contents apart when the state changes.
            0 -> {
                composer.startReplaceGroup(-1870116901)
                TabRows.TabWithPosition(
                    selected,
                    position,
                    onSelect,
                    onLongClick,
                    tabState,
                    range,
                    indicator,
                    divider,
                    tab,
                    composer,
                    0,
                )
                composer.end(false)
            }
            1 -> {
                composer.startReplaceGroup(-1870098348)
                // Unlike case 0, this call does not receive position or onLongClick.
                Tabs.Tab(
                    selected,
                    onSelect,
                    tabState,
                    range,
                    indicator,
                    divider,
                    tab,
                    composer,
                    0,
                )
                composer.end(false)
            }
            else -> {
                // Even when nothing is shown, a group is opened and closed.
                composer.startReplaceGroup(-2138080579)
                composer.end(false)
            }
        }
    }
}
