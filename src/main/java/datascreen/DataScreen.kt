package datascreen

import androidx.compose.runtime.Composer
import blocks.RenderLambda
import data.ScreenData

// Named only by the uncalled variants 0 and 1 of app.form3.FormFieldRenderer3 (a form field and a
// loading panel that nothing in the build constructs): declared minimally, only what they use.

object DataScreen {
    @JvmStatic
    external fun render(data: ScreenData?, enabled: Boolean, content: RenderLambda?, composer: Composer?, changed: Int, default: Int)
}
