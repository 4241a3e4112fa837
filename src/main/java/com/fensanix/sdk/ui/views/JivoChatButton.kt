package com.fensanix.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A button that opens the chat ([onOpenChat]) and shows the number of unread agent messages
 * in a small badge (hidden at 0).
 */
class JivoChatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onOpenChat: (() -> Unit)? = null

    /** Set by the chat library's component (JivoSdkComponent.inject). */
    @JvmField
    var viewModelFactory: com.fensanix.sdk.support.vm.ViewModelFactory<JivoChatButtonViewModel>? = null

    var unreadCount: Int = 0
        set(value) {
            field = value
            b(this)
        }

    private val badge = TextView(context).apply { visibility = GONE }

    init {
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setOnClickListener { onOpenChat?.invoke() }
    }

    companion object {
        /** Shows the unread count, or hides the badge when there is none. */
        @JvmStatic
        fun b(button: JivoChatButton) {
            button.badge.text = button.unreadCount.toString()
            button.badge.visibility = if (button.unreadCount > 0) VISIBLE else GONE
        }
    }
}
