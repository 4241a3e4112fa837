package com.fensanix.sdk.ui.chat

import android.view.MenuItem
import androidx.fragment.app.Fragment

/** The chat screen's menu callback: [d] is the chat fragment. */
class b_2(@JvmField val d: Fragment)

/** Hands a chosen menu item to the chat fragment (its onOptionsItemSelected). */
object ChatMenuSelection {
    @JvmStatic
    fun r(fragment: Fragment, item: MenuItem): Boolean = fragment.onOptionsItemSelected(item)
}
