package app.util2

/** The same accessors as [AppComponent]; callers name it AppComponentAccess too. */
typealias AppComponentAccess = AppComponent
