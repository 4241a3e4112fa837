package errors

/** An error known by its [code] (OpenAuth: 12 = the token response carried no token). */
class CodedError(val code: Int) : Exception("error $code")
