package common

/** The application context holder; MobileApplication sets AppContextHolder.context. */
typealias AppContextHolder = app.util2.AndroidGxDirectoryProvider
