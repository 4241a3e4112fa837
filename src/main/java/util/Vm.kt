package util

import android.content.Context
import app.cards.CardManager
import app.util2.AppComponent

/** The app's CardManager for this context, null before the app has started. */
val Context.vm: CardManager?
    get() = AppComponent.findCardManager(this)
