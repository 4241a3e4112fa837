/*
 * ActionLambda emits one legend entry per category by passing a LegendItemLambda, wrapped in s_2,
 * to k_2.n. ScopeCleanupLambda runs against a t_2 and walks the scope's instance map in groups of
 * eight slots. It drops each entry recorded under a different token, first unlinking that instance
 * from the composition through ScopeMapUtils.
 */
package app

import app.chart.legend.LegendItemLambda
import app.chart.model.GxChartCategory
import app.util2.ScopeMapUtils
import app.ui.lambda.k_2
import app.compose.lambda.s_2
import p1.j0_2
import u2.f0_2
import androidx.compose.runtime.ScopeUpdateScope
import u2.t_2
import u2.x_2

class ActionLambda(
    val categories: List<GxChartCategory>,
    val legendFontSize: Int,
    val onCategoryTap: (GxChartCategory) -> Unit
) : Function1<k_2, Unit> {
    override fun invoke(scope: k_2) {
        // Each category's list position becomes its LegendItemLambda index; an empty list emits
        // nothing.
        categories.forEachIndexed { index, item ->
            k_2.n(
                scope,
                null,
                s_2(
                    LegendItemLambda(legendFontSize, index, onCategoryTap, item),
                    true,
                    -1983791201
                ),
                3
            )
        }
    }
}

class ScopeCleanupLambda(
    val scope: ScopeUpdateScope,
    val token: Int,
    val instances: j0_2
) : Function1<t_2, Unit> {
    override fun invoke(composition: t_2) {
        // Runs only while scope.e still equals token, instances equals scope.f and the composition
        // is an x_2.
        if (scope.e == token && instances == scope.f && composition is x_2) {
            // Walks the map's metadata groups and drops instances tracked under another token
            val metadata = instances.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                        // count is 8 for every group before lastIndex and 7 at lastIndex, since (i
                        // - lastIndex).inv() ushr 31 is 0 when i < lastIndex and 1 when i equals
                        // it.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                // The slot index is i*8 + j, so byte 3 of group 2 reads slot 19.
                                val index = (i shl 3) + j
                                val instance = instances.b[index]
                                val remove = instances.c[index] != token
                                if (remove) {
                                    val observations = composition.w
                                    ScopeMapUtils.removeScope(observations, instance, scope)
                                    if (instance is f0_2) {
                                        if (!observations.b(instance)) {
                                            ScopeMapUtils.removeDerivedState(composition.z, instance)
                                        }
                                        scope.g?.k(instance)
                                    }
                                }
                                // The entry is dropped only after its instance has been unlinked.
                                if (remove) {
                                    instances.f(index)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
        }
    }
}
