/*
 * Exposes NumericRecord accessors as a mutable property reference named second; the shared SECOND
 * instance feeds TimeFieldDefinitions.SECOND_FIELD.
 */
package app.form.builders

import kotlin.jvm.internal.MutablePropertyReference1Impl

class SecondProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : MutablePropertyReference1Impl(owner, name, signature, flags) {

    /**
     * The receiver must be a NumericRecord or the cast throws; set accepts null because value is
     * cast to Int?.
     */
    override fun get(receiver: Any?): Any? = (receiver as NumericRecord).getTertiary()

    override fun set(receiver: Any?, value: Any?) {
        (receiver as NumericRecord).setSecondary(value as Int?)
    }

    companion object {
        @JvmField
        val SECOND: SecondProperty = SecondProperty(
            NumericRecord::class.java,
            "second",
            "getSecond()Ljava/lang/Integer;",
            0
        )
    }
}
