package app.push

import android.app.Activity
import app.firebase.token.AppInitializers

/** Picks the first initializer that accepts the activity, or none. */
internal suspend fun PushService.activityHandlerLoop(activity: Activity) {
    // The search stops at the first initializer that returns true. If none does, handler becomes
    // null and any earlier handler is replaced.
    handler = AppInitializers.initializers.firstOrNull { it.checkPlayServices(activity, true) }
}
