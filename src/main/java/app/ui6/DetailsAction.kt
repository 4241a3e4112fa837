/*
 * An immutable description of one service entry: target screen state, texts, drawable icon and an
 * optional disable message.
 */
package app.ui6

import androidx.annotation.DrawableRes
import app.button.ScreenState
import java.util.UUID

data class DetailsAction(
    val id: UUID,
    val state: ScreenState,
    val name: String,
    val description: String,
    @param:DrawableRes val icon: Int,
    val disableMessage: String? = null,
)
