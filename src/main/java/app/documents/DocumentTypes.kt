package app.documents

// Named only by the uncalled document-link case (else) of app.flow.CoroutineTaskLambda: only the members that case names.

/** A document a screen offers. */
interface Document

/** A document behind a link. */
interface LinkDocument : Document {
    val link: String
}

/** Opening [document] from [activity], once its link is resolved; [kind] tells how. */
class DocumentAction(val activity: Any?, val document: Document, val kind: Int)
