package accessibility

import android.view.View

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** An accessibility action's command (AccessibilityViewCommand.perform). */
interface ViewCommand {
    fun l(view: View?): Boolean
}
