package app.text2

/** The app component and the log-tag helper (app.util2), under the names some callers import them by. */
typealias AppComponentAccess = app.util2.AppComponent
typealias LogTagProvider = app.util2.ObjectNames
