package app.result

/** A meter scan's outcome: the recognizer's result. */
typealias ScanResult = ru.sellenex.ml.MRRecognizerResult
