/*
 * Writes and reads GxAccount as six indexed properties. The descriptor fixes positions 0 to 5 in
 * constructor order, and childSerializers, serialize and deserialize all use those positions. The
 * list properties take their serializers from GxAccount.lazySerializers. Reading loops until index
 * -1, and a bit mask records which properties arrived; the mask is checked before the object is
 * built.
 */
package app.gx.model

import pl.c_2
import pl.n_2
import tl.g_2
import serialization.e0
import serialization.g1_2
import serialization.i1_2
import serialization.v1_2

object GxAccountSerializer : e0<GxAccount> {
    override val descriptor: g_2

    init {
        // The names are registered in the constructor's order, so each name's position is the
        // index that deserialize matches on and serialize writes with.
        descriptor = i1_2(
            "ru.sellenex.kmp.sgorod.model.GxAccount",
            this,
            6
        ).apply {
            j("pan", false)
            j("detailCards", false)
            j("phone", false)
            j("email", false)
            j("pinedMessages", false)
            j("rights", false)
        }
    }

    /**
     * Positions 2 and 3 wrap v1_2.a through ql.a_2.c, the same v1_2.a that is used below for phone
     * and email. The !! reads rely on slots 1, 4 and 5, which GxAccount's companion fills.
     */
    override fun childSerializers(): Array<c_2<*>> {
        val lazySerializers = GxAccount.lazySerializers
        return arrayOf<c_2<*>>(
            v1_2.a,
            lazySerializers[1]!!.value as c_2<*>,
            ql.a_2.c(v1_2.a),
            ql.a_2.c(v1_2.a),
            lazySerializers[4]!!.value as c_2<*>,
            lazySerializers[5]!!.value as c_2<*>
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: ul.c_2): GxAccount {
        var index: Int
        val descriptor = this.descriptor
        val compositeDecoder = decoder.b(descriptor)
        val lazySerializers = GxAccount.lazySerializers
        var reading = true
        var seen = 0
        var pan: String? = null
        var detailCards: List<GxAccountDetailCard>? = null
        var phone: String? = null
        var email: String? = null
        var pinedMessages: List<GxBankMessage>? = null
        var rights: List<GxAccountUserRight>? = null
        while (reading) {
            index = compositeDecoder.u(descriptor)
            // Each index stores its property and sets one bit in seen: pan 1, detailCards 2, phone
            // 4, email 8, pinedMessages 16, rights 32. Index -1 ends the loop, and any other value
            // throws n_2 with that index.
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    pan = compositeDecoder.D(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    detailCards = compositeDecoder.l(descriptor, 1, lazySerializers[1]!!.value as c_2<Any?>, detailCards) as List<GxAccountDetailCard>
                    seen = seen or 2
                }
                2 -> {
                    phone = compositeDecoder.w(descriptor, 2, v1_2.a, phone) as String?
                    seen = seen or 4
                }
                3 -> {
                    email = compositeDecoder.w(descriptor, 3, v1_2.a, email) as String?
                    seen = seen or 8
                }
                4 -> {
                    pinedMessages = compositeDecoder.l(descriptor, 4, lazySerializers[4]!!.value as c_2<Any?>, pinedMessages) as List<GxBankMessage>
                    seen = seen or 16
                }
                5 -> {
                    rights = compositeDecoder.l(descriptor, 5, lazySerializers[5]!!.value as c_2<Any?>, rights) as List<GxAccountUserRight>
                    seen = seen or 32
                }
                else -> throw n_2(index)
            }
        }
        compositeDecoder.c(descriptor)
        // All six properties are required
        if (63 != (seen and 0x3f)) {
            // Example: if rights never arrived, seen is 31, and 31 and 0x3f is 31, not 63, so this
            // branch passes the mask and the expected 63 to g1_2.h.
            g1_2.h(seen, 63, descriptor)
        }
        // Phone and email are passed through as read, even if null, while the other four are
        // forced non-null.
        return GxAccount(pan!!, detailCards!!, phone, email, pinedMessages!!, rights!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: ul.d_2, value: GxAccount) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.b(descriptor)
        val lazySerializers = GxAccount.lazySerializers
        // Properties are written in index order 0 to 5, and c is called only after the last one.
        compositeEncoder.D(descriptor, 0, value.pan)
        compositeEncoder.h(descriptor, 1, lazySerializers[1]!!.value as c_2<Any?>, value.detailCards)
        val serializer = v1_2.a
        compositeEncoder.g(descriptor, 2, serializer, value.phone)
        compositeEncoder.g(descriptor, 3, serializer, value.email)
        compositeEncoder.h(descriptor, 4, lazySerializers[4]!!.value as c_2<Any?>, value.pinedMessages)
        compositeEncoder.h(descriptor, 5, lazySerializers[5]!!.value as c_2<Any?>, value.rights)
        compositeEncoder.c(descriptor)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> {
        return g1_2.b
    }
}
