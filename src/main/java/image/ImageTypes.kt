package image

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

// Named only by the uncalled case 7 of app.functions.CaseDispatcher (coil-svg's decoder copy).

interface Image

class BitmapImage(val bitmap: android.graphics.Bitmap) : Image

object OptionsExtras {
    @JvmStatic
    external fun get(options: Any?, key: Any?): Any?
}
