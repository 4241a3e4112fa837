package com.google.crypto.tink.shaded.protobuf

import android.content.Context
import app.dialog2.UiHelper

/** Opens links outside the app (the callers' choice when no custom tab is wanted). */
object o1_2 {
    /** Opens [url] through the system chooser (mail, dial or browser by its scheme). */
    @JvmStatic
    fun d(context: Context, url: String) = UiHelper.openLink(context, url)
}
