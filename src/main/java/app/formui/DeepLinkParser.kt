package app.formui

import android.net.Uri
import app.form.ApiDefault
import app.form.FormType
import app.auth2.AnyForm
import app.auth2.AuthCode
import app.auth2.ClickTargets
import app.auth2.Complete
import app.auth2.NavigationTarget

fun parseDeepLink(showHeader: Boolean, deepLink: Uri?): NavigationTarget {
    if (deepLink == null) return ClickTargets.none

    // Uri.getQueryParameterNames throws for non-hierarchical URIs, so any failure here yields an
    // empty map; names whose value is null are dropped.
    var queryParams: Map<String, String> = runCatching {
        deepLink.queryParameterNames.mapNotNull {
            it to (deepLink.getQueryParameter(it) ?: return@mapNotNull null)
        }.toMap()
    }.getOrNull() ?: emptyMap()

    val code = queryParams["code"]

    var button: String? = deepLink.pathSegments?.lastOrNull()
    val type = deepLink.pathSegments?.firstOrNull()

    // Only these hosts (app.example and account.example: the drawer's, the login screen's and the payments menu's links; portal.example: the
    // form links of messages, pushes and the manifest) open a form, and only when the first path segment is "app" or "form".
    val isOpenTarget = deepLink.host in listOf("cabinet.example", "cabinet.service.example", "app.example", "account.example", "portal.example") && (type == "app" || type == "form")
    if (isOpenTarget && !button.isNullOrEmpty()) {

        // With two segments the button is the second one, as in /form/pay. With more, the rest
        // becomes the path: /app/pay/a/b gives button "pay" and path "/a/b", while the form type
        // keeps only "a".
        var path: String? = when (deepLink.pathSegments.size) {
            0 -> null
            1 -> null
            2 -> {
                button = deepLink.pathSegments[1]
                null
            }
            else -> {
                // Segments after the type and the button make up the target path
                val segments = deepLink.pathSegments.toMutableList()
                segments.removeAt(0)
                segments.removeAt(0)
                button = deepLink.pathSegments[1]
                if (type == "app") "/" + segments.joinToString("/")
                else segments.firstOrNull()
            }
        }

        // Query parameters are appended to the path when there is one
        if (!path.isNullOrEmpty() && queryParams.isNotEmpty()) {
            // Each entry renders as encoded key=value. The map is then cleared so the parameters are not
            // passed twice.
            path = path + "?" + queryParams.entries.joinToString("&") { Uri.encode(it.key) + "=" + Uri.encode(it.value) }
            queryParams = emptyMap()
        }

        return AnyForm(
            ApiDefault(
                appname = button,
                deepLink = path,
                params = queryParams,
                showHeader = showHeader,
                type = if (type == "app") FormType.APPLICATION else FormType.CATEGORY
            )
        )
    }

    // The complete and auth targets are matched by the first segment alone, on any host.
    val isPayTarget = type == "complete"
    if (isPayTarget && !button.isNullOrEmpty()) {
        return Complete(url = "https://my.service.example/complete/$button")
    }

    val isAuthTarget = type == "auth"
    if (isAuthTarget && !code.isNullOrEmpty()) {
        return AuthCode(code = code)
    }

    return ClickTargets.none
}
