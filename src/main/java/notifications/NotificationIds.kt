package notifications

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/**
 * Ids for the shown push notifications. [nextId] gives each notification its own id (from 10 on,
 * shared by the whole process), so a new one never replaces an earlier one; the id also travels as
 * the "messageId" extra so MessageReceiver can cancel it. PushService keeps an instance sized
 * [capacity] (its cache), which nothing reads yet.
 */
class NotificationIds(val capacity: Int) {

    companion object {
        private val counter = AtomicInteger(10)

        @JvmStatic
        fun nextId(context: Context): Int = counter.getAndIncrement()
    }
}
