package app.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.x_2
import com.telrotec.mobile.R
import app.util2.AuthenticatorSupport
import app.util2.CryptoObjectFactory
import app.util2.ObjectNames
import app.util2.TypeNames
import biometric.BiometricFragment
import biometric.BiometricManagerCompat
import biometric.BiometricManagerHelper
import biometric.BiometricViewModel
import biometric.ContextInfo
import biometric.FragmentRunnable
import compat.ContextUtils
import app.core2.MultiTypeHolder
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

            val e = ContextUtils.getMainExecutor(activity)
            val submitPrompt = AuthCallback(activity, cont)
            if (e == null) {
                throw IllegalArgumentException("Executor must not be null.")
            }

            val fragmentManager: FragmentManager? = activity.supportFragmentManager

            val viewModelStore = activity.viewModelStore
            val viewModelFactory = activity.defaultViewModelProviderFactory
            val creationExtras = activity.defaultViewModelCreationExtras
            // The key uses the default ViewModelProvider key format, so this resolves to the same
            // BiometricViewModel instance that a default lookup on this activity's store would
            // return.
            val viewModelProvider = x_2(viewModelStore, viewModelFactory, creationExtras)
            val modelClass = BiometricViewModel::class
            val canonicalName = TypeNames.canonicalName(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val bioViewModel = viewModelProvider.A(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                modelClass
            ) as BiometricViewModel
            // The callback carries the continuation. Setting it on the shared view model is what
            // lets the prompt's result reach the caller.
            bioViewModel.executor = e
            bioViewModel.callback = submitPrompt

            var negativeButtonText = "Использовать пароль учетной записи"

            // These checks throw synchronously from the suspendCoroutine block, before any
            // fragment is added, so the caller receives the exception.
            if (TextUtils.isEmpty(title)) {
                throw IllegalArgumentException("Title must be set and non-empty.")
            } else if (!AuthenticatorSupport.isSupported(0)) {
                throw IllegalArgumentException(
                    "Authenticator combination is unsupported on API "
                            + Build.VERSION.SDK_INT
                            + ": "
                            + 0
                )
            } else if (TextUtils.isEmpty(negativeButtonText)) {
                throw IllegalArgumentException("Negative text must be set and non-empty.")
            } else if (TextUtils.isEmpty(negativeButtonText)) {
            }

            val promptInfo = MultiTypeHolder(title, 13)

            val TAG = "BiometricPromptCompat"
            val FRAGMENT_TAG = "androidx.biometric.BiometricFragment"

            if (fragmentManager == null) {
                Log.e(
                    TAG,
                    "Unable to start authentication. Client fragment manager was null."
                )
            } else if (fragmentManager.isStateSaved()) {
                Log.e(
                    TAG,
                    "Unable to start authentication. Called after onSaveInstanceState()."
                )
            } else {
                // Reusing a fragment already attached under FRAGMENT_TAG keeps repeated calls from
                // stacking prompt fragments.
                var biometricFragment =
                    fragmentManager.findFragmentByTag(FRAGMENT_TAG) as BiometricFragment?
                if (biometricFragment == null) {
                    biometricFragment = BiometricFragment()
                    val hostActivity: Boolean = true
                    val args = Bundle()
                    args.putBoolean("host_activity", hostActivity)
                    biometricFragment.arguments = args
                    // The fragment is added under FRAGMENT_TAG, so the lookup above finds it on
                    // the next call.
                    val transaction = BackStackRecord(fragmentManager)
                    transaction.doAddOp(0, biometricFragment, FRAGMENT_TAG, 1)
                    transaction.g(true, true)
                    fragmentManager.A(true)
                    fragmentManager.F()
                }

                run {
                    // Each group of view model changes is followed by refresh(), so later steps
                    // see the updated state.
                    biometricFragment!!.viewModel.promptInfo = promptInfo
                    biometricFragment!!.viewModel.refresh()
                }
                run {
                    val applicationContext: Context = biometricFragment!!.requireContext()
                        .getApplicationContext()
                    var biometricManager: BiometricManager? = null
                    // BiometricManagerCompat is only obtained on API 29 and above. On older
                    // releases the allowed-authenticators step below is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        biometricManager = BiometricManagerCompat.from(applicationContext)
                    }

                    // Setting allowed authenticators is only attempted on API 35 and above. A
                    // SecurityException is swallowed, so the prompt still starts with the existing
                    // settings.
                    if (Build.VERSION.SDK_INT >= 35) {
                        if (biometricManager != null) {
                            try {
                                BiometricManagerHelper.setAllowedAuthenticators(
                                    biometricManager,
                                    65536
                                )
                            } catch (e: SecurityException) {
                                // Ignored.
                            }
                        }
                    }
                    biometricFragment!!.viewModel.refresh()
                }
                run {
                    // Cleared first, so a crypto object from an earlier prompt on the reused
                    // fragment does not carry over.
                    biometricFragment!!.viewModel.cryptoObject = null
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // A crypto object would only be created for an empty authenticator bit.
                        var authenticator = 1
                        while (authenticator <= 15) {
                            if (authenticator == 0) {
                                biometricFragment!!.viewModel.cryptoObject = CryptoObjectFactory.create()
                                break
                            }
                            authenticator = authenticator shl 1 or 1
                        }
                    }
                    biometricFragment!!.viewModel.refresh()
                }
                run {
                    if (biometricFragment!!.isDeviceCredentialAllowed()) {
                        biometricFragment!!.viewModel.negativeButtonText =
                            biometricFragment!!.getString(R.string.confirm_device_credential_password)
                    } else {
                        biometricFragment!!.viewModel.negativeButtonText = null
                    }
                }

                run {
                    val context = biometricFragment!!.getContext()

                    // This check runs only on API 29 exactly. Argument flags override the package
                    // manager features. The fragment created above sets only host_activity, so for
                    // it the system features decide. If fingerprint, face and iris are all absent,
                    // an error is reported and no prompt starts.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        var builtInBiometrics = false
                        if (context != null && context.getPackageManager() != null) {
                            builtInBiometrics =
                                context.getPackageManager()
                                    .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                        }
                        val hasFingerprint = biometricFragment!!.arguments!!
                            .getBoolean("has_fingerprint", builtInBiometrics)
                        var builtInBiometrics2 = false
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && context != null && context.getPackageManager() != null
                        ) {
                            builtInBiometrics2 =
                                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)
                        }
                        val hasFace = biometricFragment!!
                            .arguments!!
                            .getBoolean("has_face", builtInBiometrics2)
                        var builtInBiometrics3 = false
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && context != null && context.packageManager != null
                        ) {
                            builtInBiometrics3 =
                                context.packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)
                        }
                        val hasIris = biometricFragment!!
                            .arguments!!
                            .getBoolean("has_iris", builtInBiometrics3)

                        if (!hasFingerprint && !hasFace && !hasIris) {
                            biometricFragment!!.viewModel.hasError = true
                            biometricFragment!!.notifyError()
                            return@suspendCoroutine
                        }
                    }

                    // Check if biometrics is not available.
                    if (biometricFragment!!.isDeviceCredentialAllowed() && x_2(
                            ContextInfo(context, 0)
                        ).g(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                        != BiometricManager.BIOMETRIC_SUCCESS
                    ) {
                        biometricFragment!!.viewModel.hasError = true
                        biometricFragment!!.notifyError()
                        return@suspendCoroutine
                    }
                    // A delayed start posts authentication to the fragment's handler 600 ms later.
                    // Otherwise it starts immediately on this thread.
                    if (biometricFragment!!.viewModel.isDelayedStart) {
                        biometricFragment!!.handler
                            .postDelayed(
                                FragmentRunnable(biometricFragment!!),
                                600L
                            )
                    } else {
                        biometricFragment!!.startAuthentication()
                    }
                }
            }
        }
    }

    /**
     * Requires strong biometrics or a device credential. Every status other than BIOMETRIC_SUCCESS
     * throws with a localized message, so callers only need to catch.
     */
    @Throws(Exception::class)
    fun checkAvailability(context: FragmentActivity) {

        val biometricManager = x_2(ContextInfo(context, 0))
        val canAuthenticate = biometricManager.g(
            BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )

        // The raw values -2 and -1 are matched directly alongside the named constants. Any status
        // not listed falls to the generic message.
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
        // Reached only on BIOMETRIC_SUCCESS, because every other branch throws.
        Log.d(ObjectNames.tagOf(this), "App can authenticate using biometrics.")
    }
}
