package app.firebase.token

import android.app.Activity
import android.util.Log

import app.listeners.FetchCancelListener
import app.util2.FormFieldsScaffold
import app.util2.describeClass

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.p_2
import com.telrotec.mobile.MobileApplication

import java.util.concurrent.Executors

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import tb.j_2
import tb.k_2
import tb.o_2

/**
 * Only kind 0 does real work; every other kind returns null or false.
 */
class TokenProvider(val kind: Int) : AppInitializer {

    override suspend fun getInstanceId(): String? =
        when (kind) {
            0 -> suspendCancellableCoroutine<String?> { continuation ->
                // static read that loads the installations class before it is looked up
                re.c_2.m
                val app = be.g_2.b()
                app.a()
                val task = (app.d.a(re.d_2::class.java) as re.c_2).c()
                // Only a success listener is attached here, so a failed task resumes nothing; the
                // wait ends only when the caller cancels.
                task.d(k_2.a) { id -> continuation.resume(id) }
                continuation.invokeOnCancellation(TokenCancellationHandlers.onGetInstanceIdCancelled)
            }
            else -> null
        }

    override suspend fun getToken(): String? =
        when (kind) {
            0 -> suspendCancellableCoroutine<String?> { continuation ->
                val messaging = FirebaseMessaging.c()
                val source = j_2<String>()
                messaging.f.execute(p_2(messaging, source, 0))
                val task = source.a
                val executor = k_2.a
                // A successful task may still deliver a null token, and that null is passed
                // through.
                task.d(executor) { token -> continuation.resume(token) }
                // Both cancellation and failure cancel the coroutine, so null is returned only on
                // success.
                task.a(executor, CancelListenerAdapter(continuation))
                task.c(executor, FailureListenerAdapter(continuation))
                continuation.invokeOnCancellation(TokenCancellationHandlers.onGetTokenCancelled)
            }
            else -> null
        }

    suspend fun fetchToken(): Any? =
            suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation(TokenCancellationHandlers.onFetchTokenCancelled)

                val messaging = FirebaseMessaging.c()
                // When f() returns null, an already completed task resolves the call with null at
                // once.
                val task: o_2<Any?> = if (messaging.f() == null) {
                    FormFieldsScaffold.completedTask(null)
                } else {
                    val source = j_2<Any?>()
                    // Each call creates its own single-thread executor for this work.
                    Executors.newSingleThreadExecutor(
                        eb.a_2(
                            "Firebase-Messaging-Network-Io"
                        )
                    ).execute(p_2(messaging, source, 1))
                    source.a
                }
                val executor = k_2.a
                task.d(executor) { result -> continuation.resume(result) }
                task.c(
                    executor,
                    FetchFailureListener(
                        continuation
                    )
                )
                task.a(
                    executor,
                    FetchCancelListener(
                        continuation
                    )
                )
            }

    override fun checkPlayServices(appCompatActivity: Activity, resolve: Boolean): Boolean =
        when (kind) {
            0 -> {
                val apiAvailability = ua.d_2.d
                try {
                    val status = apiAvailability.c(appCompatActivity, ua.e_2.a)
                    // 2: the services need an update, 0: the services are available
                    if (resolve && status == 2) {
                        // Resolution runs as a scheduled task, so this returns before it happens.
                        dk.b_2
                            .a()
                            .scheduleDirect(ActivityTask(appCompatActivity, 0))
                    }
                    status == 0
                } catch (t: Throwable) {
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
         * Only tokenFetcher is kind 0; the other two always answer null or false.
         */
        val tokenFetcher = TokenProvider(0)
        val playServicesChecker = TokenProvider(1)
        val noopProvider = TokenProvider(2)
    }
}
