/*
 * Runs a strong-biometric prompt as a suspending call. authenticate suspends the caller and first
 * runs checkAvailability, resuming with its exception if the device cannot authenticate. It then
 * validates the title, builds the prompt info and shows a BiometricPrompt whose AuthCallback later
 * resumes the caller. If the activity's fragment manager has already saved its state, the call
 * fails with IllegalStateException and no prompt is shown. The caller gets either the success
 * message from AuthCallback or an exception.
 */
package app.biometric

import android.text.TextUtils
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.util2.ObjectNames
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object BiometricAuth {

    @JvmStatic
    suspend fun authenticate(title: String, activity: FragmentActivity): Any? {
        return suspendCoroutine { cont ->
            runCatching { checkAvailability(activity) }.onFailure {
                cont.resumeWithException(it)
                return@suspendCoroutine
            }

            // The main-thread executor makes the callbacks, and so the resume, run on the main
            // thread.
            val e = ContextCompat.getMainExecutor(activity)
            val submitPrompt = AuthCallback(activity, cont)

            // PromptInfo.Builder.build rejects a prompt that has no negative text when device
            // credentials are not allowed, so a label is always supplied here.
            var negativeButtonText = "Использовать пароль учетной записи"

            // These checks throw synchronously from the suspendCoroutine block, before any
            // prompt is shown, so the caller receives the exception.
            if (TextUtils.isEmpty(title)) {
                throw IllegalArgumentException("Title must be set and non-empty.")
            } else if (TextUtils.isEmpty(negativeButtonText)) {
                throw IllegalArgumentException("Negative text must be set and non-empty.")
            }

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negativeButtonText)
                .build()

            // BiometricPrompt adds its fragment under the activity's fragment manager (reusing one
            // already there) and reports to the callback, which resumes the caller once.
            val fragmentManager = activity.supportFragmentManager
            // isStateSaved is true after onSaveInstanceState, when adding the prompt's fragment
            // would fail, so the caller is resumed with an error instead.
            if (fragmentManager.isStateSaved) {
                Log.e(
                    "BiometricPromptCompat",
                    "Unable to start authentication. Called after onSaveInstanceState()."
                )
                cont.resumeWithException(
                    IllegalStateException("Unable to start authentication. Called after onSaveInstanceState().")
                )
                return@suspendCoroutine
            }
            BiometricPrompt(activity, e, submitPrompt).authenticate(promptInfo)
        }
    }

    /**
     * Requires strong biometrics. Every status other than BIOMETRIC_SUCCESS
     * throws with a localized message, so callers only need to catch.
     */
    @Throws(Exception::class)
    fun checkAvailability(context: FragmentActivity) {

        val biometricManager = BiometricManager.from(context)
        // Only BIOMETRIC_STRONG is checked. Each non-success status ends in one of the throwing
        // branches below, and any code not listed reaches else.
        val canAuthenticate = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        )

        when (canAuthenticate) {
            // Unsupported.
            -2 -> {
                throw Exception("Биометрия не поддерживается на устройстве")
            }
            // Status unknown.
            -1 -> {
                throw Exception("Статус биометрии не определен")
            }
            BiometricManager.BIOMETRIC_SUCCESS -> {
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                throw Exception("Биометрические функции в настоящее время недоступны")
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                throw Exception("Биометрия не настроена")
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                throw Exception("На этом устройстве отсутствуют биометрические функции")
            }
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                throw Exception("На устройстве требуется обновление системы безопасности биометрии.")
            }
            else -> {
                throw Exception("Статус биометрии не известен")
            }
        }
        // Reached only for BIOMETRIC_SUCCESS, because every other branch throws.
        Log.d(ObjectNames.tagOf(this), "App can authenticate using biometrics.")
    }
}
