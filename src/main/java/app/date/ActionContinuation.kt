package app.date

/** Named only by TimeUtils (which nothing instantiates): the type it implements. */
interface ActionContinuation
