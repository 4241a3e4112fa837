/*
 * Uploads a file and tracks each file in flight in an UploadFilesState keyed by uri. upload first
 * records the file, then asks MediaApi for a signed slot on the ui scheduler. Once the slot
 * arrives, the io scheduler wraps the file's bytes in a counting body, and the ui scheduler PUTs
 * them to the slot url. A single MediatorLiveData carries the progress, success or error of that
 * upload. m routes byte counts into the state through e and calls n for the file on success or
 * error, passing the link to onUploaded on success.
 */
package com.fensanix.sdk.model.repository.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.remote.ActionDispatchLambda
import app.remote.DelegatingLambda
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.api.MediaApi
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.file.JivoMediaFile
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.Resource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.network.retrofit.CountingRequestBody
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.ext.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import sdk.repository.actions.RepositoryActionFunction

/** Uploads a file in two steps: a signed slot from the media service (getSign), then a PUT of the bytes. */
class UploadRepositoryImpl(
    private val sdkContext: SdkContext,
    schedulers: Schedulers,
    private val api: MediaApi,
    private val storage: SharedStorage
) : StateRepository<UploadFilesState>(schedulers, "Upload", UploadFilesState()), UploadRepository {

    override fun upload(file: JivoMediaFile, onUploaded: (String) -> Unit) {
        // The file enters the state before any network work starts, so its progress updates can
        // pass the containsKey check in e.
        updateStateInRepositoryThread { action ->
            action.transform { (it as UploadFilesState).copy(files = it.files + (file.uri to file)) }
        }
        schedulers.ui.execute {
            val sign = api.getSign(file.name, storage.clientId, storage.siteId, storage.widgetId)
            val result = MediatorLiveData<Resource<String>>()
            // The sign call is handled once because its source is removed on the first answer; the
            // PUT source is treated the same way.
            result.addSource(sign) { response ->
                result.removeSource(sign)
                val slot = response.body
                if (!response.isSuccessful || slot == null) {
                    result.value = Resource.error(response.throwable?.localizedMessage, response.throwable)
                    return@addSource
                }
                schedulers.io.execute {
                    // A file that carries its own stream uses that stream; otherwise its uri is
                    // opened through the app's content resolver.
                    val stream = file.inputStream
                        ?: sdkContext.appContext.contentResolver.openInputStream(android.net.Uri.parse(file.uri))
                    // The counter reports through postValue, which may be called from a thread
                    // other than the main one.
                    val body = CountingRequestBody(
                        stream!!.asRequestBody(file.mimeType.toMediaTypeOrNull())
                    ) { written -> result.postValue(Resource.progressUpdate(written)) }
                    schedulers.ui.execute {
                        val put = j(this, slot.url, slot.metadata, body)
                        result.addSource(put) { putResponse ->
                            result.removeSource(put)
                            result.value = if (putResponse.isSuccessful) {
                                // The link is the slot url with its query string cut off; for
                                // example, a url ending in file.png?sig=abc yields the same url
                                // ending in file.png.
                                Resource.success(slot.url.substringBefore('?'))
                            } else {
                                Resource.error(putResponse.throwable?.localizedMessage, putResponse.throwable)
                            }
                        }
                    }
                }
            }
            // Each value of result, including the intermediate byte counts, goes through m as a
            // ResourceHandler.
            result.observeForever { resource -> m(this, file, onUploaded, ResourceHandler.of(resource)) }
        }
    }

    override fun cancel(uri: String) = updateStateInRepositoryThread(RepositoryActionFunction(uri, 14))

    override fun clear() = updateStateInRepositoryThread { action -> i(action) }

    companion object {
        /** The file left the upload list. */
        @JvmStatic
        fun l(uri: String?, state: UploadFilesState): UploadFilesState =
            state.copy(files = state.files - uri.orEmpty(), progress = state.progress - uri.orEmpty())

        /**
         * Registers a transform built from the uri; m uses it after both success and failure.
         */
        @JvmStatic
        fun n(uri: String?, action: StateRepository.Action) {
            action.transform(RepositoryActionFunction(uri, 13))
        }

        /** [bytes] of the file [uri] are sent. */
        @JvmStatic
        fun d(uri: String?, bytes: String, state: UploadFilesState): UploadFilesState =
            state.copy(progress = state.progress + (uri.orEmpty() to (bytes.toLongOrNull() ?: 0L)))

        @JvmStatic
        fun e(uri: String?, bytes: String, action: StateRepository.Action) {
            // The check passed to doBefore holds only while the file is still in the upload list.
            action.doBefore { (it as UploadFilesState).files.containsKey(uri) }
            action.transform(ActionDispatchLambda(1, uri, bytes))
        }

        @JvmStatic
        fun f(state: UploadFilesState): UploadFilesState = UploadFilesState()

        @JvmStatic
        fun i(action: StateRepository.Action) {
            // Whatever the old state was, the result is the empty UploadFilesState from f.
            action.transform { f(it as UploadFilesState) }
        }

        @JvmStatic
        fun g(inProgress: Boolean) {
            Jivo.d("Upload in progress: $inProgress")
        }

        /** Hands the uploaded file's link to the caller. */
        @JvmStatic
        fun h(onUploaded: Function1<Any?, Any?>, url: String): Any? = onUploaded(url)

        @JvmStatic
        fun j(repository: UploadRepositoryImpl, url: String?, metadata: String?, body: RequestBody?): LiveData<ApiResponse<Void?>> =
            repository.api.uploadMedia(metadata, url!!, body!!)

        /** Follows one upload's progress and result. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun m(repository: UploadRepositoryImpl?, file: JivoMediaFile?, onUploaded: Function1<*, *>?, handler: ResourceHandler<*>?) {
            // If any of these is null, this value leads to no state update and no callback.
            if (repository == null || file == null || handler == null) return
            (handler as ResourceHandler<String>)
                .progress { g(it) }
                .progressUpdate { bytes ->
                    repository.updateStateInRepositoryThread { action -> e(file.uri, (bytes ?: 0L).toString(), action) }
                }
                .result { url ->
                    repository.updateStateInRepositoryThread { action -> n(file.uri, action) }
                    // The caller gets the link only on success, after the file's removal has been
                    // queued.
                    onUploaded?.let { DelegatingLambda(0, it as Function1<Any?, Any?>).invoke(url) }
                }
                .errorThrowable { repository.updateStateInRepositoryThread { action -> n(file.uri, action) } }
                .handle()
        }

        /** The uri a queued file is known by. */
        @JvmStatic
        fun r(file: JivoMediaFile): String = file.uri
    }
}
