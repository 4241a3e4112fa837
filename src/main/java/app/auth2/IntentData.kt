/*
 * Mutable holder pairing an optional Uri with an optional message id.
 */
package app.auth2

import android.net.Uri

data class IntentData (var intentData: Uri?, var messageId: Int?)
