package app.util

/** True for an http(s) address (same as app.util2.isRemoteUrl). */
fun String.isRemoteUrl(): Boolean = startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)
