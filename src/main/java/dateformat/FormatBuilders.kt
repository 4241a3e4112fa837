package dateformat

import kotlinx.datetime.format.DateTimeFormatBuilder

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** A format w_2 kind 23 appends. */
abstract class FormatSource {
    abstract val format: Any?
}

object FormatBuilders {
    @JvmStatic
    external fun appendFormat(builder: DateTimeFormatBuilder, format: Any?)
}
