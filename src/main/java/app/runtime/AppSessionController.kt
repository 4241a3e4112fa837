package app.runtime

/** The form app's session controller (ConnectionHolder.controller): theme, app and forms over the authorized API. */
typealias AppSessionController = FinancesRepository
