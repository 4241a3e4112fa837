/*
 * Converts font sizes between sp and dp by interpolating over two paired tables. dpToSp locates dp
 * in dpValues and reads the matching spValues, and spToDp does the reverse. Equality and hashing
 * use array contents.
 */
package font.scale

import app.platform.PlatformUtils

class FontScaleConverter(
    val spValues: FloatArray,
    val dpValues: FloatArray,
) : ScaleConverter {
    init {
        // Entries pair up by index, so both arrays need the same nonzero length.
        require(spValues.size == dpValues.size && spValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun dpToSp(dp: Float) = PlatformUtils.interpolate(dp, dpValues, spValues)
    override fun spToDp(fontSize: Float) = PlatformUtils.interpolate(fontSize, spValues, dpValues)

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FontScaleConverter && spValues.contentEquals(other.spValues) && dpValues.contentEquals(other.dpValues))
    }

    override fun hashCode(): Int {
        return spValues.contentHashCode() * 31 + dpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${spValues.contentToString()}, toDpValues=${dpValues.contentToString()}}"
    }
}
