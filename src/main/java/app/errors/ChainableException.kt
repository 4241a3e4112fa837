package app.errors

/**
 * An exception that carries the value it failed on; FormConfigLambda kind 22 maps one to that
 * value.
 */
open class ChainableException(val value: Any?, cause: Throwable? = null) : Exception(cause)
