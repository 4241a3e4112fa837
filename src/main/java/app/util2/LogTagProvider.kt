package app.util2

/** Log tags come from [ObjectNames]; callers name it LogTagProvider too. */
typealias LogTagProvider = ObjectNames
