package com.fensanix.sdk.socket.obfuscate

/** Turns a socket frame into the text that may be logged. */
interface MessageObfuscator {
    fun obfuscate(message: String): String
}

/** The debug build's obfuscator: frames are logged as they are. */
class DebugMessageObfuscator : MessageObfuscator {
    override fun obfuscate(message: String): String = message
}
