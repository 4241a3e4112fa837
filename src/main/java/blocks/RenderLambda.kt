package blocks

import androidx.compose.runtime.Composer

// Named only by the uncalled variants 0 and 1 of app.form3.FormFieldRenderer3 (a form field and a
// loading panel that nothing in the build constructs): declared minimally, only what they use.

interface RenderLambda

object RenderLambdas {
    @JvmStatic
    external fun remember(key: Int, block: Any?, composer: Composer?): RenderLambda?
}
