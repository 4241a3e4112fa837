package svgmodel

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

abstract class SvgDocument {
    abstract val root: Any?
    abstract fun documentSize(): DocumentSize
}

abstract class DocumentSize {
    abstract val width: Float
    abstract val height: Float
}
