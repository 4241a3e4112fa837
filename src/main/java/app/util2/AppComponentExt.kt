package app.util2

import android.content.Context
import app.cards.CardManager

/** The app's component (its CardManager) seen from a context. */
fun Context.appComponent(): CardManager = AppComponent.from(this)
