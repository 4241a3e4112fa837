package app.card

import androidx.compose.runtime.internal.ComposableLambda

/**
 * The address list's row contents and the header row body of InvoiceUi.kt, under the object name
 * PresentationAdapter and UiBlockLambda call them by.
 */
object InvoiceUi {
    /** The header row: the address of a HeaderItem (UiBlockLambda 4). */
    val headerContent: ComposableLambda get() = placeholderContent

    /** The information banner row of an InfosItem (UiBlockLambda 5). */
    val loadingContent: ComposableLambda get() = app.card.loadingContent

    @JvmStatic
    fun renderItem(item: HeaderItem, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.card.renderItem(item, modifier, composer, changed)
}
