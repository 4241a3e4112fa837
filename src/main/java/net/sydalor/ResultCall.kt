/*
 * Holds the outcome of a call as a message, a code, an optional result text and a success flag,
 * and compares instances by all four values.
 */
package net.sydalor

class ResultCall(
    @JvmField val message: String,
    @JvmField val code: Int,
    @JvmField val result: String?,
    @JvmField val success: Boolean
) {
    override fun toString(): String {
        return "ResultCall(code=$code, success=$success, message=$message, result=$result)"
    }

    /**
     * A null result equals another null result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultCall) return false

        if (code != other.code) return false
        if (success != other.success) return false
        if (message != other.message) return false
        if (result != other.result) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, with a null result counting as 0, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result1 = code.hashCode()
        result1 = 31 * result1 + success.hashCode()
        result1 = 31 * result1 + message.hashCode()
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }


}
