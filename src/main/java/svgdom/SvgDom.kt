package svgdom

import geometry.Box

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

abstract class SvgRoot {
    abstract var viewBox: Box?
    abstract var width: Any?
    abstract var height: Any?
}

object Lengths {
    @JvmStatic
    external fun parse(text: String): Any?
}

class CssScanner(val css: String) {
    external fun start()
}
