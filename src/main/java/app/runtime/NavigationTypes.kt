package app.runtime

/** A destination's stack of screens (AppRequest's name for GxBackStack). */
typealias DestinationStack = GxBackStack

/** One screen on a destination stack (AppRequest's name for GxFormViewModel). */
typealias NavigationEntry = GxFormViewModel

/** A step back to [route] with the parameters of the screen left (AppRequest.navigationState). */
data class NavigationRequest(val route: String, val params: Map<String, String>)
