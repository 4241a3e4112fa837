package emoji

import android.content.Context

/** EmojiCompat's font loader for [context]. */
class EmojiLoader(@JvmField val context: Context)
