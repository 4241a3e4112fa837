package fragments

// Types CallbackFunction's kinds name in this package, declared with only the members they use.

/** Told about a changed list row (e.g. ServiceEventHandler). */
typealias ItemChangeHandler = (Any?) -> Unit
