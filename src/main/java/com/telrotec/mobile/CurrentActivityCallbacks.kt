package com.telrotec.mobile

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps MobileApplication.currentActivity pointing at the activity in front, for the error
 * dialogs that only have the application context (ErrorReporter).
 */
class CurrentActivityCallbacks(private val application: MobileApplication) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        application.currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        application.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the activity that is still recorded is dropped, so a newer one stays current.
        if (application.currentActivity === activity) {
            application.currentActivity = null
        }
    }
}
