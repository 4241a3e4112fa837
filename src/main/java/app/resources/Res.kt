package app.resources

import com.telrotec.mobile.R

/** The shared resources' accessors; each font is its res/font resource id. */
object Res {
    object font
}

/** The icomoon glyph font (res/font/icomoon.ttf). */
val Res.font.icomoon: Int get() = R.font.icomoon

/** The font names without an icomoon glyph are shown in: Material Symbols, whose ligatures draw the named icon. */
val Res.font.fallback: Int get() = R.font.materialsymbolsoutlined_regular
