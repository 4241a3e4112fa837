package app.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Named only by the uncalled case 15 of app.ui2.KeyPredicate: a field's error with retry and help. */
object FormFieldRetry {
    @JvmStatic
    external fun render(title: String?, placeholder: String?, modifier: Modifier?, onRetry: Function1<Any?, Any?>?, onHelp: Function1<Any?, Any?>?, composer: Composer?, changed: Int)
}
