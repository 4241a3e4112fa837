package ui.focus

/** Something polled once a short delay has passed (app.barcode.ResumableTask case 20 waits 100 ms, then polls). */
fun interface Poller {
    fun poll()

    companion object {
        @JvmStatic
        fun poll(poller: Poller) = poller.poll()
    }
}
