package app.session

/** A reference to the session's controller (app.barcode.ResumableTask case 15 refreshes it). */
interface SessionRef {
    val controller: Any?
}
