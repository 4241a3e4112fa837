/*
 * Turns one two-argument callback type into many small behaviours, selected by the kind fixed at
 * construction. Kinds 0 to 8 are composable bodies that take a Composer and change flags, and
 * either draw one widget or skip the group. Kinds 9 to 14 set up an ItemViewHolder row from an
 * Int, DetailsAction, HistoryItem or String. Kind 15 merges two OptionalValue inputs into one
 * result state. Kind 16 does nothing, and any other kind hands two nullable Longs to
 * HistoryRepositoryImpl.r. Each branch casts its arguments, so a caller that passes the wrong
 * types for its kind gets a ClassCastException.
 */
package app.ui5

import android.view.Gravity
import android.view.View
import androidx.compose.runtime.Composer
import app.date.TimeUtils
import app.formats.DateFormatters
import app.icons.PainterLoader
import app.items.ItemViewHolder
import app.lambdas.LambdaDispatcher
import app.result.OptionalValue
import app.result.ResultCombiner
import app.state.StateValues
import app.support.SupportWidgets
import app.text.HtmlText
import app.ui4.ScaffoldComponents
import app.ui4.TopBarComponents
import app.ui6.ContentBlocks
import app.ui6.DetailsAction
import app.util2.ErrorMapping
import app.util2.LoadingIndicators
import com.telrotec.mobile.R
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl
import kotlin.jvm.functions.Function2
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.rpcmobile.HistoryItem
import theme.AppThemeConfig

// Several small callbacks sharing one class; the body is chosen by kind.
class DispatchFunction2(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Only kind 15 and the fallback kinds return a value of their own. Every other branch ends in
     * Unit, including kind 12, whose run block ends in an assignment.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Runs the content unless the composer can skip this group.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // The first test is false only when the low two bits of changed equal 2. For
                // example, changed = 2 calls shouldExecute(false, 0), while 0, 1 or 3 pass true.
                ScaffoldComponents.Scaffold(
                    PainterLoader.menuIcon(),
                    "\u041c\u0435\u043d\u044e",
                    null,
                    0L,
                    composer,
                    48,
                    12
                )
            } else {
                // When the composer reports that the group can be skipped, this keeps the earlier
                // output instead of emitting the scaffold again.
                composer.skipToGroupEnd()
            }
            // Returning Unit keeps the result the same as for the other composable kinds.
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Kinds 1, 3 and 7 have identical bodies; if one of them changes, the other two stay
            // as they are.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                SupportWidgets.instance.show(null, null, composer, 0, 3)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        2 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Kinds 2, 4 and 8 differ only in which ContentBlocks entry is passed to
                // ThemedContent.
                AppThemeConfig.ThemedContent(48, ContentBlocks.contentBlock1, composer, false)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                SupportWidgets.instance.show(null, null, composer, 0, 3)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                AppThemeConfig.ThemedContent(48, ContentBlocks.contentBlock4, composer, false)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        5 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Every size and colour argument is zero, so all appearance comes from how
                // painterResource handles these zero values.
                LoadingIndicators.painterResource(
                    null,
                    0.0f, 0.0f, 0.0f,
                    0.0f,
                    0L, 0L,
                    composer,
                    6
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        6 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // The only non-null content passed is contentBlock6; the first three slots are
                // null.
                TopBarComponents.TopBar(null, null, null, ContentBlocks.contentBlock6, composer, 3072, 7)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                SupportWidgets.instance.show(null, null, composer, 0, 3)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        8 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                AppThemeConfig.ThemedContent(48, ContentBlocks.contentBlock8, composer, false)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        9 -> {
            val vh = p1 as ItemViewHolder
            // The Int is cast only to check its type; its value is not used.
            p2 as Int
            // Shows the image, description and chevron sign, then stores a new LambdaDispatcher of
            // kind 13 on the holder for later use through vh.lambdaDispatcher.
            Ux.show(vh.image)
            Ux.show(vh.desc)
            vh.sign.setImageResource(R.drawable.ic_chevron_right_black_24dp)
            Ux.show(vh.sign)
            vh.lambdaDispatcher = LambdaDispatcher(13)
            Unit
        }
        10 -> {
            val vh = p1 as ItemViewHolder
            val f = p2 as DetailsAction
            // Copies all three fields from the DetailsAction, so a recycled holder never shows
            // stale values.
            vh.image.setImageResource(f.icon)
            vh.name.text = f.name
            vh.desc.text = f.description
            Unit
        }
        11 -> {
            val vh = p1 as ItemViewHolder
            p2 as Int
            // Changes only the description's visibility; every other view keeps its earlier state.
            vh.desc.visibility = View.VISIBLE
            Unit
        }
        12 -> {
            p1 as ItemViewHolder
            p2 as HistoryItem
            run {
                val item5 = p2 as HistoryItem
                val vh3 = p1 as ItemViewHolder
                // A null dateItem sets the description text to null. Otherwise the formatted date
                // is placed after a fixed prefix.
                vh3.desc.text = item5.dateItem?.let {
                    DateFormatters.formatter.format(TimeUtils.toDate(it)).let { date -> "\u043e\u0442: $date" }
                }
                // Newlines become <br> before HTML parsing, because HTML would otherwise merge
                // lines: "a\nb" becomes "a<br>b". A null subject leaves the name text null.
                vh3.name.text = item5.subject?.replace("\n", "<br>")?.let { HtmlText.fromHtml2(it) }
            }
        }
        13 -> {
            p1 as ItemViewHolder
            p2 as Int
            p1.let { vh ->
                with(vh) {
                    // Puts the row into a title-only layout with a phone icon and end-aligned
                    // text. The description, value text and sign are hidden.
                    Ux.show(name)
                    Ux.gone(desc)
                    Ux.gone(valueText)
                    Ux.show(image)
                    Ux.gone(sign)
                    image.setImageResource(R.drawable.ic_baseline_phone_24)
                    name.setTextAppearance(R.style.Text_Title)
                    name.gravity = Gravity.END
                }
            }
            Unit
        }
        14 -> {
            p1 as ItemViewHolder
            p2 as String
            // showContent runs before the text and gravity are set, so those two settings are
            // applied last.
            p1.showContent()
            p1.name.gravity = Gravity.END
            p1.name.text = p2
            Unit
        }
        15 -> {
            val h2 = p1 as OptionalValue<*>
            val h3 = p2 as OptionalValue<*>
            val request = h2.value
            val actions = h3.value
            // If both inputs carry an error, the first input's error is the one reported.
            val error = h2.error ?: h3.error
            // An error wins, then both values, then loading; one missing value means "try later".
            when {
                error != null -> ErrorMapping.failure(error)
                request != null && actions != null -> ResultCombiner.success(request to actions)
                // Example: request present, actions null, neither loading gives the "try later"
                // failure. Both null and neither loading gives empty. Anything still loading
                // without an error or both values gives loading.
                !h2.loading && !h3.loading ->
                    if (request == null && actions == null) StateValues.empty()
                    else ErrorMapping.failure(Exception("\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435"))
                else -> StateValues.loading()
            }
        }
        16 -> {
            // Both Floats are cast only to check their types and are then ignored.
            p1 as Float
            p2 as Float
            Unit
        }
        else -> HistoryRepositoryImpl.r(p1 as Long?, p2 as Long?)
    }
}
