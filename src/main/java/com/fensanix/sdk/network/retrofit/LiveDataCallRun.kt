package com.fensanix.sdk.network.retrofit

import androidx.lifecycle.LiveData
import http.HttpCall

/**
 * The LiveData of an adapted call (the anonymous one LiveDataCallAdapter.adapt builds); [a] is its
 * network-executor body: the call runs once and its result, or its failure, is posted.
 */
internal class LiveDataCallRun : LiveData<Any?>() {
    companion object {
        @JvmStatic
        fun a(liveData: LiveDataCallRun, adapter: LiveDataCallAdapter<*>, call: HttpCall) {
            try {
                liveData.postValue(call.execute())
            } catch (e: Throwable) {
                liveData.postValue(e)
            }
        }
    }
}
