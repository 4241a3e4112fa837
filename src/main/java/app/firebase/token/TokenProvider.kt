/*
 * Bridges Firebase installation, messaging and Play services calls. In getInstanceId, getToken and
 * checkPlayServices, only kind 0 reaches the services, and other kinds return null or false. Each
 * suspending method turns a Task into a cancellable coroutine. It registers success, cancel and
 * failure listeners on the main-thread executor, then resumes with the result or cancels through
 * the adapters.
 */
package app.firebase.token

import android.app.Activity
import android.util.Log

import app.util2.describeClass

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.telrotec.mobile.MobileApplication

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class TokenProvider(val kind: Int) : AppInitializer {

    override suspend fun getInstanceId(): String? =
        when (kind) {
            // Suspends until the installation id task settles; its listeners run on the main
            // thread.
            0 -> suspendCancellableCoroutine<String?> { continuation ->
                val task = FirebaseInstallations.getInstance().id
                // Both cancellation and failure of the task cancel the coroutine.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { id -> continuation.resume(id) }
                task.addOnCanceledListener(TaskExecutors.MAIN_THREAD, CancelListenerAdapter(continuation))
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureListenerAdapter(continuation))
                // The handler runs whenever the continuation is cancelled, including cancellation
                // by the two adapters.
                continuation.invokeOnCancellation(TokenCancellationHandlers.onGetInstanceIdCancelled)
            }
            else -> null
        }

    override suspend fun getToken(): String? =
        when (kind) {
            // Uses the same bridging as getInstanceId, applied to the messaging token task.
            0 -> suspendCancellableCoroutine<String?> { continuation ->
                val task = FirebaseMessaging.getInstance().token
                val executor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(executor) { token -> continuation.resume(token) }
                task.addOnCanceledListener(executor, CancelListenerAdapter(continuation))
                task.addOnFailureListener(executor, FailureListenerAdapter(continuation))
                continuation.invokeOnCancellation(TokenCancellationHandlers.onGetTokenCancelled)
            }
            else -> null
        }

    /**
     * This is not an override and has no kind check, so every instance deletes the token; its
     * handler is registered before the delete is requested.
     */
    suspend fun fetchToken(): Any? =
            suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation(TokenCancellationHandlers.onFetchTokenCancelled)

                // Deletes the current token (an already absent token completes at once with null).
                val task: Task<Void> = FirebaseMessaging.getInstance().deleteToken()
                val executor = TaskExecutors.MAIN_THREAD
                // A Task<Void> succeeds with null, so a successful delete resumes with null.
                task.addOnSuccessListener(executor) { result -> continuation.resume(result) }
                task.addOnFailureListener(
                    executor,
                    FailureListenerAdapter(
                        continuation
                    )
                )
                task.addOnCanceledListener(
                    executor,
                    CancelListenerAdapter(
                        continuation
                    )
                )
            }

    /**
     * Only kind 0 queries Play services; kinds 1, 2 and any other return false without a check.
     */
    override fun checkPlayServices(appCompatActivity: Activity, resolve: Boolean): Boolean =
        when (kind) {
            0 -> {
                val apiAvailability = GoogleApiAvailability.getInstance()
                try {
                    val status = apiAvailability.isGooglePlayServicesAvailable(appCompatActivity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
                    // 2: the services need an update, 0: the services are available
                    if (resolve && status == 2) {
                        // scheduleDirect only queues ActivityTask on the main thread, so the
                        // result returned below is still false for this status.
                        AndroidSchedulers
                            .mainThread()
                            .scheduleDirect(ActivityTask(appCompatActivity, 0))
                    }
                    // Any status other than 0, including 2 after scheduling, gives false.
                    status == 0
                } catch (t: Throwable) {
                    // Any throwable from the check is logged and reported as unavailable rather
                    // than propagated.
                    Log.e(this.describeClass, "Device token checkStubServices", t)
                    false
                }
            }
            1 -> false
            2 -> false
            else -> false
        }

    override fun initialize(application: MobileApplication) {
    }

    companion object {
        /**
         * Of these shared instances, only tokenFetcher, with kind 0, reaches the services in the
         * overridden methods.
         */
        val tokenFetcher = TokenProvider(0)
        val playServicesChecker = TokenProvider(1)
        val noopProvider = TokenProvider(2)
    }
}
