package app.dispatch

import app.messaging.BaseViewHolder
import request.MeterItem
import request.StorageErrorLambda

/** Named only by TimeUtils.newRequest, which nothing calls: the request it builds from its four arguments. */
class FallbackIterator(
    val storageError: StorageErrorLambda,
    val uploadCards: MeterItem,
    val connectionSettings: String?,
    val hexUtils: BaseViewHolder?,
)
