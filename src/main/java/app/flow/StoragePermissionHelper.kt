package app.flow

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.upload.NotFoundException
import app.util2.NavigationHelpers
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.PermissionChecker

object StoragePermissionHelper {

    suspend fun requestStoragePermission(activity: FragmentActivity): Result<Boolean> {
        // A null fragment yields a failure instead of a request.
        val fragment = NavigationHelpers.showContractFragment(activity)
            ?: return Result.failure(NotFoundException("Невозможно создать контракт фрагмент"))

        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val granted = fragment.requestMultiplePermissions(permissions)
        return if (granted) {
            Result.success(true)
        } else {
            Result.failure(NotFoundException("Предоставьте разрешение на запись и попробуйте снова!"))
        }
    }

    suspend fun ensureStorageAccess(context: Context): Result<Boolean> {
        // A context that is not a FragmentActivity fails here, even when the permission is already
        // granted.
        val activity = context as? FragmentActivity
            ?: return Result.failure(NotFoundException("Невозможно загрузить файл с этого экрана"))

        val hasPermission = PermissionChecker.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            return Result.success(true)
        }

        // Android 13 and newer
        if (Build.VERSION.SDK_INT >= 33) {
            return Result.success(true)
        }

        // Android 11 and 12
        if (Build.VERSION.SDK_INT >= 30) {
            return Result.success(true)
        }

        // Android 10
        if (Build.VERSION.SDK_INT >= 29) {
            return Result.success(true)
        }

        // Only below API 29 and without the permission is the user prompted, on the main thread.
        return withContext(Dispatchers.Main) {
            requestStoragePermission(activity)
        }
    }
}
