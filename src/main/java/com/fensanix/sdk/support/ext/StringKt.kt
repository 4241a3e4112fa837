package com.fensanix.sdk.support.ext

import java.security.MessageDigest

/** String helpers of the chat library (String.kt there). */
object StringKt {
    /** One byte as two lowercase hex digits. */
    @JvmStatic
    fun a(byte: Byte): CharSequence = "%02x".format(byte)

    /** The MD5 of [value] as 32 hex digits (the chat's device id is built this way). */
    @JvmStatic
    fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { a(it) }
}
