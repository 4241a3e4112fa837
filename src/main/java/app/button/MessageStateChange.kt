/*
 * Posted by MessageHelper.navigate after any sticky data; clearStack defaults to false.
 */
package app.button

data class MessageStateChange(val state: ScreenState, val clearStack: Boolean = false)
