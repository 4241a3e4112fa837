package status

/** A view that shows a status text; androidx.room.w_2 case 5 posts the text to it (SerialTask kind 6). */
interface StatusView {
    fun showStatus(text: String)
}
