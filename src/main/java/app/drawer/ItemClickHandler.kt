package app.drawer

import android.view.View
import draweritems.AdapterItem

/** A click on one row of the host screen's drawer; true keeps the drawer open. */
fun interface ItemClickHandler {
    fun onItemClick(view: View, item: AdapterItem): Boolean
}
