package app.material

import kotlinx.coroutines.flow.Flow

/** A source whose [provider] is observed while it is shown (app.barcode.ResumableTask case 9). */
interface DataSource {
    val provider: Provider

    interface Provider {
        fun observe(): Flow<Any?>
    }
}
