package app.material

import app.results.ResultHolder
import kotlinx.coroutines.flow.FlowCollector

/** Collects a data source's values into [holder] (app.barcode.ResumableTask case 9). */
class FlowCollector2(private val holder: ResultHolder, private val source: DataSource) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.value = value
    }
}
