package app.messaging

/** Named only by TimeUtils.newRequest, which nothing calls: its optional fourth argument. */
interface BaseViewHolder
