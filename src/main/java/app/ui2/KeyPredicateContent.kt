package app.ui2

import androidx.compose.runtime.Composer
import app.content.ContentSpec
import app.extras.ContentAction
import app.util2.ContentComposables
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier

/** A card's click (open the card's destination or post its action): DeferredAction mode 2. */
internal typealias CardClickAction = DeferredAction

/** Named only by the uncalled case 2 of KeyPredicate (a button's label); what it draws cannot be known from there, so it draws nothing. */
internal class StaticContent(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}

/** Named only by the uncalled cases 5 and 12 of KeyPredicate (a label or title); what it draws cannot be known from there, so it draws nothing. */
internal class ValueContent(val value: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}

/** Named only by the uncalled case 1 of KeyPredicate: a named component. */
internal external fun ContentComposables.render(name: String?, spec: ContentSpec?, modifier: Modifier?, textStyle: TextStyle?, action: ContentAction?, composer: Composer?, changed: Int)
