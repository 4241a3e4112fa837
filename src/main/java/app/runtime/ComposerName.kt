package app.runtime

/** The Compose runtime's Composer under the name lowered callers import from here. */
typealias Composer = androidx.compose.runtime.Composer
