package app.util

/** True for an address that opens outside the app's routes (app.util2.isRemoteUrl, which this hands on to). */
fun String.isRemoteUrl(): Boolean = app.util2.isRemoteUrl(this)
