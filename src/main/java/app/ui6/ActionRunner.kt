/*
 * Bundles several unrelated deferred actions into one Function0. The kind value, fixed at
 * construction, selects both the branch that invoke runs and the type that target is cast to. Some
 * branches act for their side effect, and others build and return an object. A target whose type
 * does not match its kind throws ClassCastException when invoke runs.
 */
package app.ui6

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteOpenHelper
import android.webkit.JsResult
import app.button.MessageCounterPhotoResult
import app.cards.repository.CardRepository
import app.cards.repository.PaymentHistoryRepository
import app.dialog.CaptureRequest2
import app.dialog2.UiHelper
import app.meter.MeterAnalyzer
import app.network.Flags2
import app.network2.HttpSupport

class ActionRunner(val target: Any?, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // The nullable cast makes a null target a no-op in this branch.
            0 -> {
                (target as JsResult?)?.confirm()
                Unit
            }
            1 -> {
                val fragment = (target as FragmentChromeClient).fragment
                // keepHistory is raised only while the back press runs, so code inside
                // onBackPressed sees it true and later code sees it false again.
                fragment.keepHistory = true
                fragment.activity?.onBackPressed()
                fragment.keepHistory = false
            }
            2 -> {
                val repository = target as CardRepository
                PaymentHistoryRepository(repository.gxAccount, repository.api)
            }
            3 -> {
                val context = (target as v9.y1_2).a as Context
                // The heap share starts at 20 percent and drops to 15 percent on low-RAM devices.
                // If the lookup throws, 0.2 stays.
                var percent = 0.2
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    if (manager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (ignored: Exception) {
                }
                require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                val weakCache = g9.g_2(0)
                var memoryClassMb = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    // The large-heap class is used only when the app's flags request a large heap.
                    // The default of 256 MB stays if the lookup throws.
                    memoryClassMb = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (ignored: Exception) {
                }
                // The byte budget is percent times the memory class in bytes, truncated. For
                // example, 0.2 × 256 MB = 0.2 × 268435456 = 53687091.
                val strongCache = b4.d_2((percent * (memoryClassMb * 1048576L)).toLong(), weakCache)
                g9.c_2(strongCache, weakCache)
            }
            4 -> (target as CaptureRequest2).setActive(false)
            5 -> {
                val ctx = target as MeterAnalyzer
                UiHelper.vibrate(ctx.context, 50L)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageCounterPhotoResult(null, null))
                Unit
            }
            6 -> HttpSupport.createClient(target as Flags2, 0L, { _ -> true }, 6)
            else -> {
                val opts = target as y7.g_2
                val helper: SQLiteOpenHelper = y7.f_2(opts.c, opts.d, ns.g_2(26), opts.e)
                helper.setWriteAheadLoggingEnabled(opts.s)
                helper
            }
        }
    }

}
