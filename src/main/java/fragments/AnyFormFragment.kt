package fragments

import app.button.ScreenState
import app.form.FormFragment

/**
 * A server form opened by an in-app link (AnyForm: its ApiDefault comes sticky on the bus), shown
 * outside the host's navigation, so it stands for no screen state; CgFormFragment is the same
 * form inside the host screen.
 */
open class AnyFormFragment : FormFragment() {
    override val state: ScreenState? get() = null
}
