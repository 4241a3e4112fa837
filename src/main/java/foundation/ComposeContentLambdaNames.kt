package foundation

/** Named only by the default case of app.layout.ComposeContentLambda: the scope it hands its content. */
object ContentScope {
    val instance: Any external get
}
