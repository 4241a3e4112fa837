@file:Suppress("ClassName")

package bw

import kotlinx.coroutines.flow.FlowCollector

/**
 * Named only by the uncalled case 4 of app.form2.MappingFlow: the collector it collects through,
 * built over the downstream collector and its holder (a1.a_2). What it emits can't be known, so it
 * emits nothing.
 */
class g_2(val downstream: FlowCollector<Any?>, val holder: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
