package app.runtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** An upload with nothing to send: completes at once without any state. */
fun emptyUploadFlow(): Flow<GxResult<*>> = emptyFlow()
