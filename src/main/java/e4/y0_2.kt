package e4

/**
 * An obfuscated holder whose field d FormConfigLambda kind 13 reads; nothing else in the app names
 * it, so only that field is kept.
 */
class y0_2(@JvmField val d: Any?)
