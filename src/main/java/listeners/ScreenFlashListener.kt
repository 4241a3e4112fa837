package listeners

/** Told when the screen flash UI has been applied. */
fun interface ScreenFlashListener {
    fun onCompleted()
}
