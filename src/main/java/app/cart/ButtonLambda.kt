/*
 * Draws one of three pieces of content, picked by caseId, and reads the shared MutableState on
 * each invoke, so a new state value shows at the next recomposition. Cases 0 and 1 draw a text
 * label and skip when the composer reports no change. Any other caseId hands the state's value,
 * which must be a two-argument function, to BannerHost.show.
 */
package app.cart

import bannerstyle.BannerDefaults
import banners.BannerHost
import material.Texts
import money.Money
import strings.TextJoin
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import utils.MoneyFormat

class ButtonLambda(val state: MutableState<Any?>, val caseId: Int) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 is never read; p2 must be the Composer and, in cases 0 and 1, p3 must be the changed
        // flags as an Int.
        when (caseId) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldRecompose(changed and 1, (changed and 0x11) != 16)) {
                    // MoneyFormat.formatScaled formats the state's Money with a scale argument of
                    // 3, and the result is joined after a fixed prefix; a state value that is not
                    // Money throws ClassCastException here.
                    Texts.text(
                        TextJoin.join("Счета в корзину ", MoneyFormat.formatScaled(state.value as Money, 3)),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldRecompose(changed and 1, (changed and 0x11) != 16)) {
                    // A true state picks the first fixed word and false picks the second; a null
                    // state value throws on the Boolean cast.
                    Texts.text(
                        (if (state.value as Boolean) "Показать" else "Скрыть") + " подробности",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch has no changed-flag check, so the banner call runs on every invoke.
                val composer = p2 as Composer
                BannerHost.show(
                    state.value as Function2<Any?, Any?, Any?>, null, null, null,
                    BannerDefaults.style, composer, 24576, 14
                )
            }
        }
        return Unit
    }
}
