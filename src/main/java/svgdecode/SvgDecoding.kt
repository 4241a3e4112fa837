package svgdecode

import android.graphics.Canvas
import image.Image
import render.RenderConfig
import size.Dimensions
import svgmodel.SvgDocument

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** coil-svg's decode job (case 7): input, options, parser and density. */
abstract class SvgDecodeTask {
    abstract val input: SvgInput
    abstract val renderToBitmap: Boolean
    abstract val options: SvgOptions
    abstract val parser: SvgParser
    abstract val useViewBounds: Boolean
    abstract val density: (Any?) -> Any?
}

abstract class SvgInput {
    abstract fun source(): java.io.Closeable
}

abstract class SvgOptions {
    abstract val size: Dimensions
    abstract val scale: Enum<*>
    abstract val context: android.content.Context
}

abstract class SvgParser {
    abstract fun parse(source: java.io.Closeable): ParsedSvg
}

abstract class ParsedSvg {
    abstract val document: Any?
    abstract var renderConfig: Any?
}

class ViewBox(val left: Float, val top: Float, val right: Float, val bottom: Float)

object SvgOptionKeys {
    @JvmField
    val CSS: Any = Any()
}

/** The drawable SVG (an Image): draws the document at the target size. */
class SvgImage(val document: SvgDocument, val config: RenderConfig?, val width: Int, val height: Int) : Image {
    external fun draw(canvas: Canvas)
}
