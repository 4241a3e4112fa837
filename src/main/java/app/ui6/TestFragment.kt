/*
 * Provides a test screen that shows only an empty ScrollView, titled Test and tied to the TEST
 * screen state.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.form.BaseFragment
import app.button.ScreenState
import android.widget.ScrollView

class TestFragment : BaseFragment() {

    override val state: ScreenState get() = ScreenState.TEST

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // No layout is inflated, so the view has no children.
        return ScrollView(inflater.context)
    }

    override val isEnabled: Boolean = true
    override val title: String = "Test"
}
