package ml

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A character sink: [d] writes a char, [e] a range of a string. */
interface a_2 {
    fun d(c: Int)
    fun e(text: String, start: Int, end: Int)
}

object s_2 {
    @JvmStatic
    fun d(sink: a_2, c: Int) = sink.d(c)

    @JvmStatic
    fun e(sink: a_2, text: String, start: Int, end: Int) = sink.e(text, start, end)
}

/** A TLS packet. Named only by the uncalled case 12 of androidx.lifecycle.e1_2 (cast only). */
interface m_2
