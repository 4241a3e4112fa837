package app.button

import app.elvavio.ElvavioRoute

// Named only by the uncalled cases 3 to 5 and else of app.ui6.CallbackAdapter:
// only the members those cases name.

object StringResources {
    /** The portal route of [route] for [id]; the portal is not part of the app. */
    @JvmStatic
    fun buildRoute(route: ElvavioRoute, id: Any?): String =
        throw UnsupportedOperationException("portal routes are not part of the app")
}
