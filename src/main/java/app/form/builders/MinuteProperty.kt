/*
 * Exposes NumericRecord accessors as a mutable property reference named minute; the shared MINUTE
 * instance feeds TimeFieldDefinitions.MINUTE_FIELD.
 */
package app.form.builders

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MinuteProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : MutablePropertyReference1Impl(owner, name, signature, flags) {

    /**
     * The receiver must be a NumericRecord or the cast throws; set accepts null because value is
     * cast to Int?.
     */
    override fun get(receiver: Any?): Any? = (receiver as NumericRecord).getLeft()

    override fun set(receiver: Any?, value: Any?) {
        (receiver as NumericRecord).setRight(value as Int?)
    }

    companion object {
        @JvmField
        val MINUTE: MinuteProperty = MinuteProperty(
            NumericRecord::class.java,
            "minute",
            "getMinute()Ljava/lang/Integer;",
            0
        )
    }
}
