/*
 * Wraps one target object so it can be passed to RxJava, Activity Result, CallbackToFutureAdapter,
 * OkHttp, input-content and other callback interfaces. Each override casts target to the type that
 * interface needs and forwards the call. The caller must pair target with the methods that will
 * actually be invoked. Only d and apply act differently by kind. A target of the wrong type fails
 * with ClassCastException when the mismatched method is first called.
 */
package app.requests.model

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import g0.a6_2
import g0.b1_2
import g0.d0_2
import g0.e0
import g0.k1_2
import g0.t0_2
import g0.w0_2

import i0.f1_2
import i0.g1_2

import io.reactivex.SingleSource
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/** Adapts [target] to several callback interfaces; [kind] selects how it is invoked. */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : BiConsumer<Any?, Throwable?>, ActivityResultCallback<Any?>, CallbackToFutureAdapter.Resolver<Any>,
    EventListener.Factory, e0, f1_2, Consumer<Any?>, EventSource.Factory, Predicate<Any?>, Function<Any, Any> {

    /**
     * Reads the State's value at delivery time, so the function held when the result arrives is
     * the one called, not the one present when this adapter was built; its return value is
     * dropped.
     */
    override fun onActivityResult(p0: Any?) {
        ((target as State<*>).value as Function1<Any?, Any?>).invoke(p0)
    }

    override fun accept(p0: Any?) {
        // Every kind, listed or not, calls target as a one-argument function with p0 and discards
        // what it returns.
        when (kind) {
            8 -> (target as Function1<Any?, Any?>).invoke(p0)
            12 -> (target as Function1<Any?, Any?>).invoke(p0)
            13 -> (target as Function1<Any?, Any?>).invoke(p0)
            14 -> (target as Function1<Any?, Any?>).invoke(p0)
            28 -> (target as Function1<Any?, Any?>).invoke(p0)
            else -> (target as Function1<Any?, Any?>).invoke(p0)
        }
    }

    /**
     * Kinds 18 and 20 need a SingleSource result and every other kind needs a List. A result of the wrong
     * type throws ClassCastException.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            18 -> (target as Function1<Any?, Any?>).invoke(p0) as SingleSource<*>
            20 -> (target as Function1<Any?, Any?>).invoke(p0) as SingleSource<*>
            else -> (target as Function1<Any?, Any?>).invoke(p0) as List<*>
        }
    }

    /**
     * Delegates straight to target, which must itself implement e0; kind is not consulted.
     */
    override fun b(p0: k1_2?) = (target as e0).b(p0);

    override fun accept(p0: Any?, p1: Throwable?) {
        // Each kind passes both arguments unchanged, nulls included, to target as a two-argument
        // function.
        when (kind) {
            0 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            9 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            10 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            11 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            23 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            25 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            26 -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            else -> (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
        }
    }

    /**
     * Ignores call and returns target itself, so every call made through a client using this
     * factory shares one listener instance.
     */
    override fun create(call: Call): EventListener {
        return (target as EventListener)
    }

    override fun d(p0: g1_2) {
        // Kind 6 treats target as b1_2. Every other kind treats it as a1.a_2 and handles the image
        // read from p0.
        when (kind) {
            6 -> {
                val pending = target as b1_2
                // Increments e while holding the lock on c, then calls i(p0) after the lock is
                // released.
                synchronized(pending.c) {
                    pending.e++
                }
                pending.i(p0)
            }
            else -> {
                val capture = target as a1.a_2
                // The try covers both reading the image with e() and passing it to F, so an
                // IllegalStateException from either one lands in the catch below.
                try {
                    val image: w0_2? = p0.e()
                    if (image != null) {
                        capture.F(image)
                    } else {
                        // No image available: fail the request that is still in progress
                        val request = capture.c as h0.n_2?
                        if (request != null) {
                            // Records the id a of the request in progress. The failure is applied
                            // only if capture.c still holds a request with that id after a6_2.a()
                            // runs.
                            val requestId = request.a
                            val error = t0_2("Failed to acquire latest image", null)
                            a6_2.a()
                            val current = capture.c as h0.n_2?
                            if (current != null && current.a == requestId) {
                                val pipeline = current.f
                                val tracker = pipeline.a
                                a6_2.a()
                                // When pipeline.g is set, nothing is failed. Otherwise tracker.a
                                // is decremented if positive. With a = 2 it becomes 1, and
                                // pipeline.b.d(tracker) runs after the error is delivered. With a
                                // = 0 it stays 0, and a d0_2 task carrying the error runs on
                                // tracker.b instead.
                                if (!pipeline.g) {
                                    a6_2.a()
                                    val remaining = tracker.a
                                    val decremented: Boolean
                                    if (remaining > 0) {
                                        tracker.a = remaining - 1
                                        decremented = true
                                    } else {
                                        decremented = false
                                    }
                                    if (!decremented) {
                                        a6_2.a()
                                        tracker.b.execute(d0_2(7, tracker, error))
                                    }
                                    // pipeline.a() runs before the error reaches pipeline.e, and
                                    // both run whether or not the count was decremented.
                                    pipeline.a()
                                    pipeline.e.d(error)
                                    if (decremented) {
                                        pipeline.b.d(tracker)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: IllegalStateException) {
                    // Same failure path as the null-image case, except that the caught exception
                    // becomes the cause of the t0_2 error instead of null.
                    val request = capture.c as h0.n_2?
                    if (request != null) {
                        val requestId = request.a
                        val error = t0_2("Failed to acquire latest image", e)
                        a6_2.a()
                        val current = capture.c as h0.n_2?
                        if (current != null && current.a == requestId) {
                            val pipeline = current.f
                            val tracker = pipeline.a
                            a6_2.a()
                            if (!pipeline.g) {
                                a6_2.a()
                                val remaining = tracker.a
                                var decremented = false
                                if (remaining > 0) {
                                    tracker.a = remaining - 1
                                    decremented = true
                                }
                                if (!decremented) {
                                    a6_2.a()
                                    tracker.b.execute(d0_2(7, tracker, error))
                                }
                                pipeline.a()
                                pipeline.e.d(error)
                                if (decremented) {
                                    pipeline.b.d(tracker)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes target from f3.n_2.h by reassigning h to h.minus(observer) while holding the lock on
     * f3.n_2.c.
     */
    fun unregis() {
        val observer = target as Function2<*, *, *>
        synchronized(f3.n_2.c) {
            f3.n_2.h = f3.n_2.h.minus(observer)
        }
    }

    /**
     * Turns content committed by the IME into a ContentInfoCompat and offers it to target's
     * receive-content handling. Returns false without offering anything when the permission
     * request throws.
     */
    fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        val editor = target as View
        // Flag 1: the IME granted read access to the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // requestPermission is tried only on API 25 and up with the grant flag set; a throw
            // there aborts the commit.
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val parcelable = inputContentInfo.unwrap() as Parcelable
            // Copies opts into a new Bundle instead of writing into the caller's, then adds the
            // unwrapped content info under that key.
            opts = (if (opts == null) Bundle() else Bundle(opts))
                .apply { putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable) }
        }

        val clip =
            ClipData(
                inputContentInfo.description,
                ClipData.Item(inputContentInfo.contentUri))
        // Source 2 is the input method (ContentInfoCompat.SOURCE_INPUT_METHOD).
        val builder = ContentInfoCompat.Builder(clip, 2)
        // The link URI may be null. The extras are either the caller's opts unchanged or the copy
        // with the content info added.
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(opts)

        // True only when the view consumed the whole content.
        return ViewCompat.performReceiveContent(editor, builder.build()) == null
    }

    /**
     * Passes completer p0 and source to an a1.m_2 task run on source.q.h; this method completes
     * nothing itself. The returned string is the debug label CallbackToFutureAdapter attaches to
     * the future.
     */
    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Any>): Any {
        val source = target as f1.o_2
        source.q.h.execute(a1.m_2(19, source, p0))
        return "fetchData"
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        // Builds a new SSE factory from the target client on each call and opens the event source
        // with it.
        return EventSources.createFactory(target as OkHttpClient).newEventSource(request, listener)
    }

    override fun test(p0: Any): Boolean {
        return when (kind) {
            // Each kind invokes target as a one-argument function; a result that is not a Boolean
            // throws.
            17 -> (target as Function1<Any?, Any?>).invoke(p0) as Boolean
            19 -> (target as Function1<Any?, Any?>).invoke(p0) as Boolean
            21 -> (target as Function1<Any?, Any?>).invoke(p0) as Boolean
            else -> (target as Function1<Any?, Any?>).invoke(p0) as Boolean
        }
    }
}
