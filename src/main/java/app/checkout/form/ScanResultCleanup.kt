/*
 * Sets up meter scanning once per result state. Unless resultState already holds a value, it
 * deletes any earlier photo and masked image for the current meter and builds a MeterAnalyzer. It
 * then forwards the analyzer's triggers to the dispatcher, binds the camera controller to the
 * activity and installs the analyzer. Finally it stores the analyzer in resultState.
 */
package app.checkout.form

import androidx.lifecycle.lifecycleScope
import app.abonent.PaymentLambda
import app.chart.CallbackDispatcher
import app.meter.MeterAnalyzer
import app.meter.maskedFilePath
import app.meter.photoFilePath
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import app.util2.AppComponentAccess
import kotlinx.coroutines.launch
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.ml.MeterRecognizer
import androidx.compose.runtime.MutableState
import java.io.File

internal suspend fun scanResultCleanup(
    prefs: PaymentLambda,
    activity: ScanActivity,
    controller: CameraController,
    resultState: MutableState<Any?>,
    dispatcher: CallbackDispatcher,
) {
    // A non-null state means this function already installed an analyzer, so repeat calls return
    // without touching files or the camera.
    if (resultState.value != null) return
    val meter = prefs.invoke() as app.ui6.MeterHolder
    val id = meter.meterId
    val cfg = AppComponentAccess.component(activity)
    // Fails fast when the config is missing
    cfg.presenter.settings.javaClass
    val photoPath = File(photoFilePath(activity, id))
    photoPath.let { if (it.exists()) it.delete() }
    val maskPath = File(maskedFilePath(activity, id))
    maskPath.let { if (it.exists()) it.delete() }
    val hasVideo = meter.isAvailable(activity)
    // True only when both the recognizer and the meter report availability; it is passed to
    // MeterAnalyzer as its second argument.
    val rollback = MeterRecognizer.isAvailable() && hasVideo
    val data = MeterAnalyzer(
        activity,
        rollback,
        meter
    )
    val owner2 = activity
    owner2.lifecycleScope
        .launch { data.triggers.collect { done -> dispatcher(done) } }
    // Detach the controller, then attach it to the activity again
    (controller as LifecycleCameraController).bindToLifecycle(activity)
    controller.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(activity), data)
    // Written last, so the early return above fires only after the camera has been bound and the
    // analyzer set.
    resultState.value = data
    return
}
