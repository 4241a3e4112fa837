/*
 * Copies bundled assets and downloaded files onto local storage and loads assets as bitmaps, paths
 * or byte buffers. Copies made for cache use go under the cache directory at the same relative
 * path that cacheFile gives. The model loaders first try to open the asset as a descriptor
 * straight from the package. If that fails, they copy the asset into the cache and open that copy
 * instead. Either way they map the described byte range and deep-clone it into a direct buffer.
 */
package ru.sellenex.ml

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object AssetsUtil {

    /**
     * Streams the asset into the given file in 10 KB chunks until read returns -1, then flushes
     * before closing and marks the file readable.
     */
    private fun copyToCacheFile(
        context: Context,
        sourceFile: String,
        file: File,
    ) {
        val inputStream = context.assets.open(sourceFile)
        val outputStream = FileOutputStream(file)
        val buffer = ByteArray(10 * 1024) // buffer size
        while (true) {
            val byteCount = inputStream.read(buffer)
            if (byteCount == -1) {
                break
            }
            outputStream.write(buffer, 0, byteCount)
        }
        outputStream.flush()
        inputStream.close()
        outputStream.close()
        file.setReadable(true)
    }

    /**
     * Both branches return a descriptor that callers read from startOffset for declaredLength; the
     * cached copy holds only this asset, so it starts at 0 and spans the whole file.
     */
    private fun getAssetFileDescriptorOrCached(
        context: Context,
        assetPath: String,
    ): AssetFileDescriptor {
        return try {
            context.assets.openFd(assetPath)
        } catch (e: FileNotFoundException) {
            // Compressed assets cannot be opened as a descriptor, so copy them to the cache first
            val file = context.cacheFile(assetPath)
            file.parentFile?.mkdirs()
            copyToCacheFile(context, assetPath, file)
            val fileDescriptor: ParcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            AssetFileDescriptor(fileDescriptor, 0, file.length())
        }
    }

    private fun loadIntoCached(
        file: File,
        url: URL,
        reload: Boolean,
    ) {
        // An existing file is reused as is unless reload is true; otherwise the URL content is
        // written over it.
        if (!reload && file.exists()) {
            return
        }
        url.openStream().use {
            it.copyTo(FileOutputStream(file))
        }
    }

    /**
     * Overwrites filesDir/asset with the asset's bytes and returns its absolute path.
     */
    fun assetFilePath(context: Context, asset: String): String {
        val file = File(context.filesDir, asset)
        try {
            val inpStream = context.assets.open(asset)
            try {
                val outStream = FileOutputStream(file, false)
                val buffer = ByteArray(4 * 1024)
                var read: Int = 0
                while (true) {
                    read = inpStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outStream.write(buffer, 0, read)
                }
                outStream.flush()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            // Write errors are only printed, so the path is still returned even if the copy
            // stopped partway.
            return file.absolutePath
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            // Failing to open the asset is printed rather than thrown, and no usable path comes
            // back.
            return ""
        }
    }


    /**
     * Nested asset paths keep their subdirectories under cacheDir, which is why callers create the
     * parent directories first.
     */
    fun Context.cacheFile(
        assetPath: String,
    ): File {
        return File(cacheDir, assetPath)
    }


    // Copies specified asset to a file of the same name in the app cache directory.
    fun copyAssetResourceToFile(context: Context, sourceFile: String) {
        // Both streams are closed by use even if the copy throws; the loop stops on the first read
        // that returns zero or less.
        context.assets.open(sourceFile).use { inputStream ->
            val file = context.cacheFile(sourceFile)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(10 * 1024) // read 10kb buffer
                var read: Int
                while (true) {
                    read = inputStream.read(buffer)
                    if (read > 0) {
                        output.write(buffer, 0, read)
                    } else {
                        break
                    }
                }
            }
            file.setReadable(true)
        }
    }

    /**
     * The clone has the same capacity and is direct when the source is direct or forceDirect is
     * set.
     */
    fun ByteBuffer.deepClone(forceDirect: Boolean): ByteBuffer {
        val clone: ByteBuffer = if (isDirect || forceDirect) {
            ByteBuffer.allocateDirect(capacity())
        } else {
            ByteBuffer.allocate(capacity())
        }
        (this as Buffer).rewind() //copy from the beginning
        // Copies from 0 to the source limit. For example, with capacity 100 and limit 60, the
        // clone gets 60 bytes, and flip leaves it at position 0, limit 60. clear then resets the
        // source to position 0, limit 100.
        clone.put(this)
        (this as Buffer).rewind()
        (clone as Buffer).flip()
        (this as Buffer).clear()
        return clone
    }

    // ASSETS
    fun getBitmapFromAsset(context: Context, filePath: String): Bitmap? {
        val assetManager = context.assets
        val istr: InputStream
        try {
            istr = assetManager.open(filePath)
            // A decode failure gives null from decodeStream, just as an asset that cannot be
            // opened does below.
            return BitmapFactory.decodeStream(istr)
        } catch (e: IOException) {
        }
        return null
    }

    // NET
    fun File.getFileFromNetOrCached(url: URL, reload: Boolean): String {
        // Returns only the file name, not its full path.
        loadIntoCached(this, url, reload)
        return name
    }


    @Throws(IOException::class)
    fun loadModelFile(context: Context, model_name: String): ByteBuffer {
        val assetFileDescriptor =
            getAssetFileDescriptorOrCached(context.applicationContext, model_name)
        return assetFileDescriptor.use { assetFileDescriptor ->
            FileInputStream(assetFileDescriptor.fileDescriptor).use {
                // The read-only mapping of the asset's range is copied into a separate writable
                // direct buffer whose limit equals declaredLength.
                it.channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.declaredLength
                ).deepClone(true)
            }
        }
    }

    /**
     * Follows the same steps as loadModelFile and gives the same result.
     */
    @Throws(IOException::class)
    fun loadModelFile2(context: Context, model_name: String): ByteBuffer {
        val fileDescriptor: AssetFileDescriptor =
            getAssetFileDescriptorOrCached(context.applicationContext, model_name)
        return fileDescriptor.use { fileDescriptor ->
            val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
            inputStream.use {
                it.channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    fileDescriptor.startOffset,
                    fileDescriptor.declaredLength
                ).deepClone(true)
            }
        }
    }


}
