package app.checkout.form

import androidx.lifecycle.y0_2
import app.abonent.PaymentLambda
import app.chart.CallbackDispatcher
import app.meter.MeterAnalyzer
import app.meter.MeterScreen
import app.util2.AppComponentAccess
import app.dialog.e_2
import kotlinx.coroutines.launch
import app.formui.a6_2
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.ml.MeterRecognizer
import u2.a1_2
import java.io.File

internal suspend fun scanResultCleanup(
    prefs: PaymentLambda,
    activity: ScanActivity,
    controller: e_2,
    resultState: a1_2<MeterAnalyzer?>,
    dispatcher: CallbackDispatcher,
) {
    // Returns at once when a result is already stored, so repeated calls keep the first analyzer.
    if (resultState.getValue() != null) return
    val meter = prefs.invoke()
    val id = meter.meterId
    val cfg = AppComponentAccess.component(activity)
    // Fails fast when the config is missing
    cfg.config().javaClass
    val photoPath = File(MeterScreen.photoFilePath(activity, id))
    // The old photo and mask for this meter id are deleted before a new analysis starts.
    photoPath.let { if (it.exists()) it.delete() }
    val maskPath = File(MeterScreen.maskedFilePath(activity, id))
    maskPath.let { if (it.exists()) it.delete() }
    val hasVideo = meter.isAvailable(activity)
    // Rollback is on only when the recognizer is available and the meter reports availability for
    // this activity.
    val rollback = MeterRecognizer.isAvailable() && hasVideo
    val data = MeterAnalyzer(
        activity,
        rollback,
        meter
    )
    val owner2 = activity
    y0_2.f(owner2)
        .launch(block = androidx.room.g0_2(data, dispatcher, null))
    // Detach the controller, then attach it to the activity again
    a6_2.a()
    controller.B = null
    controller.k = null
    val tracker = controller.l_2
    if (tracker != null) {
        val hook = tracker.a
        hook.f()
    }
    a6_2.a()
    controller.B = activity
    controller.m(null)
    // Set last, after the controller is attached to the activity again.
    resultState.value = data
    return
}
