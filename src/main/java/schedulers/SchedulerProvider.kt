package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler status updates are posted on: the main thread. */
object SchedulerProvider {
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
