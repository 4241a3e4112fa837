package handlers

/** Named only by the uncalled modes 14 and 15 of app.card.WrappedCallback: told a value or an error. */
interface LoginCallback : (Any?, Throwable?) -> Any?
