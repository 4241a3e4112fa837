package app.storage

/** The application context holder under the name the storage code uses. */
typealias DirectoryProvider = app.util2.AndroidGxDirectoryProvider
