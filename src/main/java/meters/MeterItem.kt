/*
 * Serializable record of one meter as shown to the user: its readings, consumption limits, period
 * and verification texts, an optional action and display settings, with two longer labels derived
 * at construction from the short ones.
 */
package meters

import kotlinx.serialization.Serializable
import app.serialization2.NumDecimal

@Serializable
data class MeterItem(
    val id: String,
    val groupId: String,
    val imageUrl: String,
    val currentValue: NumDecimal?,
    val prevValue: NumDecimal?,
    val maxConsum: NumDecimal,
    val maxRecognizedConsum: NumDecimal?,
    val sendDateTextShort: String,
    val place: String?,
    val enabled: Boolean,
    val billingAndWarningMessage: String?,
    val period: String,
    val periodMessage: String,
    val verificationTextShort: String?,
    val verificationExceeded: Boolean,
    val measure: String?,
    val action: MeterItemAction?,
    val point: Int,
    val bits: Int,
    val needRoundReading: Boolean,
    val allowedMeterRecognition: Boolean,
    val params: MeterItemParams = MeterItemParams(id),
) {
    val sendDateTextLong: String = "Показания переданы: $sendDateTextShort"
    /**
     * Stays null when there is no short verification text, so the prefix never appears on its own.
     */
    val verificationTextLong: String? = verificationTextShort?.let { "Срок поверки: $it" }

    companion object {
        /**
         * Blank instance with empty ids and texts and enabled set to true; params falls back to
         * its default built from the empty id.
         */
        val EMPTY = MeterItem(
            "", "", "", null, null, NumDecimal.ZERO, null, "", "", true, "", "", "", "", false, null, null,
            0, 0, false, false,
        )
    }
}
