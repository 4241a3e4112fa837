package app.auth2

/**
 * Where an in-app link (app.formui.parseDeepLink) leads: a form (AnyForm), an OAuth code
 * (AuthCode), the end of a flow (Complete), or nowhere (ClickTargets.none).
 */
interface NavigationTarget
