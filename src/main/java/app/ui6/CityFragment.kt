/*
 * A screen with a fixed title and the WAIT screen state, whose whole view is a ComposeView
 * rendering WaitContent.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.button.ScreenState
import app.form.BaseFragment
import androidx.compose.ui.platform.ComposeView

class CityFragment : BaseFragment() {

    override val title = "Система Город"
    override val state = ScreenState.WAIT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ComposeView takes the inflater's context, and no layout is inflated.
        return ComposeView(inflater.context).apply {
            setContent {
                WaitContent()
            }
        }
    }
}
