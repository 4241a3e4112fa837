package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.button.MessageStateChange
import app.button.ScreenState
import app.dialog2.UiHelper
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus

/**
 * Merged app class (R8 names). The roles its callers use:
 * - share builder (ChatMenuAction, StreamUtil.shareUrl, ShareUriLambda): [e] is the ACTION_SEND
 *   intent, [q] the chooser title, [a0] adds a stream, [c0] starts the chooser from [d];
 * - drawer host (TaskDispatcher 2, ChatMenuAction): [d] is the activity, [e] the entry the menu
 *   takes from it (the account's phone row); [X] answers the support dialog (f1_2 case 1): the chat
 *   screen, or a letter to support.
 */
class x_2(val d: Context) {

    var e: Any? = Intent(Intent.ACTION_SEND).putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", d.packageName)

    var q: CharSequence? = null

    /** Adds [uri] as the shared stream. */
    fun a0(uri: Uri) {
        (e as Intent).putExtra(Intent.EXTRA_STREAM, uri)
    }

    /** Starts the chooser for the built intent. */
    fun c0() {
        d.startActivity(Intent.createChooser(e as Intent, q))
    }

    /** true: opens the support chat screen; false: writes a letter to support. */
    fun X(context: Context, chat: Boolean) {
        if (chat) {
            EventBus.getDefault().post(MessageStateChange(ScreenState.CHAT))
        } else {
            UiHelper.sendEmail(context, arrayOf(context.getString(R.string.support_email)), "Техническая поддержка", "")
        }
    }

    /** Named only by the uncalled case 23 of app.chart.CallbackDispatcher: what it gives is not known. */
    fun q(): Any? = null

    /** Named only by the uncalled case 23 of app.chart.CallbackDispatcher (a sync with the server); its effect is not known. */
    fun T(sync: ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync, value: Any?) {}
}
