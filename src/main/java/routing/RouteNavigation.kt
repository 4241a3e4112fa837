package routing

/** Named only by the uncalled case 3 of androidx.lifecycle.r_2: a holder whose navigator opens a route. */
interface RouteHandler {
    val navigator: RouteNavigator
}

/** Named only by the uncalled case 3 of androidx.lifecycle.r_2. */
interface RouteNavigator {
    fun navigate(route: String, extra: Any?)
}
