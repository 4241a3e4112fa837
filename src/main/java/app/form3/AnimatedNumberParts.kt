package app.form3

/** How a digit drum of AnimatedNumberText rolls to its new digit. */
enum class AnimationDirection {
    /** Always forward: 8 to 2 rolls 8, 9, 0, 1, 2. */
    UpOnly,

    /** The shorter way round; a tie rolls forward. */
    Shortest,
}

/** What one position of an AnimatedNumberText shows. */
enum class DigitKind { Sign, Digit, Separator }

/**
 * One position of an AnimatedNumberText: a [digit] 0..9 for DigitKind.Digit, else the [punct]
 * character; [fractional] marks the digits after the separator.
 */
data class Slot(val kind: DigitKind, val digit: Int?, val punct: Char?, val fractional: Boolean)
