/*
 * Bridges BiometricPrompt results to a suspended coroutine. An error shows a short toast and
 * resumes the continuation with an exception that carries the error text. Success resumes it with
 * a fixed message string.
 */
package app.biometric

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.biometric.BiometricPrompt
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AuthCallback(
    val activity: FragmentActivity,
    val continuation: Continuation<Any?>,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Toast.makeText(activity.applicationContext, errString.toString(), Toast.LENGTH_SHORT).show()
        continuation.resumeWithException(Exception(errString.toString()))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        continuation.resume("Аутентификация прошла успешно!")
    }

}
