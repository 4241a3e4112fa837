package zip

// The byte sources the zip extra-field readers of app.cart.ScreenLambda (cases 4 and 5, a copy of
// okio's zip file system) read from: okio's own.

typealias ZipByteSource = okio.BufferedSource
typealias ZipBufferSource = okio.BufferedSource
