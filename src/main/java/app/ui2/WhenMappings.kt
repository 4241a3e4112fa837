package app.ui2

import ru.sellenex.app.api.messages.GxMessageAccent

/** The switch map the lowered `when (message.accent)` in PollMessageViews reads: ordinal → branch. */
object WhenMappings {
    @JvmField
    val `$SwitchMap$ru$sellenex$app$api$messages$GxMessageAccent`: IntArray =
        IntArray(GxMessageAccent.entries.size).also {
            it[GxMessageAccent.Neutral.ordinal] = 1
            it[GxMessageAccent.Negative.ordinal] = 2
            it[GxMessageAccent.Positive.ordinal] = 3
        }
}
