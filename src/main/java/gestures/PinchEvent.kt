package gestures

import support.GestureEvent

/** Named only by app.card.WrappedCallback.onGesture (nothing calls it): a pinch by [scale]. */
interface PinchEvent : GestureEvent {
    val scale: Float
}
