package app.ui3

/** The app component (app.util2), under the name some callers import it by. */
typealias AppComponentAccess = app.util2.AppComponent
