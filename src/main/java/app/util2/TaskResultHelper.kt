/*
 * Completes a task from a Play services Status, and narrows a list of agents to those found in
 * every group of ids.
 */
package app.util2

import cart.GAgent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import tasks.Completer

object TaskResultHelper {

    fun completeTaskFromStatus(status: Status, value: Any?, completer: Completer<Any?>) {
        when {
            // Status codes of zero or below count as success. Otherwise, a status carrying a
            // resolution fails with ResolvableApiException, and any other status fails with a
            // plain ApiException.
            status.statusCode <= 0 -> {
                completer.source.setResult(value)
            }

            status.resolution != null -> {
                completer.fail(ResolvableApiException(status))
            }

            else -> {
                completer.fail(ApiException(status))
            }
        }
    }

    /**
     * Each id maps to the first agent in start with that agentId, and unknown ids are dropped. The
     * result is the intersection of all groups with start, limited to enabled agents. For example,
     * groups [1,2] and [2,3] yield agent 2 if it is enabled. With no groups, start is returned as
     * it is, disabled agents included.
     */
    fun filterByGroups(start: List<GAgent>, items: List<List<Int>>): List<GAgent> {
        val groupsNormalized =
            items.map { ids -> ids.mapNotNull { id -> start.find { it.agentId == id } } }
        if (groupsNormalized.isEmpty()) return start
        var acc: Set<GAgent> = start.toSet()
        for (group in groupsNormalized.asReversed()) {
            acc = group.intersect(acc)
        }
        return acc.toList().filter { it.enabled }
    }
}
