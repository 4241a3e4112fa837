/*
 * Packs many small three-argument callbacks into one function object. invoke switches on the
 * switchId given at construction and casts its untyped arguments to what the chosen body expects.
 * Most bodies are composable content: they take a Composer as arg2 and the changed bitmask as
 * arg3, and emit a button label, an image, text or a loading indicator. Bodies 4 and 5 read a
 * StateFlow from arg1, body 2 styles a markdown node into an AnnotatedString, and bodies 7 to 9
 * and 14 take Ktor retry arguments. No state is kept beyond switchId, so an instance always runs
 * the same body.
 */
package app.ui2

import app.button.ImageContent
import app.card.HeaderItem
import app.card.InfosCard
import app.card.InfosItem
import app.card.InvoiceUi
import app.colors.Color2
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import app.formui.TextComposable
import androidx.compose.ui.text.AnnotatedString
import app.markdown.SpanFormat
import app.network2.HttpSupport
import app.theme.AppTheme
import app.ui4.ActionButton
import app.ui4.ButtonLabel
import org.intellij.markdown.ast.ASTNode as LayoutNode
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.StateFlow
import org.intellij.markdown.MarkdownElementTypes as CellMarkers
import ui.EmptyModifier

// Several small lambda bodies in one class; switchId picks the body to run.
class UiBlockLambda(val switchId: Int): (Any?, Any?, Any?)->Any {
    /**
     * An argument that doesn't match the chosen body's cast throws ClassCastException. The result
     * is Unit for composable bodies, a Boolean for bodies 2 and 14, and whatever KtorRetryLambdas
     * returns for bodies 7 to 9.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        return when(switchId){

            // arg1 is ignored. The first shouldExecute argument is false only when bits 0x11 of
            // changed equal exactly 0x10: changed = 0x10 gives 16, so false, while 0x11 gives 17
            // and 0 gives 0, both true. The label cases below repeat this test.
            0-> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The label is emitted into the group the caller opened. arg1 is unused here,
                    // as in the other label bodies.
                    ButtonLabel.Label("Подробнее", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    // skipToGroupEnd runs only when shouldExecute is false, so the label is either
                    // emitted or skipped, never both.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1-> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2-> {
                // The node offsets index into content, so arg2 must be the same source text that
                // produced arg3, or the substring is wrong or throws.
                val builder = arg1 as AnnotatedString.Builder
                val content = arg2 as String
                val child = arg3 as LayoutNode
                // Only STRONG nodes are handled. The false result tells the caller that nothing
                // was appended and the node was not consumed.
                if(child.type== CellMarkers.STRONG) {
                    builder.pushStyle(SpanFormat(0L, 0L, Color2.HIGHLIGHT, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531))
                    // Example: content "a **b** c" with the node at offsets 2 to 7 gives "**b**",
                    // which is trimmed to "b". trim strips asterisks only at both ends, so inner
                    // ones stay.
                    builder.append(
                        content.substring(
                            child.startOffset,
                            child.endOffset
                        ).trim('*')
                    )
                    // pop closes the style pushed above, so text the caller appends later is not
                    // highlighted.
                    builder.pop()
                    true
                }else
                    false
            }

            3-> {
                val composer = arg2 as Composer
                // Unlike the label bodies, this one ignores arg3 and never skips: the label and
                // the indicator are emitted on every call.
                ButtonLabel.Label("...", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                ActionButton.Indicator(0.0f, 0, 7, 0L, null, composer)
                Unit
            }
            4-> {
                // The flow's element type is unchecked until the value is cast to HeaderItem
                // below, which throws for any other non-null type.
                val flow = arg1 as StateFlow<*>
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // Only bits 0xe of changed are passed to collectState. A null value is treated as
                // nothing to show yet.
                val value = ComposeUtils.collectState(flow, composer, changed and 0xe).value as HeaderItem?
                var shown = false
                if (value == null) {
                    // Each branch opens and closes its own group with a distinct key. Keep the
                    // keys distinct and every startReplaceGroup matched by an endReplaceGroup.
                    composer.startReplaceGroup(-984421509)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-984421508)
                    // The modifier is built from EmptyModifier, so no modifier from the caller
                    // reaches the item.
                    InvoiceUi.renderItem(value, AppTheme.itemModifier(EmptyModifier.INSTANCE, composer), composer, 0)
                    composer.endReplaceGroup()
                    shown = true
                }
                // Example: a null value gives the empty group -984421509 and then the indicator
                // group, while a non-null value renders the item and then the empty group
                // -1555776305. Exactly one of item and indicator appears.
                if (!shown) {
                    composer.startReplaceGroup(-984267593)
                    ActionButton.Indicator(0.0f, 0, 7, 0L, null, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1555776305)
                    composer.endReplaceGroup()
                }
                Unit
            }
            5-> {
                val flow = arg1 as StateFlow<*>
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // Body 5 has the same two-step shape as body 4, but it casts to InfosItem and
                // shows the value through showBanner.
                val value = ComposeUtils.collectState(flow, composer, changed and 0xe).value as InfosItem?
                var shown = false
                if (value == null) {
                    composer.startReplaceGroup(-1459856605)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1459856604)
                    InfosCard.showBanner(value, composer, 48)
                    composer.endReplaceGroup()
                    shown = true
                }
                // The indicator appears only while the collected value is null.
                if (!shown) {
                    composer.startReplaceGroup(-1459719026)
                    ActionButton.Indicator(0.0f, 0, 7, 0L, null, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1571112921)
                    composer.endReplaceGroup()
                }
                Unit
            }
            6-> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Unlike the other label bodies, this one passes 0 rather than 6 in the
                    // argument after composer.
                    ButtonLabel.Label("Перейти в раздел", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Bodies 7 to 9 only cast and forward. A wrong argument type throws before
            // KtorRetryLambdas is reached.
            7-> KtorRetryLambdas.f(
                arg1 as HttpRetryShouldRetryContext,
                arg2 as HttpRequest,
                arg3 as HttpResponse
            )
            // Body 8 takes a request builder and a Throwable instead of a finished request and
            // response.
            8-> KtorRetryLambdas.h(
                arg1 as HttpRetryShouldRetryContext,
                arg2 as HttpRequestBuilder,
                arg3 as Throwable
            )
            9-> KtorRetryLambdas.c(
                arg1 as HttpRetryShouldRetryContext,
                arg2 as HttpRequest,
                arg3 as HttpResponse
            )
            10 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Подробно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    // The image follows the label inside the same executed branch, so both are
                    // skipped together.
                    ImageContent.renderImage(
                        "ChevronRight",
                        null,
                        null,
                        0L,
                        0.0f,
                        0,
                        false,
                        "далее",
                        composer,
                        12582912,
                        126
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Bodies 1, 11 and 12 emit the same close label with the same arguments.
            11 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Открыть", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            14 -> {
                // arg1, the retry context, is not used by this predicate.
                val request = arg2 as HttpRequest
                val response = arg3 as HttpResponse

                // A 404 is logged whatever the decision, and the log has no effect on the result.
                // Whether a 404 retries still depends on retryStatusCodes.
                if(response.status== HttpStatusCode.NotFound)
                    HttpSupport.logger.logDebug("RETRY Not Found [${request.method}] ${request.url}")

                // Example: a method outside retryMethods still retries when the status is listed,
                // the request carried Idempotency-Key and the response carried
                // Allow-Idempotency-Key. A listed method needs only a listed status.
                val retryStatusCodes = HttpSupport.retryStatusCodes
                // Retry when the server allows an idempotency key we sent, or when the method is safe to repeat.
                (retryStatusCodes.contains(response.status) && request.headers["Idempotency-Key"] != null && response.headers["Allow-Idempotency-Key"] != null) ||
                        (HttpSupport.retryMethods.contains(request.method) && retryStatusCodes.contains(response.status))
            }
            15 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // This renders nothing: when shouldExecute holds the body is empty, and otherwise
                // the group is skipped. Case 16 is identical.
                if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is emitted before the label, so it comes first in whatever layout
                    // the caller provides.
                    ImageContent.renderImage("d:gx_ya", null, AppTheme.iconModifier(EmptyModifier.INSTANCE, composer), 0L, 0.0f, 0, false, null, composer, 6, 250)
                    ButtonLabel.Label("Войти с Яндекс ID", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Принять", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Bodies 22 to 25 differ only in their literal label text.
                    ButtonLabel.Label("+0.07", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("+1", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("-0.12", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("±", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val text = arg1 as String
                val composer = arg2 as Composer
                var changed = arg3 as Int
                // When bits 6 carry nothing from the caller, the body compares text itself and
                // sets bit 4 if it changed or bit 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(text)) 4 else 2
                }
                // Skipping needs bits 0x13 to equal 0x12. Example: changed 0x10 with unchanged
                // text becomes 0x12 and is skipped. With changed text it becomes 0x14, masks to
                // 0x10, and the text is drawn.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    composer.startReplaceGroup(-1688169823)
                    // Only the text's bits 0xe are forwarded, with 0x30 set on top.
                    TextComposable.Text(text, androidx.compose.foundation.layout.a_2.q(EmptyModifier.INSTANCE, 0.0f, 2, 0.0f, 0.0f, 13), composer,
                        (changed and 0xe) or 0x30, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            27 -> {
                val text = arg1 as String
                val composer = arg2 as Composer
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(text)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Body 27 matches body 26 except for its group key.
                    composer.startReplaceGroup(-433012517)
                    TextComposable.Text(text, androidx.compose.foundation.layout.a_2.q(EmptyModifier.INSTANCE, 0.0f, 2, 0.0f, 0.0f, 13), composer,
                        (changed and 0xe) or 0x30, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                // arg1 may be null. changedInstance compares by instance, so a new lambda object
                // counts as changed even if it behaves the same.
                val function = arg1 as Function2<*, *, *>?
                val composer = arg2 as Composer
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(function)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // A null function renders nothing but still opens and closes its own group.
                    if (function == null) {
                        composer.startReplaceGroup(-126997800)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(272997961)
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.u(changed and 0xe, function, composer, false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Any switchId outside 0 to 28, including a negative one, falls here and shows the
                // same "Отмена" label as bodies 18 and 20.
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ButtonLabel.Label("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
