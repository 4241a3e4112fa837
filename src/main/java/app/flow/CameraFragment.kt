/*
 * Turns activity result contracts into suspend calls. The fragment registers eight launchers, and
 * each gets a ResultDispatcher whose index picks the handler for its result. Each suspend method
 * clears the state flow its result will arrive on, starts awaitFirst on that flow with the
 * continuation, and then launches the contract; if the launch fails, a separate handler is called.
 * capturePhoto works differently: it builds a file URI, makes sure the camera permission is held
 * through requestPermission, launches the picture contract and waits on captureFlow itself.
 * requestPermission and requestMultiplePermissions share permissionFlow, so calls that overlap
 * would wait on the same value.
 */
package app.flow

import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.upload.NotFoundException
import app.runtime.EmptyStateImpl
import app.util2.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import java.io.File
import java.util.Calendar

class CameraFragment : Fragment() {

    /**
     * Null means no outcome has arrived yet; capturePhoto waits for the first value that is not
     * null.
     */
    val captureFlow = MutableStateFlow<Result<Boolean?>?>(null)

    /**
     * The launchers are created in property initializers, so they are registered while the
     * fragment is constructed, which is before it is created, as registerForActivityResult
     * requires. Each index passed to ResultDispatcher must match the result type of its contract,
     * here Boolean for index 0.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(), ResultDispatcher(this, 0)
    )

    val permissionFlow = MutableStateFlow<Boolean?>(null)

    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ResultDispatcher(this, 1)
    )

    val uiStateFlow = MutableStateFlow(EmptyStateImpl())

    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 2)
    )

    val requestMultiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ResultDispatcher(this, 3)
    )

    val documentFlow = MutableStateFlow<Uri?>(null)

    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(), ResultDispatcher(this, 4)
    )

    val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument(), ResultDispatcher(this, 5)
    )

    val photoFlow = MutableStateFlow<Uri?>(null)

    private val openMultipleMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(), ResultDispatcher(this, 6)
    )

    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(), ResultDispatcher(this, 7)
    )

    /**
     * Opens the visual media picker limited to images, not a camera, and suspends until awaitFirst
     * resumes with a URI from photoFlow. The flow is cleared first, so a URI from an earlier pick
     * is not present when the wait starts.
     */
    suspend fun launchCamera(): Uri? {
        photoFlow.value = null

        return suspendCoroutine { cont ->
            lifecycleScope.launch { awaitFirst(cont, photoFlow) }

            try {
                pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } catch (exception: Exception) {
                // A launch failure passes the same continuation to failureResume instead of
                // leaving it suspended.
                lifecycleScope.launch { failureResume(cont, exception) }
            }
        }
    }

    /**
     * Passes the strings as the MIME type filters of the open-document contract and suspends on
     * documentFlow for the chosen URI, or null.
     */
    suspend fun requestPermissions(list: List<String>): Uri? {
        documentFlow.value = null

        return suspendCoroutine { cont ->
            lifecycleScope.launch { awaitFirst(cont, documentFlow) }

            try {
                val array = list.toTypedArray()
                openDocumentLauncher.launch(array)
            } catch (exception: Exception) {
                lifecycleScope.launch { listPermissionFailed(cont, exception) }
            }
        }
    }

    /**
     * Asks for one runtime permission and suspends on permissionFlow for the grant result.
     */
    suspend fun requestPermission(name: String): Boolean {
        permissionFlow.value = null

        return suspendCoroutine { cont ->
            lifecycleScope.launch { awaitFirst(cont, permissionFlow) }

            try {
                requestPermissionLauncher.launch(name)
            } catch (exception: Exception) {
                // Unlike the picker methods, this failure handler gets the fragment rather than
                // the continuation.
                lifecycleScope.launch { permissionFailed(this@CameraFragment, exception) }
            }
        }
    }

    /**
     * Does the same for several permissions through the multiple-permissions contract, which
     * writes into the same permissionFlow.
     */
    suspend fun requestMultiplePermissions(array: Array<String>): Boolean {
        permissionFlow.value = null

        return suspendCoroutine { cont ->
            lifecycleScope.launch { awaitFirst(cont, permissionFlow) }

            try {
                requestMultiplePermissionsLauncher.launch(array)
            } catch (exception: Exception) {
                lifecycleScope.launch { permissionsFailed(this@CameraFragment, exception) }
            }
        }
    }

    suspend fun capturePhoto(): Uri {
        captureFlow.value = null

        val context = requireContext()

        // The image goes to app-private storage under camera_images, which is created on first
        // use.
        var dir: File = context.filesDir
        dir = File(dir, "camera_images")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val milestoneName = "${Calendar.getInstance().timeInMillis}.png"
        val file = File(dir, milestoneName)
        // The file is not created here; the URI only tells the camera app where to write the
        // image.
        val photoUri = FileProvider.getUriForFile(
            context,
            AppUtils.fileProviderAuthority(context),
            file
        )

        // Any state other than PERMISSION_DENIED counts as granted. If the permission is missing,
        // the user is asked once, and a refusal throws NotFoundException before anything is
        // launched.
        val hasPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_DENIED
        if (!hasPermission) {
            val granted = requestPermission("android.permission.CAMERA")
            if (!granted) {
                throw NotFoundException("Не предоставлены разрешения на доступ к камере")
            }
        }

        // A SecurityException from the launch triggers one more permission request and a single
        // retry, and an exception from that retry propagates out. Any other launch failure is
        // stored in captureFlow, so the wait below ends at once.
        try {
            takePictureLauncher.launch(photoUri)
        } catch (ex: Exception) {
            if (ex is SecurityException) {
                val granted = requestPermission("android.permission.CAMERA")
                if (granted) {
                    takePictureLauncher.launch(photoUri)
                } else {
                    captureFlow.value = Result.failure(ex)
                }
            } else {
                captureFlow.value = Result.failure(ex)
            }
        }

        // Suspends until an outcome is stored. A failure rethrows its exception, false becomes
        // CancellationException, and true or a null value returns photoUri.
        val result = captureFlow.filterNotNull().first()
        val exception = result.exceptionOrNull()
        if (exception != null) {
            throw exception
        }

        val success = result.getOrNull()
        if (success == false) {
            throw CancellationException("Отмена")
        }

        return photoUri
    }

}
