package app.elvavio

// Named only by the uncalled cases 3 to 5 and else of app.ui6.CallbackAdapter:
// only the members those cases name.

/** The portal's routes that CallbackAdapter kinds 5 and up name. */
enum class ElvavioRoute { Invoices, Default }
