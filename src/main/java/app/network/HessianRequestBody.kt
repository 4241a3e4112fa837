/*
 * Serializes a method call in the Hessian 1.0 call format, with content type
 * x-application/hessian. It writes c, 1, 0, then m, the method-name length as two big-endian bytes
 * (getUser gives 0x00 0x07), the name, each argument in order and a closing z. writeTo rebuilds
 * the bytes from method and args on every call, so a retried request can write the body again.
 */
package app.network

import binding.FileItemBinding
import hessian.HessianConfig
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.OutputStream
import java.lang.reflect.Method

class HessianRequestBody(
    val config: HttpClientHolder,
    val method: Method,
    val args: Array<Any?>?
) : RequestBody(){
    override fun contentType(): MediaType {
        return "x-application/hessian".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        val binding = FileItemBinding(26, false)
        binding.apply {
            outputStream = sink.outputStream()
            state = null
            hessianConfig = hessianConfig ?: HessianConfig()
            // The holder's config always ends up in the binding; the default is only an
            // intermediate value.
            hessianConfig = config.hessianConfig
            val methodName = method.name
            (outputStream as OutputStream).write('c'.code)
            (outputStream as OutputStream).write(1)
            (outputStream as OutputStream).write(0)
            (outputStream as OutputStream).write('m'.code)
            (outputStream as OutputStream).write(methodName.length shr 8)
            (outputStream as OutputStream).write(methodName.length)
            printString(0, methodName, methodName.length)
            args?.forEach {
                writeObject(it)
            }
            (outputStream as OutputStream).write('z'.code)
            (outputStream as OutputStream?)?.flush()
        }
    }
}
