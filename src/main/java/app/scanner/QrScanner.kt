/*
 * Scans a QR code by starting the camera activity through the activity-result registry and turning
 * its single callback into a suspend result. The launcher is registered under a fresh random key,
 * so calls made at the same time get separate callbacks. It is unregistered either in its callback
 * or when the coroutine is cancelled. findActivity unwraps ContextWrapper layers to reach the
 * ComponentActivity that owns the registry.
 */
package app.scanner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.runtime.GxResult
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sellenex.medialib.android.CameraUsageActivity
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * Opens the camera in QR mode (CameraUsageActivity with SETTINGS "qrcode") and suspends until it
 * closes: Success(raw value) when a code was read (the activity's "result" extra), else a
 * Failure(CancellationException) when the scanner was closed without a code.
 */
suspend fun scanQrCode(context: Context): GxResult<String> {
    val activity = context.findActivity()
        ?: return GxResult.Failure(IllegalStateException("QR scan needs an activity context"))
    val intent = Intent(activity, CameraUsageActivity::class.java).putExtra("SETTINGS", "qrcode")
    return suspendCancellableCoroutine { cont ->
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "qrcode-" + UUID.randomUUID(),
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            launcher.unregister()
            val value = result.data?.getStringExtra("result")
            // Once the caller is cancelled the continuation is no longer active, so a late result
            // is dropped instead of resumed.
            if (cont.isActive) {
                cont.resume(
                    if (result.resultCode == Activity.RESULT_OK && value != null) GxResult.Success(value)
                    else GxResult.Failure(CancellationException("QR scan closed without a code"))
                )
            }
        }
        // Cancelling the caller unregisters the launcher, since a launcher registered without a
        // lifecycle owner stays until unregistered.
        cont.invokeOnCancellation { launcher.unregister() }
        launcher.launch(intent)
    }
}

private tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
