package app.button

/** A bus event with no data of its own (UserRequestsFragment subscribes to it). */
class MessageEvent
