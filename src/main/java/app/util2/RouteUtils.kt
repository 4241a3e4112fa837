package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

/** A new random id (same as randomId()). */
fun newId(): String = randomId()

/** The text shown to the user for this error (the message of its innermost cause). */
fun Throwable.toUserMessage(): String = rootMessage

/** True when this route template ("/sg/meters/{groupId}/{id}") matches [path] (NavigationUtils). */
fun String.matchRoute(path: String): Boolean = NavigationUtils.matchRoute(this, path)

/** Starts [intent]; when no app handles it the failure is logged with [route] and false returned. */
fun startActivitySafe(context: Context, intent: Intent, route: String?): Boolean =
    try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w("AppRequest", "no activity for $route", e)
        false
    }

/**
 * Called first by the form runtime (AppRequest, FormLoader) before it builds its scopes: the
 * multiplatform runtime's hook for setting up coroutines on targets that need it; on Android the
 * coroutine dispatchers are ready as they are, so there is nothing to prepare.
 */
fun prepareCoroutines() {}
