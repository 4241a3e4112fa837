/*
 * Provides suspend helpers that request camera and storage permissions and report the outcome as a
 * Result or a Boolean. Each request resets pendingState to null, launches one of two permission
 * launchers registered at construction, and suspends until pendingState holds a non-null value.
 * The camera and storage helpers first check what is already granted and request only when
 * something is missing.
 */
package app.checkout.form

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class PermissionActivity : BaseActivity() {

    /**
     * Hand-off between a launched request and the waiting coroutine: null means no answer yet, and
     * the first non-null value after a reset is taken as the outcome, so two overlapping requests
     * would both resume with the same value.
     */
    val pendingState = MutableStateFlow<Boolean?>(null)

    /**
     * Runs during construction, as registerForActivityResult must be called before the activity is
     * started; this cast and those below throw ClassCastException unless the concrete activity is
     * a FileChooserActivity.
     */
    init {
        // The launcher of this registration is not kept
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { HuaweiReviewCallback(this as FileChooserActivity, 0).onActivityResult(it.resultCode) }
    }

    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), HuaweiReviewCallback(this as FileChooserActivity, 1)::onActivityResult)

    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), HuaweiReviewCallback(this as FileChooserActivity, 2)::onActivityResult)

    /**
     * Succeeds at once when CAMERA is already granted; otherwise it asks for it and fails with a
     * user-facing message if the request yields false.
     */
    suspend fun requestCameraPermission(): Result<Unit> =
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            Result.success(Unit)
        else if (requestPermission(Manifest.permission.CAMERA))
            Result.success(Unit)
        else Result.failure(Exception("Предоставьте разрешение на камеру"))

    /**
     * Chooses by API level: from 33 (TIRAMISU) up it succeeds with no request; below 30 (R) write
     * and read are both checked and requested together; on 30 to 32 only read is checked and
     * requested. E.g. on API 29 with read granted but write denied, all three array entries are
     * requested.
     */
    suspend fun requestStoragePermission(): Result<Unit> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Result.success(Unit)
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) if (
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission_group.STORAGE,
                    )
                )
            ) Result.success(Unit)
            else Result.failure(Exception("Предоставьте разрешение на запись и попробуйте снова!"))
            else Result.success(Unit)
        else if (
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) Result.success(Unit)
        else if (
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) Result.success(Unit)
        else Result.failure(Exception("Предоставьте разрешение на запись и попробуйте снова"))

    /**
     * Inside suspendCoroutine a collector resumes the caller with the first non-null pendingState
     * value while the single-permission launcher is started; if launching throws, false is emitted
     * so the caller still resumes instead of waiting forever.
     */
    suspend fun requestPermission(perm: String): Boolean {
        // Clears any answer left by an earlier request so the wait below cannot return it.
        pendingState.emit(null)
        val pending = suspendCoroutine { c ->
            lifecycleScope
                .launch {
                    c.resume(pendingState.filterNotNull().first())
                }
            try {
                storagePermissionLauncher.launch(perm)
            } catch (e: Exception) {
                lifecycleScope
                    .launch { pendingState.emit(false) }
            }
        }
        return pending
    }

    /**
     * Same flow as requestPermission but through permissionsLauncher; the caller gets the one
     * Boolean that reaches pendingState, not a result per permission.
     */
    suspend fun requestPermissions(perms: Array<String>): Boolean {
        pendingState.emit(null)
        val pending = suspendCoroutine { c ->
            lifecycleScope
                .launch {
                    c.resume(pendingState.filterNotNull().first())
                }
            try {
                permissionsLauncher.launch(perms)
            } catch (e: Exception) {
                lifecycleScope
                    .launch { pendingState.emit(false) }
            }
        }
        return pending
    }
}
