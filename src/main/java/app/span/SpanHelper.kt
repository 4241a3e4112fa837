package app.span

import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import app.dialog2.EditTextWatcher
import java.lang.ref.WeakReference

/**
 * EmojiCompat as EditTextWatcher's span mode uses it: [isActive] when it is configured, [get] the
 * instance (its load state and processing).
 */
class SpanHelper private constructor(private val compat: EmojiCompat) {

    /** EmojiCompat's load state: 0 loading, 1 succeeded, 2 failed, 3 default (not started). */
    fun getKind(): Int = compat.loadState

    /** Replaces the emoji of [text] between [start] and [end] by emoji spans, at most [maxCount] (0: no limit). */
    fun notifyChange(start: Int, end: Int, maxCount: Int, text: CharSequence?) {
        if (text == null) return
        if (maxCount > 0) compat.process(text, start, end, maxCount) else compat.process(text, start, end)
    }

    /** Has [watcher] told when EmojiCompat finishes loading. */
    fun register(watcher: SpanWatcher) = compat.registerInitCallback(watcher)

    companion object {
        @JvmStatic
        fun isActive(): Boolean = EmojiCompat.isConfigured()

        @JvmStatic
        fun get(): SpanHelper = SpanHelper(EmojiCompat.get())
    }
}

/** Once EmojiCompat has loaded, the whole text of the (still living) edit text is processed again. */
class SpanWatcher(editText: EditText) : EmojiCompat.InitCallback() {
    private val editText = WeakReference(editText)

    override fun onInitialized() {
        EditTextWatcher.restoreSelection(editText.get(), EmojiCompat.LOAD_STATE_SUCCEEDED)
    }
}
