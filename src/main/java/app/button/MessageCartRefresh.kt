package app.button

/** The cart should be read again (its badge and rows on the main screen). */
class MessageCartRefresh
