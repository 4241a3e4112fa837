package app.util

/** A transport context: the name of the backend its events go to. */
class EventTask(@JvmField val backendName: String?)
