package app.ui.components

/**
 * The text style of StyledText / DetailedText: FIRST is the body and headline scale, SECOND the
 * smaller label scale with outline-coloured body text.
 */
enum class FormComposables {
    FIRST,
    SECOND,
}
