package app.ui6

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.sellenex.android.app.ui.LollipopFixedWebView

/** The views of layout/auth_fragment_layout that AuthFragment binds. */
class AuthFragmentBinding(
    val root: ConstraintLayout,
    val authProgress: CircularProgressIndicator,
    val authWebContent: LollipopFixedWebView,
)
