package resources

import androidx.compose.ui.graphics.vector.ImageVector

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The parsed vector resource w_2 kind 20 returns. */
class ParsedVector(val vector: ImageVector)

// Named only by y_2's image-drawable helper (a library copy): the drawable of a resource id.

object DrawableLoader {
    @JvmStatic
    fun getDrawable(context: android.content.Context?, resId: Int): android.graphics.drawable.Drawable? =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(context!!, resId)
}
