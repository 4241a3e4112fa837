/*
 * Builds the Compose camera screen for meter reading: a CameraX preview that feeds analysis frames
 * to a PipeMeterAnalyser, a torch button, a button that flips the analyser's dev flag, and a card
 * with the latest masked result. cameraScreen only wraps cameraControls in a Column.
 * cameraControls creates the PreviewView, attaches the controller, binds it to the current
 * lifecycle owner when it is a LifecycleCameraController, and installs the analyser. resultView
 * reads the analyser's meterStates, keeps the most recent MRStateResult's masked frame, and hands
 * it to maskedImage to draw. The file also has helpers that build cache-file paths and rotate
 * bitmaps.
 */
package app.meter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.TorchState
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FlashOff
import androidx.compose.material.icons.outlined.FlashOn
import androidx.compose.material.icons.outlined.Sensors
import androidx.compose.material.icons.outlined.SensorsOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.meter.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import abonent.payment.ConsumResult
import theme.themedButton
import theme.themedCard
import theme.themedIcon
import java.io.File

@Composable
fun cameraScreen(cameraController: CameraController, analyzer: PipeMeterAnalyser) {
    Column {
        cameraControls(cameraController, analyzer)
    }
}

@Composable
private fun cameraControls(cameraController: CameraController, analyzer: PipeMeterAnalyser, modifier: Modifier = Modifier) {
    // The recognition button is enabled by this flag; each click clears it and sets it again, so
    // the button stays enabled after the click.
    val captureEnabled = remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // This holds the PreviewView once the AndroidView factory has made it; it is keyed on context,
    // so a new context starts again from null.
    val previewView = remember(context) { mutableStateOf<PreviewView?>(null) }
    // The torch state is null until the controller's LiveData delivers its first value.
    val torchState by cameraController.torchState.observeAsState()
    // The observed torch state is applied again to the controller each time it changes; a null
    // state counts as not ON, so the call asks for the torch to be off.
    LaunchedEffect(torchState) {
        cameraController.enableTorch(torchState == TorchState.ON)
    }
    Box(modifier.fillMaxSize()) {
        // shows whether meter recognition is active
        if (analyzer.dev) {
            Icon(
                imageVector = Icons.Outlined.Sensors,
                contentDescription = "распознавание включено",
                modifier = Modifier.align(Alignment.TopEnd).themedIcon().zIndex(1f),
                tint = Color.LightGray
            )
        } else {
            Icon(
                imageVector = Icons.Outlined.SensorsOff,
                contentDescription = "распознавание отключено",
                modifier = Modifier.align(Alignment.TopEnd).themedIcon().zIndex(1f),
                tint = Color.Blue
            )
        }
        // The factory runs only when the view is created, so the controller binding and analyser
        // registration happen once per view rather than on each recomposition.
        AndroidView(factory = { ctx ->
            PreviewView(ctx).also { view ->
                view.controller = cameraController
                (cameraController as? LifecycleCameraController)?.bindToLifecycle(lifecycleOwner)
                // The main thread's executor delivers analysis frames to the analyser, so its work
                // runs on the UI thread.
                cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(ctx), analyzer)
                previewView.value = view
            }
        }, modifier = Modifier, update = {
        })
        Row(
            modifier = Modifier.padding(bottom = 60.dp).align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button asks for the opposite of the observed state: ON asks for off, and OFF or
            // null asks for on. The icon changes only after torchState reports the new value.
            FilledIconButton(
                onClick = { cameraController.enableTorch(torchState != TorchState.ON) },
                modifier = Modifier.sizeIn(minWidth = 50.dp).themedButton(),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = MaterialTheme.colorScheme.error.copy(alpha = 0.9f),
                    contentColor = MaterialTheme.colorScheme.onError
                )
            ) {
                Icon(
                    imageVector = if (torchState == TorchState.ON) Icons.Outlined.FlashOn else Icons.Outlined.FlashOff,
                    contentDescription = null
                )
            }

            // This button flips analyzer.dev, which chooses between the Sensors and SensorsOff
            // icons in the top-right corner.
            Button(
                onClick = {
                    captureEnabled.value = false
                    analyzer.dev = !analyzer.dev
                    captureEnabled.value = true
                },
                modifier = Modifier.widthIn(min = 50.dp),
                enabled = captureEnabled.value,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error.copy(alpha = 0.9f),
                    contentColor = MaterialTheme.colorScheme.onError
                )
            ) {
                Icon(Icons.Outlined.Sensors, contentDescription = null)
            }
        }
        // The card is the last child of the Box, so it draws over the preview at the top-left.
        resultView(analyzer, Modifier.align(Alignment.TopStart))
    }
}

@Composable
fun resultView(analyser: PipeMeterAnalyser, modifier: Modifier = Modifier) {
    // The analyser's meterStates is collected as Compose state, so each new state value triggers
    // the effect below.
    val meterState = analyser.meterStates.collectAsState()
    // The last shown result is kept here, so it outlives states that are not OK.
    val bitmapState = remember { mutableStateOf<MaskedResult?>(null) }
    LaunchedEffect(meterState.value) {
        val state = meterState.value
        // Only OK states replace the card. Any other state leaves the previous result on screen.
        // An OK state with no masked frame gives a null res, which hides the card.
        if (state is OK) {
            bitmapState.value = state.res
        }
    }
    bitmapState.value.let {
        // With no result yet, nothing is drawn.
        if (it == null) return@let
        maskedImage(modifier, it.text, it.consum, bitmap = it.bitmap)
    }
}

@Composable
private fun maskedImage(modifier: Modifier, text: String, consumation: ConsumResult?, bitmap: Bitmap) {
    // The ImageBitmap is rebuilt only when the bitmap's hashCode changes, not on each
    // recomposition.
    val imageBitmap = remember(bitmap.hashCode()) { bitmap.asImageBitmap() }
    Surface(
        modifier = modifier.themedCard(),
        shape = MaterialTheme.shapes.medium,
        tonalElevation = 8.dp
    ) {
        Column {
            Image(bitmap = imageBitmap, contentDescription = text)
            Text(text = text)
            // Consumption is shown through toString, so a null value prints "null".
            Text(text = consumation.toString())
        }
    }
}

/**
 * The name is built by string concatenation: fileId 42 gives
 * "<externalCacheDir>/42_meter_masked.jpeg", and a null fileId gives "null_meter_masked.jpeg".
 */
internal fun maskedFilePath(ctx: Context, fileId: Long?) =
    ctx.externalCacheDir.toString() + File.separator + fileId + "_meter_masked.jpeg"

/**
 * This has the same layout as maskedFilePath with a "_meter_photo.jpeg" suffix, so one fileId
 * names both files.
 */
internal fun photoFilePath(ctx: Context, fileId: Long?) =
    ctx.externalCacheDir.toString() + File.separator + fileId + "_meter_photo.jpeg"

// util
internal fun Bitmap.rotateBitmap(degrees: Int): Bitmap {
    // The bitmap is turned by the given degrees. For example, degrees 90 gives a net 90° turn,
    // and degrees 0 gives an unrotated copy.
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    // The whole bitmap is drawn through the rotation matrix with filtering, and the result is
    // sized to the rotated bounds. For example, a 640×480 bitmap at 90 degrees becomes 480×640.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** The meter screens' analyzer (MeterAnalyzer) under the name these composables use. */
typealias PipeMeterAnalyser = MeterAnalyzer

/** A recognition result that resultView shows: the analyzer's MRStateResult. */
private typealias OK = MRStateResult

/** The masked frame, its text and the consumption of a result; null when the frame has no mask. */
private val MRStateResult.res: MaskedResult?
    get() = result.masked?.let { MaskedResult(it, result.text ?: "", consum) }
