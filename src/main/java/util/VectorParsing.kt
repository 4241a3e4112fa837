package util

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.xml2.ElementWrapper
import parsing.ParserState

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

object SizeConversions {
    @JvmStatic
    external fun toPackedSize(size: Long): Long
}

/** The vector XML reader w_2 kind 20 uses (compose resources' vector parser). */
object VectorXmlParser {
    @JvmStatic
    external fun getAttribute(element: ElementWrapper, name: String): String?

    @JvmStatic
    external fun parseChildren(element: ElementWrapper, builder: ImageVector.Builder, state: ParserState)
}

object DimensionParser {
    @JvmStatic
    external fun parseDimension(value: String?, density: Density): Dp
}
