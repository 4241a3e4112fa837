package app.codec

// Named only by the uncalled case 8 of app.remote.DelegatingLambda.

/** A value in its encoded (wire) form, handed to a Ktor builder block (app.remote.DelegatingLambda 8). */
interface EncodedValue
