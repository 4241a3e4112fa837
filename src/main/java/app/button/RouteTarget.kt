package app.button

/**
 * In-app deep-link targets the drawer opens through MessageHelper.openDeepLink, which builds
 * "appscheme://app.example/app/<section>/<item>".
 */
enum class RouteTarget(val section: String?, val item: String?) {
    PRIMARY("address", null),
    SECONDARY("recurrent", null),
}
