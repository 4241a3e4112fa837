package view.tree

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

/** Where a form's PDF documents can be shown (FormBackgroundViewModel.checkViewerAvailable). */
object WindowInsetsHelper {
    /** This app has no PDF viewer of its own, so documents go to another app. */
    @JvmStatic
    fun hasBuiltInViewer(): Boolean = false

    /** An installed app that opens PDF documents, or null when there is none. */
    @JvmStatic
    fun findViewer(context: Context): ResolveInfo? =
        context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW).setType("application/pdf"), 0)
}
