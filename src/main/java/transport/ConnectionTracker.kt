package transport

/** Remembers that a connection failed with an I/O error (set by androidx.room.w_2 case 4). */
class ConnectionTracker {
    @Volatile
    var ioErrorOccurred: Boolean = false
}
