package app.ui2

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.UiHelper
import app.items.ItemViewHolder
import app.items.RequestToken

// The item_default row's views (ItemViewHolder) under the names DispatchLambda's binders use.

/** The row's title (item_default_name). */
internal val ItemViewHolder.title: TextView get() = name

/** The line under the title (item_default_desc). */
internal val ItemViewHolder.subtitle: TextView get() = desc

/** The leading icon (item_default_image). */
internal val ItemViewHolder.icon: ImageView get() = image

/** The trailing action icon (item_default_sign). */
internal val ItemViewHolder.action: ImageView get() = sign

/** The trailing state image (item_default_value_image), hidden once the row has its content. */
internal val ItemViewHolder.progress: ImageView get() = valueImage

/** The trailing value text (item_default_value). */
internal val ItemViewHolder.caption: TextView get() = valueText

/** The title-and-description block (item_default_name_desc). */
internal val ItemViewHolder.body: View get() = nameDescLayout

/** Whether the switch's listener acts on a change (CheckedChangeListener reads it as pending). */
internal var ItemViewHolder.listening: Boolean
    get() = pending
    set(value) {
        pending = value
    }

internal fun UiHelper.fromHtml(text: String): Spanned = with(UiHelper) { text.fromHtml() }

/** Posts [call] to the main thread after [delay] ms. */
internal fun UiHelper.schedule(delay: Long, call: () -> Any?) = runDelayed(delay, call)

/** The delay a row waits before it listens to its switch again: the click-throttle delay. */
internal val UiHelper.scheduler: Long get() = longDelay

/** Whether the row is the last of its group (its divider is left out). */
internal var RequestToken.isLast: Boolean
    get() = consumed
    set(value) {
        consumed = value
    }

/** The main thread's dispatcher. */
internal val UiHelper.mainDispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main

/** Runs [task] on [dispatcher]. */
internal fun UiHelper.runOn(dispatcher: kotlinx.coroutines.CoroutineDispatcher, task: () -> Any?) =
    dispatcher.dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable { task() })

/** Shows [message] in a message dialog. */
internal fun UiHelper.showMessage(context: android.content.Context, message: String) = showMessageDialog(context, null, message)
