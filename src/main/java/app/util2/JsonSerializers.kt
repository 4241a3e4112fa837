/*
 * Checks that a kotlinx.serialization encoder or decoder is the Json one, throwing
 * IllegalStateException otherwise, and holds two cart-line checks.
 */
package app.util2

import cart.CartItemLine
import cart.GAgent
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

object JsonSerializers {
    fun requireJsonEncoder(encoder: Encoder) {
        if (encoder !is JsonEncoder) {
            val c = encoder::class
            throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got $c")
        }
    }

    /**
     * Unlike the encoder check, this returns the decoder already cast, so callers can read
     * JsonElements from it directly.
     */
    fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
        if (decoder is JsonDecoder) {
            return decoder
        }

        val c = decoder::class
        throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got $c")
    }

    /**
     * Copies only the agents with enabled set, in their original order, into a new ArrayList; the
     * list is empty when none are enabled.
     */
    fun CartItemLine.filterEnabled(): ArrayList<GAgent> {
        return mutableListOf<GAgent>().apply {
            addAll(this@filterEnabled.agents.filter { it.enabled })
        }
            .toCollection(ArrayList<GAgent>())
    }

    fun hasEnabledItems(line: CartItemLine): Boolean {
        // Needs both the line's flag and a positive amount; a zero summ gives false.
        return line.enabled && line.summ.amount > 0
    }
}
