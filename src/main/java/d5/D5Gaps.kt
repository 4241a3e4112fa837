@file:Suppress("ClassName")

package d5

/** compose ui-unit's IntRect under its R8 name (androidx.lifecycle.o0_2 case 10). */
typealias k_2 = androidx.compose.ui.unit.IntRect

/** A value holder (app.ui.components.StateToggleAction case 15 copies its [c]); [a] is named only by the uncalled case 8 of app.dispatch.TaskDispatcher. */
class f_2(@JvmField val c: Any?) {
    companion object {
        @JvmStatic
        external fun a(value: Any?, flags: Int): Any?
    }
}
