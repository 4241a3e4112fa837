package app.button

/** The account's list of cards changed: the drawer shows it again. */
class MessageCardListChange
