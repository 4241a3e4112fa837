package app.button

/** The list at the top of the main screen changed (cards or addresses): the screen redraws it. */
class MessageTopChange
