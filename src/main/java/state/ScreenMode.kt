package state

/**
 * How a form app screen is framed: SCAFFOLD with the app's top bar (the event's showHeader),
 * PLAIN without it.
 */
enum class ScreenMode {
    SCAFFOLD,
    PLAIN,
}
