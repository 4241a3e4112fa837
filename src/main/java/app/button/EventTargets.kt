package app.button

import android.content.Context
import app.util2.NavigationHelpers

/** The host's fixed navigation targets. */
object EventTargets {
    /** The start screen: the invoices overview (HomeFragment). */
    @JvmField
    val main = ScreenState.INVOICES_MIX

    @JvmField
    val defaultState = main

    /** The bottom navigation's main tabs: invoices, meters, payments. */
    @JvmField
    val primaryTarget = ScreenState.INVOICES_MIX

    @JvmField
    val secondaryTarget = ScreenState.COUNTERS

    @JvmField
    val tertiaryTarget = ScreenState.PAYMENTS

    /** Shown again after a theme change recreates the activity. */
    @JvmField
    val THEME = ScreenState.SETTINGS

    @JvmStatic
    fun handleDeepLinkEvent(context: Context, route: String?) = NavigationHelpers.openDeepLink(context, route)
}
