package css

import svgdom.CssScanner

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

class CssParser(val kind: Int) {
    external fun parse(scanner: CssScanner): Any?
}
