package forms

/** A destination's back stack and current screen (StateHolder keeps one per GxStateDestination). */
typealias DestinationChannel = app.runtime.GxBackStack

/** One screen of the form app. */
typealias FormState = app.runtime.GxFormViewModel
