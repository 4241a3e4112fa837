/*
 * Retries only when the first response is 404. It repeats the call while the latest response is
 * unsuccessful, at most three more times, closing each failed response first, and then logs the
 * count and outcome at error level.
 */
package app.network

import android.util.Log
import app.util2.ObjectNames
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if(response.code == 404) {
            var tryCount = 0
            // After the first 404, any unsuccessful code keeps the loop going. For example, 404,
            // 500, 200 stops after two retries and logs success, while four failures log tryCount
            // 3 with failure and return the last response.
            while (!response.isSuccessful && tryCount < 3) {
                tryCount++
                response.close()
                response = chain.proceed(request)
            }
            val reqStatus = if(response.isSuccessful) "success" else "failure"
            Log.e(ObjectNames.describeClass(this), "preClient request retries start on code 404: $tryCount result: $reqStatus, finish code: ${response.code}")
        }
        return response
    }
}
