/*
 * Reads and writes MetersItem with its seven fields, all required, addressed by index 0 to 6 in
 * the order the descriptor declares them. deserialize gathers values and a seen mask and lets the
 * MetersItem seen0 constructor reject any missing field; serialize writes every field
 * unconditionally. The address and meter group use GxAddressFineSerializer and
 * MeterGroupSerializer, the rest plain strings.
 */
package meters

import app.serializers.GxAddressFine
import app.serializers.GxAddressFineSerializer
import serialization.v1_2

object MetersItemSerializer : vl.e0<MetersItem> {
    /**
     * Every flag is false, matching the lack of defaults in MetersItem; the count 7 must equal the
     * number of j calls and the index order must match childSerializers and both methods below.
     */
    override val descriptor: tl.g_2 = vl.i1_2("ru.sellenex.kmp.sg.front.meters.MetersItem", this, 7).apply {
        j("groupId", false)
        j("invoiceId", false)
        j("serviceName", false)
        j("serviceProvider", false)
        j("addressItem", false)
        j("account", false)
        j("meters", false)
    }

    override fun childSerializers(): Array<pl.c_2<*>> = arrayOf(v1_2.a, v1_2.a, v1_2.a, v1_2.a, GxAddressFineSerializer, v1_2.a, MeterGroupSerializer)

    override fun deserialize(decoder: ul.c_2): MetersItem = decoder.b(descriptor).run {
        // bit n is set once field n has been decoded
        var seen = 0
        var value_in_groupId: String? = null
        var value_in_invoiceId: String? = null
        var value_in_serviceName: String? = null
        var value_in_serviceProvider: String? = null
        var value_in_addressItem: GxAddressFine? = null
        var value_in_account: String? = null
        var value_in_meters: MeterGroup? = null
        var decoding = true
        while (decoding) {
            // -1 ends the loop; indexes 0 to 6 set bit 1 shl index, so a full read gives 0x7f, and
            // any other index throws pl.n_2.
            when (val div = u(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    value_in_groupId = D(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    value_in_invoiceId = D(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    value_in_serviceName = D(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    value_in_serviceProvider = D(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    // Fields 4 and 6 are the only ones read through l with their current value
                    // passed along, while the string fields use D.
                    value_in_addressItem = l(descriptor, 4, GxAddressFineSerializer, value_in_addressItem)
                    seen = seen or 16
                }
                5 -> {
                    value_in_account = D(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    value_in_meters = l(descriptor, 6, MeterGroupSerializer, value_in_meters)
                    seen = seen or 64
                }
                else -> throw pl.n_2(div)
            }
        }
        c(descriptor)
        MetersItem(seen, value_in_groupId, value_in_invoiceId, value_in_serviceName, value_in_serviceProvider, value_in_addressItem, value_in_account, value_in_meters)
    }

    /**
     * No null check or skip is needed since every field is non-null and required.
     */
    override fun serialize(encoder: ul.d_2, value: MetersItem) = encoder.b(descriptor).run {
        D(descriptor, 0, value.groupId)
        D(descriptor, 1, value.invoiceId)
        D(descriptor, 2, value.serviceName)
        D(descriptor, 3, value.serviceProvider)
        h(descriptor, 4, GxAddressFineSerializer, value.addressItem)
        D(descriptor, 5, value.account)
        h(descriptor, 6, MeterGroupSerializer, value.meters)
        c(descriptor)
    }

    override fun typeParametersSerializers(): Array<pl.c_2<*>> = vl.g1_2.b
}
