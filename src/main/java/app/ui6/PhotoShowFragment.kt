/*
 * Shows a camera preview and a meter-reading analyzer for the counter named in the sticky
 * MessageCounterForShotPhoto event. onCreateView deletes the counter's old photo and mask files,
 * binds a back-camera controller to the fragment lifecycle and starts the analyzer in
 * lifecycleScope. The controller is kept in composeView so that onDestroyView can unbind it. Going
 * back, or opening the screen with no counter, posts an empty MessageCounterPhotoResult.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.button.MessageCounterForShotPhoto
import app.button.MessageCounterPhotoResult
import app.button.ScreenState
import androidx.camera.view.LifecycleCameraController as CaptureRequest2
import app.form.BackPressHandler
import app.form.BaseFragment
import app.meter.MeterAnalyzer
import app.meter.photoFilePath
import app.meter.maskedFilePath
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import app.util2.AppComponent
import org.greenrobot.eventbus.EventBus
import androidx.camera.core.CameraSelector
import concurrency.ThreadChecks
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.sellenex.kmp.rpc.rpcmobile.Counter
import ru.sellenex.ml.MeterRecognizer

/**
 * Экран фото счётчика: камера и анализатор показаний для выбранного счётчика.
 */
class PhotoShowFragment : BaseFragment(), BackPressHandler {
    override val topLevel: Boolean get() = true

    override val state: ScreenState get() = ScreenState.PHOTO_SHOW

    override val title: String get() = "Фото"

    @JvmField
    var composeView: CaptureRequest2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val holder = EventBus.getDefault().getStickyEvent(MessageCounterForShotPhoto::class.java)?.counter
        // With no counter, handleBack posts the empty result and a blank Compose view is returned,
        // so no camera is bound.
        if (holder == null) {
            // Счётчик не выбран — сбрасываем результат и показываем заглушку.
            handleBack()
            return ComposeView(requireContext()).apply {
                setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
                setContent { }
            }
        }

        AppComponent.from(inflater.context).settings()!!
        val ctx = inflater.context
        val path = photoFilePath(ctx, holder.meterId)
        val file = File(path)
        // Удаляем прежние файлы фото и маски этого счётчика.
        if (file.exists()) file.delete()
        File(maskedFilePath(ctx, holder.meterId)).let { if (it.exists()) it.delete() }
        val fileExists = holder.isAvailable(ctx)
        // The model is used only when the recognizer is available and the counter also reports
        // itself available for this context.
        val modelAvailable = MeterRecognizer.isAvailable() && fileExists

        val capture = CaptureRequest2(ctx)
        capture.setCameraSelector(CameraSelector.DEFAULT_BACK_CAMERA)
        composeView = capture
        val analyzer = MeterAnalyzer(ctx, modelAvailable, holder)
        // The analyzer coroutine runs in the fragment's lifecycleScope, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch { analyzer.start(this@PhotoShowFragment) }

        ThreadChecks.checkMainThread()
        capture.bindToLifecycle(this)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
            // The content receives the same controller and analyzer that were bound and started
            // above.
            setContent(composableLambdaInstance(-1217497830, true, ComposeContentFunction(capture, analyzer, 0)) as @Composable () -> Unit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        composeView?.let { capture ->
            ThreadChecks.checkMainThread()
            capture.unbind()
        }
        // Cleared so that a later onDestroyView does not unbind this controller again.
        composeView = null
    }

    override fun handleBack(): Boolean {
        // Сообщаем пустой результат фото.
        EventBus.getDefault().post(MessageCounterPhotoResult(null, null))
        return false // дефолтный back
    }
}
