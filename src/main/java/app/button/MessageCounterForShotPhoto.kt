/*
 * Wraps one MeterHolder; equality depends on MeterHolder's own equals.
 */
package app.button

import app.ui6.MeterHolder

data class MessageCounterForShotPhoto(val counter: MeterHolder)
