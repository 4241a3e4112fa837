package content

/** Named only by the uncalled case 10 of app.ui2.SwitchLambda: a page entry and its content. */
interface ContentEntry {
    val content: Any?
}
