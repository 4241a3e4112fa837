/*
 * Reuses the generic form screen under the USER_ANY_FORM_CG screen state.
 */
package app.ui6

import fragments.AnyFormFragment
import app.button.ScreenState

class CgFormFragment : AnyFormFragment() {
    override val state: ScreenState get() = ScreenState.USER_ANY_FORM_CG
}
