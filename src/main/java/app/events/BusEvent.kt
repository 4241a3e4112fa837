package app.events

import app.button.ScreenState

/** A click on a list row that opens a screen: posting it moves the host to [payload]. */
class BusEvent(val payload: ScreenState)
