package app.hostui

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.dialog2.UiHelper
import app.util2.LogTagProvider
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm

/**
 * Mode is fixed at construction and picks the branch in a(); each mode casts o to a different
 * type, so a mismatched result throws ClassCastException.
 */
class HostResultCallback(
    val activity: HostFragmentActivity,
    val mode: Int,
) : h.b_2<Any?>, tb.e_2, rc.j_2<Any?> {
    override fun a(o: Any?) {
        when (mode) {
            0 -> {
                val res = o as h.a_2
                // Result codes other than the three handled here show nothing.
                when (res.c) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(
                            activity,
                            "Приложение успешно обновлено",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(
                            activity,
                            "Не забудьте обновить приложение позднее",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The in-app update failed
                    1 -> {
                        Toast.makeText(
                            activity,
                            "Обновление не удалось, попробуйте позже",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            2 -> {
                val res = o as h.a_2
                // Passes the raw result code and res.d to the activity's callback unchanged.
                with(activity.scanResultCallback) {
                    invoke(res.c, res.d)
                }
            }

            3 -> {
                o as GxForm
            }

            else -> {
                // Only false shows the toast; true does nothing, and a null o throws on the cast.
                val booleanValue = o as Boolean
                if (!booleanValue) {
                    UiHelper.showHtmlToast(
                        activity,
                        "Приложение не сможет показывать уведомления"
                    )
                }
            }
        }
    }

    /**
     * Failures are only logged, never rethrown, so the caller continues.
     */
    override fun p(it: Exception) {
        Log.e(
            LogTagProvider.describeClass(activity),
            "checkUpdateAndLaunchListener: $it",
            it,
        )
    }
}
