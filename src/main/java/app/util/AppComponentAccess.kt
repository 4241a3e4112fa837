package app.util

/** The app-component accessors (app.util2.AppComponent) under the name callers here use. */
typealias AppComponentAccess = app.util2.AppComponent
