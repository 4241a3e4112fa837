/*
 * These are stream-reading helpers, plus a Composable that gets a ViewModel from an owner's store.
 * The ViewModel is keyed by the caller's key, or by a default key built from the class's canonical
 * name.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.firebase.messaging.x_2
import f7.c_2
import f7.d_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.reflect.KClass

fun InputStream.readAllBytes(): ByteArray {
    val buffer = ByteArrayOutputStream()
    val data = ByteArray(4096)
    // Reads 4096-byte chunks until read returns a negative count, so the whole stream ends up in
    // memory.
    while (true) {
        val len = read(data, 0, data.size)
        if (len < 0) break
        buffer.write(data, 0, len)
    }
    return buffer.toByteArray()
}
@Throws(IOException::class)
fun InputStream.readFully(data: ByteArray, offset: Int, size: Int): Int {
    var pos = 0
    while (pos < size) {
        val nread = this.read(data, offset + pos, size - pos)
        // End of stream stops the loop early, and the returned count is then less than size, so
        // callers must compare it.
        if (nread < 0) break
        pos += nread
    }
    return pos
}
@Composable
public fun <VM : ViewModel> obtainViewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    key: String?,
    factory: d_2,
    extras: c_2
): VM {
    val provider = x_2(viewModelStoreOwner.viewModelStore, factory, extras)
    if (key != null) {
        return provider.A(key, modelClass)
    }
    // Without a key, the canonical name identifies the ViewModel. Local and anonymous classes have
    // none, so they are rejected.
    val className = canonicalName(modelClass)
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.A("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass)
}
