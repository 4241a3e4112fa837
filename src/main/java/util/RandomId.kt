package util

/** A new random id (a UUID string); the same as app.util2.randomId. */
fun randomId(): String = app.util2.randomId()
