package app.cert

/** Screen orientation as the form UI distinguishes it. */
enum class CalcContinuation2 { PORTRAIT, LANDSCAPE }
