package geometry

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** An SVG view box (AndroidSVG's SVG.Box): min corner and size (case 7). */
class Box(val minX: Float, val minY: Float, val width: Float, val height: Float) {
    fun maxX(): Float = minX + width
    fun maxY(): Float = minY + height
}
