@file:Suppress("ClassName")

package d5

/** A value holder (app.ui.components.StateToggleAction case 15 copies its [c]); [a] is named only by the uncalled case 8 of app.dispatch.TaskDispatcher. */
class f_2(@JvmField val c: Any?) {
    companion object {
        @JvmStatic
        external fun a(value: Any?, flags: Int): Any?
    }
}
