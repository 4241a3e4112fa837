/*
 * Wraps a camera screen in a camera-permission check and adds small helpers for the default
 * SharedPreferences and the UI mode. withCameraPermission keeps a CameraPermissionState across
 * recompositions and gives it a permission launcher while the composable stays in composition. It
 * shows the camera screen or a request prompt, depending on whether the stored status equals
 * PermissionGranted. The prompt's button calls the launcher, and the system result first refreshes
 * the state and then reaches the callback. The preference setters share one pattern: open an
 * editor, let a function object write into it, then apply.
 */
@file:JvmName("CameraPermissionKt")

package app.ui6

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.camera.CameraPermissionState
import app.camera.NoOpBooleanCallback
import app.camera.PermissionGranted
import androidx.camera.view.LifecycleCameraController as CaptureRequest2
import app.meter.MeterAnalyzer
import androidx.compose.material3.Button as ActionButton
import androidx.compose.material3.Text as ButtonLabel
import app.util2.NavRailContent
import prefs.PreferenceNames
import app.chart.CallbackDispatcher
import app.remote.ActionDispatchLambda
import app.ui5.DispatchFunction2
import app.toast.ComposeLambda
import ru.sellenex.api.form.dsl.FormLambdaDispatcher
import ru.sellenex.ml.MRBenchmarkMode
import ru.sellenex.ml.MRDelegate

@Composable
fun withCameraPermission(cameraController: CaptureRequest2, analyzer: MeterAnalyzer) {
            val onPermissionDenied = NoOpBooleanCallback
            val context = LocalContext.current

            // The state is created once for this composition slot, so the Activity lookup runs on
            // first composition only; a context with no Activity behind it throws here.
            val permissionState = remember {
                CameraPermissionState(context, context.findActivity())
            }

            NavRailContent.observePermissionState(permissionState, null)

            // The result of the system dialog refreshes the state before it is reported further
            val permissionLauncher = rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { granted ->
                permissionState.refreshPermissionStatus()
                onPermissionDenied(granted)
            }
            // The effect is keyed on both objects, so a new state or launcher reassigns the field.
            // Leaving composition clears it, so the state does not keep a launcher from a
            // composable that is gone.
            DisposableEffect(permissionState, permissionLauncher) {
                permissionState.launcher = permissionLauncher
                onDispose { permissionState.launcher = null }
            }

            val isGranted = permissionState.status.value == PermissionGranted
            // The launcher is read with ?. at click time, so a click before the effect has run or
            // after disposal launches nothing.
            val requestPermission: () -> Unit = { permissionState.launcher?.launch(android.Manifest.permission.CAMERA) }

            showCameraContent(
                controller = cameraController,
                isGranted = isGranted,
                analyzer = analyzer,
                onRequestPermission = requestPermission
            )
        }

        /**
         * Walks the wrapper chain through baseContext until it meets an Activity; a themed wrapper
         * around an Activity yields that Activity after one step. A context that is not a
         * ContextWrapper ends the loop and the exception is thrown.
         */
        private fun Context.findActivity(): Activity {
            var currentContext = this
            while (currentContext is ContextWrapper) {
                if (currentContext is Activity) {
                    return currentContext
                }
                currentContext = currentContext.baseContext
            }
            throw IllegalStateException("Permissions should be called in the context of an Activity")
        }

@Composable
fun showCameraContent(controller: CaptureRequest2, isGranted: Boolean, analyzer: MeterAnalyzer, onRequestPermission: () -> Unit) {
                if (isGranted) {
                    app.meter.cameraScreen(controller, analyzer)
                } else {
                    showPermissionRequest(onRequestPermission = onRequestPermission)
                }

}

@Composable
fun showPermissionDenied(onRequestPermission: () -> Unit) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ButtonLabel("Пожалуйста, предоставьте разрешение на использование камеры.")
                        // The button's content is the prebuilt contentBlock3, cast to a RowScope
                        // lambda.
                        ActionButton(onClick = onRequestPermission, content = contentBlock3 as @Composable androidx.compose.foundation.layout.RowScope.() -> Unit)
                    }
}

@Composable
fun showPermissionRequest(onRequestPermission: () -> Unit) {
                // Shows the same centered message and button as the denied case, and the button
                // runs onRequestPermission.
                showPermissionDenied(onRequestPermission = onRequestPermission)
}

fun getStringPreference(context: Context, key: String): String? {
    val sharedPreferences: SharedPreferences = PreferenceNames.getDefaultPreferences(context)
    // Returns null when the key has no stored value.
    return sharedPreferences.getString(key, null as String?)
}

fun isDarkTheme(context: Context): Boolean {
    // Night mode bits of the UI mode
    return (context.resources.configuration.uiMode and 0x30) == 32
}

fun setBenchmarkMode(context: Context, mode: MRBenchmarkMode) {
    val sharedPreferences: SharedPreferences = PreferenceNames.getDefaultPreferences(context)
    val edit = sharedPreferences.edit()
    val function1 = CallbackDispatcher(mode, 28) as Function1<SharedPreferences.Editor, Unit>
    function1.invoke(edit)
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after this call already sees the new value.
    edit.apply()
}

fun setDelegate(context: Context, value: MRDelegate) {
    val sharedPreferences: SharedPreferences = PreferenceNames.getDefaultPreferences(context)
    val edit = sharedPreferences.edit()
    val function1 = CallbackDispatcher(value, 27) as Function1<SharedPreferences.Editor, Unit>
    function1.invoke(edit)
    edit.apply()
}

fun setPreferenceValue(context: Context, value: String) {
    val sharedPreferences: SharedPreferences = PreferenceNames.getDefaultPreferences(context)
    val edit = sharedPreferences.edit()
    val function1 = FormLambdaDispatcher(value, 10) as Function1<SharedPreferences.Editor, Unit>
    function1.invoke(edit)
    edit.apply()
}

fun putPreference(context: Context, key: String, value: String?) {
    val sharedPreferences: SharedPreferences = PreferenceNames.getDefaultPreferences(context)
    val edit = sharedPreferences.edit()
    // Both the key and the value go to the editor function, and a null value is passed through as
    // given.
    val function1 = ActionDispatchLambda(25, value, key) as Function1<SharedPreferences.Editor, Unit>
    function1.invoke(edit)
    edit.apply()
}

/**
 * Each content block is built once, at file initialization, from a lambda object, a false flag and
 * a fixed integer.
 */
val contentBlock1 = c3.s_2(DispatchFunction2(1), false, 1370126698)

val contentBlock2 = c3.s_2(DispatchFunction2(2), false, -417577612)

val contentBlock3 = c3.s_2(ComposeLambda(8), false, -1317177662)

val contentBlock4 = c3.s_2(DispatchFunction2(3), false, -1731901620)

val contentBlock5 = c3.s_2(DispatchFunction2(4), false, -1719708542)

val contentBlock6 = c3.s_2(DispatchFunction2(5), false, -1233988227)

val contentBlock7 = c3.s_2(DispatchFunction2(6), false, 892943273)

val contentBlock8 = c3.s_2(DispatchFunction2(7), false, 1489797695)

val contentBlock9 = c3.s_2(DispatchFunction2(8), false, 732143177)
