/*
 * Serializer for MetricAggregate that maps its eight fields to element indexes 0 to 7. The
 * descriptor names the elements in that order, and childSerializers lists one entry per index.
 * serialize writes every field in index order. deserialize reads elements in whatever order the
 * decoder yields them and records which ones arrived in a bit mask that it passes to the
 * constructor.
 */
package app.network2

import pl.n_2
import tl.g_2
import encoding.a_2
import encoding.b_2
import encoding.d_2
import serialization.e0
import serialization.g1_2
import serialization.i1_2
import serialization.m0_2
import serialization.r0_2

object MetricAggregateSerializer : e0<MetricAggregate> {
    override val descriptor: g_2 =
        i1_2("ru.sellenex.network.engine.MetricAggregate", this, 8).apply {
            j("start", false)
            j("end", false)
            j("size", false)
            j("throws", false)
            j("min", false)
            j("max", false)
            j("median", false)
            j("percentile", false)
        }

    /**
     * Order must match the descriptor indexes: entries 2 and 3 differ from the rest, matching the
     * size and throws fields that are read with B and written with E.
     */
    override fun childSerializers(): Array<pl.c_2<*>> = arrayOf<pl.c_2<*>>(
        r0_2.a,
        r0_2.a,
        m0_2.a,
        m0_2.a,
        r0_2.a,
        r0_2.a,
        r0_2.a,
        r0_2.a)

    override fun deserialize(decoder: ul.c_2): MetricAggregate {
        val descriptor = this.descriptor
        val composite: a_2 = decoder.b(descriptor)

        // bit mask of the elements that were present
        var seen = 0
        // Fields stay 0 when their element is absent, and the mask tells those apart from real
        // zeros; for example, only start and end present gives seen = 0x3.
        var start = 0L
        var end = 0L
        var size = 0
        var throws = 0
        var min = 0L
        var max = 0L
        var median = 0L
        var percentile = 0L

        val loop = true
        while (loop) {
            // Loops until the decoder returns -1; any index outside 0 to 7 throws n_2 with that
            // index.
            when (val index = composite.u(descriptor)) {
                -1 -> break
                0 -> {
                    start = composite.k(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    end = composite.k(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    size = composite.B(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    throws = composite.B(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    min = composite.k(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    max = composite.k(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    median = composite.k(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    percentile = composite.k(descriptor, 7)
                    seen = seen or 0x80
                }
                else -> throw n_2(index)
            }
        }
        composite.c(descriptor)
        // The bit mask goes first, ahead of the eight values in descriptor order.
        return MetricAggregate(seen, start, end, size, throws, min, max, median, percentile)
    }

    override fun serialize(encoder: d_2, value: MetricAggregate) {
        val composite: b_2 = encoder.b(descriptor)
        composite.r(descriptor, 0, value.startTime)
        composite.r(descriptor, 1, value.endTime)
        // E takes the index first and the descriptor last, unlike r.
        composite.E(2, value.sampleCount, descriptor)
        composite.E(3, value.throwCount, descriptor)
        composite.r(descriptor, 4, value.minValue)
        composite.r(descriptor, 5, value.maxValue)
        composite.r(descriptor, 6, value.median)
        composite.r(descriptor, 7, value.percentile)
        composite.c(descriptor)
    }

    override fun typeParametersSerializers(): Array<pl.c_2<*>> =
        g1_2.b
}
