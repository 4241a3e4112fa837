package meters

import kotlinx.serialization.Serializable

/**
 * Where a new reading came from; code is the recognizeType sent with sendCounterNewIndication.
 * NONE is typed by hand, PHOTO comes with a photo, WITHOUT_FIX is the recognized value taken as is,
 * WITH_FIX a typed value that overrides a recognized one.
 */
@Serializable
enum class ValueSource(val code: Int) {
    NONE(0),
    PHOTO(1),
    WITHOUT_FIX(2),
    WITH_FIX(3),
}
