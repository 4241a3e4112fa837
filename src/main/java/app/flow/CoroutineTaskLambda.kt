/*
 * Bundles several unrelated suspending jobs into one function object: the private kind picks which
 * job invoke runs, and the captured array holds that job's inputs by position. Each public
 * constructor fixes an array layout, and the job methods read those positions back with unchecked
 * casts, so a constructor and the jobs it feeds must agree on index order. The jobs open a URI in
 * a chooser, finish an image request and cache it, stream animator scale changes, start attachment
 * downloads or shares, fetch a URL, re-read a snapshot-backed block when its state changes, and
 * resolve a document link. Only kinds 2, 7 and 8 use the receiver passed to invoke.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.util.AndroidRuntimeException
import app.attachments.AttachmentsViewModel
import app.callbacks.DownloadResultHandler
import app.documents.Document
import app.documents.DocumentAction
import app.documents.LinkDocument
import app.download.FileDownloader
import app.events.EventDispatcher
import app.links.LinkResolver
import app.formui.HttpClientProvider
import app.tasks.ResponseTask
import app.upload.FormMode as TransferAction
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import java.lang.ref.WeakReference
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Suspending task whose work is picked by [kind]; the values it works on are kept in [captured].
 */
class CoroutineTaskLambda private constructor(
    private val kind: Int,
    private val captured: Array<out Any?>,
) : suspend (Any?) -> Any? {

    /**
     * Fixes kind 7; runInReceiverScope reads receiverScope at index 0, state at 1, block at 2 and
     * options at 3.
     */
    constructor(
        receiverScope: a4.b0_2,
        state: mj.i_2,
        block: Function2<*, *, *>,
        options: androidx.compose.runtime.MutableState<*>,
    ) : this(7, arrayOf<Any?>(receiverScope, state, block, options))

    /**
     * Fixes kind 2; emitAnimationScales reads the resolver at 0, uri at 1, observer at 2, channel
     * at 3 and context at 4.
     */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: android.database.ContentObserver,
        channel: Channel<*>,
        context: Context,
    ) : this(2, arrayOf<Any?>(resolver, uri, observer, channel, context))

    /**
     * Layout read by kinds 3 and 4: model 0, key 1, downloader 2, context 3, url 4, success
     * callback 5, failure callback 6.
     */
    constructor(
        model: AttachmentsViewModel,
        key: String,
        downloader: FileDownloader,
        context: Context,
        url: String,
        onSuccess: Function1<*, *>,
        onFailure: Function1<*, *>,
        kind: Int,
    ) : this(kind, arrayOf<Any?>(model, key, downloader, context, url, onSuccess, onFailure))

    /**
     * The compiled lambda's form of the kind 3/4 constructor (FormBackgroundViewModel's openUrl and
     * openDocument): [onLoading] hears the loading state, [done] runs once the file is there.
     */
    constructor(
        model: AttachmentsViewModel,
        key: String,
        downloader: FileDownloader,
        context: Context,
        url: String,
        onLoading: Function<*>,
        done: Function<*>,
        completion: kotlin.coroutines.Continuation<*>?,
        kind: Int,
    ) : this(kind, arrayOf<Any?>(model, key, downloader, context, url, onLoading, done))

    /**
     * Three-slot layout read by kind 0 (Uri, context, FileSaver) and by the fallback branch
     * (document, activity, failure flow).
     */
    constructor(target: Any?, context: Context, owner: Any?, kind: Int) :
        this(kind, arrayOf<Any?>(target, context, owner))

    /**
     * Seven-slot layout read by kinds 1 and 5, in the same order as the parameters.
     */
    constructor(
        interceptor: Any?,
        request: Any?,
        mappedData: Any?,
        options: Any?,
        eventListener: Any?,
        cacheKey: Any?,
        chain: Any?,
        kind: Int,
    ) : this(kind, arrayOf<Any?>(interceptor, request, mappedData, options, eventListener, cacheKey, chain))

    /**
     * Single-slot layout, read as a URL string by kind 6 or as a no-argument block by kind 8.
     */
    constructor(value: Any?, kind: Int) : this(kind, arrayOf<Any?>(value))

    /**
     * Any kind outside 0 to 8 falls to resolveDocumentLink; only kinds 1 and 5 return a real
     * value, the rest return Unit.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> openWithChooser()
        1 -> loadImageResult()
        2 -> emitAnimationScales(receiver as FlowCollector<Float>)
        3 -> downloadAttachment()
        4 -> shareAttachment()
        5 -> loadDrawableResult()
        6 -> fetchUrl()
        7 -> runInReceiverScope(receiver as CoroutineScope)
        8 -> emitSnapshotChanges(receiver as FlowCollector<Any?>)
        else -> resolveDocumentLink()
    }

    /**
     * The MIME type comes from the content resolver and may be null for an unknown URI; the read
     * grant lets the chosen app open the content URI, and NEW_TASK is needed when the context is
     * not an activity.
     */
    private suspend fun openWithChooser() {
        val target = captured[0]
        val context = captured[1] as Context
        val uri = target as Uri
        val type = context.contentResolver.getType(uri)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, type)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "Выбрать способ")
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, the context, the FileSaver at index 2 and the
            // target are handed to a block run on the main dispatcher.
            withContext(
                Dispatchers.Main,
                androidx.lifecycle.r0_2(context, captured[2] as FileSaver, target, null)
                    as suspend CoroutineScope.() -> Any?,
            )
        } catch (e: AndroidRuntimeException) {
            // Any other framework runtime error is passed with the context to a different block,
            // also run on the main dispatcher.
            withContext(
                Dispatchers.Main,
                androidx.lifecycle.r_2(context, e, null, 1) as suspend CoroutineScope.() -> Any?,
            )
        }
    }

    /**
     * Runs the captured call first, then registers the loader callbacks, then may store the result
     * in the memory cache before building the returned value.
     */
    private suspend fun loadImageResult(): Any {
        val interceptor = captured[0] as d9.g_2
        val request = captured[1] as l9.i_2
        val cacheKey = captured[5] as g9.a_2?
        val chain = captured[6] as d9.k_2?
        val result = d9.g_2.b(
            interceptor,
            request,
            captured[2],
            captured[3] as l9.q_2,
            captured[4] as x8.f_2,
        ) as d9.a_2

        // Register the image loader's system callbacks once it has a context.
        val systemCallbacks = interceptor.b
        // Locking the callbacks object keeps two concurrent requests from both registering; a
        // cleared weak reference takes the j() branch instead.
        synchronized(systemCallbacks) {
            val imageLoader = (systemCallbacks.e as WeakReference<*>).get() as x8.r_2?
            if (imageLoader != null) {
                // v is set before registering, so registerComponentCallbacks runs at most once per
                // callbacks object.
                if (systemCallbacks.v == null) {
                    val appContext = imageLoader.a.a
                    systemCallbacks.v = appContext
                    appContext.registerComponentCallbacks(systemCallbacks.s as android.content.ComponentCallbacks)
                }
            } else {
                systemCallbacks.j()
            }
        }

        val memoryCacheService = interceptor.e
        var cached = false
        // All three conditions must hold; with a null cacheKey nothing is stored and the returned
        // value gets null in its cache key position.
        if (cacheKey != null && request.j.d && result.a.c()) {
            val memoryCache = (memoryCacheService.d as x8.r_2).c()
            if (memoryCache != null) {
                val extras = LinkedHashMap<String, Any>()
                // The extras always record the sampling flag and add the disk cache key only when
                // the result has one.
                extras["coil#is_sampled"] = result.b
                val diskCacheKey = result.d
                if (diskCacheKey != null) {
                    extras["coil#disk_cache_key"] = diskCacheKey
                }
                val image = result.a
                val immutableExtras = mb.x0_2.c(extras)
                // Size is read and checked under the cache's own lock; a negative size throws
                // IllegalStateException and the entry is not written.
                synchronized(memoryCache.c) {
                    val size = image.e()
                    check(size >= 0L) { "Image size must be non-negative: $size" }
                    memoryCache.a.d(cacheKey, image, immutableExtras, size)
                }
                cached = true
            }
        }
        // The cache key is passed on only when the entry was actually stored; the last flag is
        // false whenever chain is null.
        return l9.s_2(
            result.a,
            request,
            result.c,
            if (cached) cacheKey else null,
            result.d,
            result.b,
            chain != null && chain.g,
        )
    }

    /**
     * Registers the observer before waiting, so a change arriving while the loop starts is not
     * lost; nothing is emitted until the channel delivers its first item.
     */
    private suspend fun emitAnimationScales(collector: FlowCollector<Float>) {
        val resolver = captured[0] as ContentResolver
        val observer = captured[2] as android.database.ContentObserver
        val context = captured[4] as Context
        resolver.registerContentObserver(captured[1] as Uri, false, observer)
        try {
            // Every change notification re-reads the current animator duration scale.
            for (change in captured[3] as Channel<*>) {
                // The channel item itself is ignored; each item triggers a fresh read, falling
                // back to 1.0f when the setting is absent.
                collector.emit(
                    Settings.Global.getFloat(
                        context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        1.0f,
                    )
                )
            }
        } finally {
            // Runs when the channel closes, the collector throws or the coroutine is cancelled, so
            // the observer never outlives the flow.
            resolver.unregisterContentObserver(observer)
        }
    }

    /**
     * Emits the key as loading before preparing access, so observers of loadingKeys see the
     * loading state before any download work starts.
     */
    private suspend fun downloadAttachment() {
        val model = captured[0] as AttachmentsViewModel
        val key = captured[1] as String
        model.loadingKeys.emit(key to true)
        model.access.prepare(model.settings.enabled, true)
        // Differs from shareAttachment only in the trailing 1 passed here and in how the download
        // is started.
        val handler = DownloadResultHandler(
            model,
            captured[5] as Function1<*, *>,
            key,
            captured[6] as Function<*>,
            null,
            1,
        )
        (captured[2] as FileDownloader).download(
            captured[3] as Context,
            captured[4] as String,
            onResult = handler,
        )
    }

    /**
     * Same setup as downloadAttachment, but the transfer goes through the downloader's executor
     * instead of its download call.
     */
    private suspend fun shareAttachment() {
        val model = captured[0] as AttachmentsViewModel
        val key = captured[1] as String
        model.loadingKeys.emit(key to true)
        model.access.prepare(model.settings.enabled, true)
        val handler = DownloadResultHandler(
            model,
            captured[5] as Function1<*, *>,
            key,
            captured[6] as Function<*>,
            null,
            2,
        )
        val downloader = captured[2] as FileDownloader
        // Issues a "get" on the downloader's session with UseIO, wrapping the handler so the
        // result reaches it.
        downloader.executor.execute(
            downloader.session,
            captured[3] as Context,
            captured[4] as String,
            "get",
            null,
            null,
            TransferAction.UseIO,
            androidx.lifecycle.n0_2(handler, null, 2),
        )
    }

    /**
     * Follows the same order as loadImageResult, but only a BitmapDrawable result can be stored in
     * the memory cache.
     */
    private suspend fun loadDrawableResult(): Any {
        val interceptor = captured[0] as m8.h_2
        val request = captured[1] as r8.j_2
        val cacheKey = captured[5] as p8.a_2?
        val chain = captured[6] as g0.j1_2?
        val result = m8.h_2.b(
            interceptor,
            request,
            captured[2],
            captured[3] as r8.o_2,
            captured[4] as i8.c_2,
        ) as m8.a_2

        // Register the image loader's system callbacks once it has a context.
        val systemCallbacks = interceptor.b
        synchronized(systemCallbacks) {
            val imageLoader = systemCallbacks.c.get() as i8.h_2?
            if (imageLoader != null) {
                if (systemCallbacks.d == null) {
                    val appContext = imageLoader.a
                    systemCallbacks.d = appContext
                    appContext.registerComponentCallbacks(systemCallbacks)
                }
            } else {
                systemCallbacks.b()
            }
        }

        val memoryCacheService = interceptor.d
        var cached = false
        // The request flag is checked first; a missing cache, a null cacheKey or a non-bitmap
        // drawable each leave cached false.
        if (request.n.d) {
            val memoryCache = (memoryCacheService.d as i8.h_2).c.value as p8.c_2?
            if (memoryCache != null && cacheKey != null) {
                val bitmap = (result.a as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    val extras = LinkedHashMap<String, Any>()
                    extras["coil#is_sampled"] = result.b
                    val diskCacheKey = result.d
                    if (diskCacheKey != null) {
                        extras["coil#disk_cache_key"] = diskCacheKey
                    }
                    // Stores under a rebuilt key from cacheKey.c and a copy of cacheKey.d, with
                    // the extras copied the same way.
                    val keyExtras = mb.kd_2.c(cacheKey.d)
                    memoryCache.a.i(p8.a_2(cacheKey.c, keyExtras), bitmap, mb.kd_2.c(extras))
                    cached = true
                }
            }
        }
        return r8.r_2(
            result.a,
            request,
            result.c,
            if (cached) cacheKey else null,
            result.d,
            result.b,
            chain != null && chain.d,
        )
    }

    /**
     * The GET suspends without blocking; a network failure throws out of invoke and ResponseTask
     * never runs.
     */
    private suspend fun fetchUrl() {
        val response: HttpResponse = HttpClientProvider.getClient().get(captured[0] as String)
        // Only the response handling moves to the main dispatcher; the request itself runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main, ResponseTask(response, null, 8) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Hands the caller's coroutine context, the receiver scope and the captured state to a block,
     * then passes that block to the object at index 0.
     */
    private suspend fun runInReceiverScope(scope: CoroutineScope) {
        val context = coroutineContext
        val block = mj.g_2(
            context,
            scope,
            captured[1] as mj.i_2,
            captured[2] as Function2<*, *, *>,
            captured[3] as androidx.compose.runtime.MutableState<*>,
            null,
        )
        (captured[0] as a4.t0_2).P0(block)
    }

    /**
     * Emits the first value at once, then re-reads the block only when an applied change touches
     * something it read. For example, if the block read A and B, a change set {C} is skipped,
     * while {B} causes a re-read that is emitted only if it is unequal to the last value.
     */
    private suspend fun emitSnapshotChanges(collector: FlowCollector<Any?>) {
        val block = captured[0] as Function0<*>
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        // An unlimited channel means trySend in the apply observer never fails for lack of space;
        // change sets queue until the loop drains them.
        val appliedChanges = Channel<Set<Any?>>(Channel.UNLIMITED)
        val applyObserver: (Set<Any>, Snapshot) -> Unit = { changed, _ -> appliedChanges.trySend(changed) }
        // Registered before the first read, so changes applied during that read are queued rather
        // than missed.
        val applyObserverHandle = Snapshot.registerApplyObserver(applyObserver)
        try {
            var lastValue = readInSnapshot(readObserver, block)
            collector.emit(lastValue)
            // Never exits normally; it ends through cancellation or an exception, after which the
            // finally disposes the observer.
            while (true) {
                // Drain all pending change sets before deciding whether to re-read.
                var found = false
                // receive suspends for the first set and tryReceive drains the rest without
                // suspending, so a burst of changes causes at most one re-read.
                var changed: Set<Any?>? = appliedChanges.receive()
                while (changed != null) {
                    if (!found) {
                        found = containsAny(readSet, changed)
                    }
                    changed = appliedChanges.tryReceive().getOrNull()
                }
                if (found) {
                    // Cleared before re-reading so the set holds only what the latest run depends
                    // on.
                    readSet.clear()
                    val newValue = readInSnapshot(readObserver, block)
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            applyObserverHandle.dispose()
        }
    }

    // Runs the block inside a nested snapshot that reports every read to the observer.
    @OptIn(ExperimentalComposeApi::class)
    private fun readInSnapshot(readObserver: (Any) -> Unit, block: Function0<*>): Any? {
        // Each call takes a fresh snapshot, so reads are attributed to this run alone.
        val snapshot = Snapshot.takeSnapshot(readObserver)
        try {
            // The inner finally passes the value returned by makeCurrent() back to restoreCurrent even
            // when block throws. This happens before the outer finally disposes of the snapshot.
            val previous = snapshot.makeCurrent()
            try {
                return block()
            } finally {
                snapshot.restoreCurrent(previous)
            }
        } finally {
            snapshot.dispose()
        }
    }

    // Walks the scatter set's metadata groups and checks each full slot against the changed objects.
    private fun containsAny(readSet: MutableScatterSet<Any>, changed: Set<Any?>): Boolean {
        // Each metadata long packs eight one-byte slot states, and a byte below 0x80 marks a full
        // slot whose element sits at index i times 8 plus j; i = 2, j = 3 reads element 19.
        val elements = readSet.elements
        val metadata = readSet.metadata
        // The final metadata long is never scanned; a metadata array shorter than two makes
        // lastIndex negative and the result false.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // -0x7f7f7f7f7f7f7f80L is 0x8080808080808080: a group without any full slot.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // For i below lastIndex, i - lastIndex is negative, its inverse is
                    // non-negative and ushr 31 gives 0, so count is 8; at i equal to lastIndex,
                    // 0.inv() is -1, ushr 31 gives 1, and count is 7.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((slot and 0xffL) < 0x80L && changed.contains(elements[(i shl 3) + j])) {
                            return true
                        }
                        // Shifts the next slot's byte into the low eight bits for the following
                        // check.
                        slot = slot shr 8
                    }
                    // A count below 8 only happens on the last group, so the scan ends there.
                    if (count != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return false
    }

    /**
     * The cast to LinkDocument sits inside runCatching, so a non-link document, a failed resolve
     * or a non-String result all count as failure.
     */
    private suspend fun resolveDocumentLink() {
        val document = captured[0] as Document
        val activity = captured[1] as androidx.fragment.app.FragmentActivity
        val failed = captured[2] as MutableStateFlow<Boolean>
        val result = runCatching {
            LinkResolver.resolve((document as LinkDocument).link, activity) as String
        }
        if (result.isSuccess) {
            // On success a DocumentAction with mode 1 is dispatched; otherwise true is emitted to
            // the failure flow, so exactly one of the two happens.
            EventDispatcher.dispatch(DocumentAction(activity, document, 1))
        }
        if (result.exceptionOrNull() != null) {
            failed.emit(true)
        }
    }
}
