/*
 * Pairs a RequestFooterView with a UserRequestMessagesFragment; a null context throws at
 * construction.
 */
package app.ui6

import android.content.Context
import app.requests.model.RequestFooterView

class ContextBoundWrapper(
    val details: UserRequestMessagesFragment,
    context: Context?) : RequestFooterView(context!!) {
}
