/*
 * Streams a ByteReadChannel into a file at an Okio path. Only the exact FileSystem.SYSTEM instance
 * is written through a RandomAccessFile channel, and any other file system goes through a buffered
 * Okio sink.
 */
package app.formui

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.RandomAccessFile

suspend fun copyChannelToFile(bodyChannel: ByteReadChannel, fileSystem: FileSystem, path: Path) {
    // The check is by identity (!==), so a file system that wraps or forwards to SYSTEM still
    // takes the sink branch.
    if (fileSystem !== FileSystem.SYSTEM) {
        // Non-system file systems are written through an Okio sink
        fileSystem.sink(path, mustCreate = false).buffer().use { sink ->
            bodyChannel.copyTo(sink)
        }
        return
    }
    RandomAccessFile(path.toFile(), "rw").use { randomAccessFile ->
        bodyChannel.copyTo(randomAccessFile.channel)
    }
}
