package routes

// Named only by the uncalled case 21 of androidx.lifecycle.e1_2 (the route a pay action waits on).

enum class Route { PAY_WAIT }

object RouteBuilder {
    /** The route [route] for the item [id]; its form is not known. */
    @JvmStatic
    external fun withId(route: Route, id: String): String
}
