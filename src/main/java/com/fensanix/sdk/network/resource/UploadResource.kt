/*
 * Runs a two-step file upload and exposes its progress and outcome as LiveData of
 * Resource<String>. Construction schedules a loading state and a request for upload access on the
 * ui executor. When access arrives, c hands off to b on the io executor, which reads the file,
 * wraps it in a counting multipart body and starts the upload back on the ui executor. a then
 * publishes the access url and key joined by a slash, while d posts byte counts as loading states.
 * Each source added to the mediator is removed on its first emission, and failures become error
 * states.
 */
package com.fensanix.sdk.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.model.pojo.file.AccessResponse
import com.fensanix.sdk.model.pojo.file.JivoMediaFile
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.network.retrofit.CountingRequestBody
import com.fensanix.sdk.network.retrofit.error.JivoApiException
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.ext.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@Deprecated(message = "not used for new media service")
abstract class UploadResource(schedulers: Schedulers) {
    /**
     * This is the single output. Steps on the ui executor write it through setValue, and steps on
     * other threads write it through postValue.
     */
    private val result = MediatorLiveData<Resource<String>>()

    abstract fun file(): JivoMediaFile
    abstract fun getAccess(): LiveData<ApiResponse<AccessResponse>>
    abstract fun upload(
        url: String,
        map: HashMap<String, RequestBody>,
        body: MultipartBody.Part
    ): LiveData<ApiResponse<Void?>>

    // Requests upload access, then uploads the file and publishes "url/key" on success.
    init {
        schedulers.ui.execute {
            setValue(Resource.loading())
            val dbSource = getAccess()
            // MediatorLiveData only observes its sources while it has an active observer, so
            // nothing past this point runs until someone observes asLiveData.
            result.addSource(dbSource) { response -> c(this, dbSource, schedulers, response) }
        }
    }

    companion object {
        /** The upload access arrived: the file is read and sent on the io thread. */
        @JvmStatic
        fun c(resource: UploadResource?, dbSource: LiveData<*>?, schedulers: Schedulers?, response: ApiResponse<*>?) {
            // A missing argument stops the chain silently and leaves the result at loading.
            if (resource == null || dbSource == null || schedulers == null) return
            // Removing the source first means a later emission of the access LiveData cannot start
            // a second upload.
            resource.result.removeSource(dbSource)
            // When handleApiResponse returns null it has already published an error, so only a
            // usable access response continues.
            resource.handleApiResponse(response)?.let { accessResponse ->
                schedulers.io.execute { b(resource, accessResponse, schedulers) }
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun b(resource: UploadResource, access: ApiResponse<*>, schedulers: Schedulers) {
            // c only passes the response that came from getAccess, which is what makes this
            // unchecked cast hold.
            val accessResponse = access as ApiResponse<AccessResponse>
            // handleApiResponse passes bodiless responses through, so a null body is reported here
            // under the empty_body key.
            val accessBody = accessResponse.body ?: run {
                resource.result.postValue(
                    Resource.error(
                        "Access response has no body",
                        JivoApiException(mapOf("empty_body" to ""))
                    )
                )
                return
            }
            val file = resource.file()
            // A file without a readable stream skips the upload and reports can_not_read.
            // Otherwise each write through CountingRequestBody reports the running total to d,
            // which turns it into a progress state.
            file.inputStream?.let { inputStream ->
                val filePartBody = MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    inputStream
                        .asRequestBody(file.mimeType.toMediaType())
                        .let { requestBody ->
                            CountingRequestBody(requestBody) { totalBytesWritten ->
                                d(resource, totalBytesWritten)
                            }
                        }
                )
                // first is the upload url and second is the key used in the final result. third
                // holds the form fields that the access body builds for this file's name and mime
                // type.
                val triple = accessBody.run {
                    Triple(url, key, requestBody(file.name, file.mimeType))
                }
                // The upload call and addSource are posted to the ui executor because
                // MediatorLiveData.addSource must be called on the main thread.
                schedulers.ui.execute {
                    val callResponse = resource.upload(triple.first, triple.third, filePartBody)
                    resource.result.addSource(callResponse) { uploadResponse ->
                        a(resource, callResponse, triple.first, triple.second, uploadResponse)
                    }
                }
            } ?: run {
                resource.result.postValue(
                    Resource.error(
                        "Can not read file",
                        JivoApiException(mapOf("can_not_read" to ""))
                    )
                )
            }
        }

        /** The upload answered: success is "url/key" when the server named the stored file. */
        @JvmStatic
        fun a(resource: UploadResource, callResponse: LiveData<*>?, url: String, key: String, uploadResponse: ApiResponse<*>?) {
            // Removing the upload source keeps a repeated emission from publishing the result
            // twice.
            callResponse?.let { resource.result.removeSource(it) }
            resource.handleApiResponse(uploadResponse)?.let { response ->
                response.headers?.get("Location")?.get(0)?.let {
                    resource.setValue(Resource.success(url + "/" + key))
                } ?: run {
                    resource.setValue(
                        Resource.error(
                            "There is no location header in upload response",
                            JivoApiException(mapOf("empty_headers" to ""))
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun d(resource: UploadResource, totalBytesWritten: Long?) {
            // A null total is reported as 0. postValue lets this run on whatever thread writes the
            // request body.
            resource.result.postValue(Resource.progressUpdate(totalBytesWritten ?: 0L))
        }
    }

    fun asLiveData(): LiveData<Resource<String>> {
        return result
    }

    /**
     * Checks a response at two levels and returns it only when it is usable. On each rejection it
     * publishes an error through setValue and returns null. The transport level rejects an
     * unsuccessful response using its throwable's message. The body level requires a Response
     * whose isOk is true, but a null body passes through unchecked. A failed Response turns every
     * errorList entry into a key with an empty value, so ["too_big"] becomes {too_big=""}.
     */
    private fun <T> handleApiResponse(response: ApiResponse<T>?): ApiResponse<T>? {
        return when {
            response != null -> {
                if (response.isSuccessful) {
                    val body = response.body
                    if (body == null) response else run {
                        if (body is Response) {
                            if (!body.isOk) {
                                val exceptionMap = HashMap<String, String>()
                                body.errorList?.let {
                                    for (item in it) {
                                        exceptionMap[item] = ""
                                    }
                                }
                                JivoApiException(exceptionMap).also {
                                    setValue(Resource.error(it.localizedMessage, it))
                                }
                                null
                            } else {
                                response
                            }
                        } else {
                            setValue(
                                Resource.error(
                                    "Response body not instantiate Response class",
                                    JivoApiException(mapOf("wrong_body_class" to ""))
                                )
                            )
                            null
                        }
                    }
                } else {
                    response.throwable.let {
                        setValue(Resource.error(it?.localizedMessage, it))
                    }
                    null
                }
            }
            else -> {
                // A null response is published as an error with no message and no throwable, which
                // ResourceHandler delivers only as stopped progress.
                Jivo.e("There is something wrong in UploadResource")
                setValue(Resource.error(null, null))
                null
            }
        }
    }

    /**
     * Resource does not override equals, so this compares identity and skips only a write of the
     * very same instance. Because it uses setValue, it must run on the main thread.
     */
    private fun setValue(newValue: Resource<String>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    /**
     * Builds an UploadResource from three lambdas. Any lambda left unset makes its method throw
     * IllegalArgumentException when that method is called, not at build time.
     */
    class Builder(private val schedulers: Schedulers) {

        private var jivoMediaFile: (() -> JivoMediaFile)? = null
        private var getAccess: (() -> LiveData<ApiResponse<AccessResponse>>)? = null
        private var upload: ((String, HashMap<String, RequestBody>, MultipartBody.Part) -> LiveData<ApiResponse<Void?>>)? = null

        fun build(): UploadResource {
            // The overrides read the Builder's fields at call time. Construction already schedules
            // getAccess, so the lambdas should be set before build.
            return object : UploadResource(schedulers) {
                override fun file(): JivoMediaFile {
                    return jivoMediaFile?.invoke()
                        ?: throw IllegalArgumentException("You need to declare file method")
                }

                override fun getAccess(): LiveData<ApiResponse<AccessResponse>> {
                    return getAccess?.invoke()
                        ?: throw IllegalArgumentException("You need to declare getAccess method")
                }

                override fun upload(
                    url: String,
                    map: HashMap<String, RequestBody>,
                    body: MultipartBody.Part
                ): LiveData<ApiResponse<Void?>> {
                    return upload?.invoke(url, map, body)
                        ?: throw IllegalArgumentException("You need to declare upload method")
                }

            }
        }

        fun file(call: () -> JivoMediaFile): Builder {
            this.jivoMediaFile = call
            return this
        }

        fun getAccess(call: () -> LiveData<ApiResponse<AccessResponse>>): Builder {
            this.getAccess = call
            return this
        }

        fun upload(call: (String, HashMap<String, RequestBody>, MultipartBody.Part) -> LiveData<ApiResponse<Void?>>): Builder {
            this.upload = call
            return this
        }
    }
}
