/*
 * Renders one form screen as a Compose column. Grouped field rows come first. Next comes either a
 * header section with extra content and an empty-form message, or a scrolling list with a
 * scroll-to-top button. A footer comes last unless it is hidden. FormContent is invoked with a
 * Composer and change flags. Values kept across passes sit in composer slots and are built on the
 * first pass or when their listed inputs change: the SCROLL flag, the focused-header holder,
 * callbacks, the list content and effect objects. The list state and header holder are shared by
 * the list, the scroll-to-top content and the four effects at the end.
 */
package app.form2

import u2.*
import android.content.Context
import app.events.CoroutineTask
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.form3.ButtonComponents
import app.form3.FormTexts
import app.form3.ScrollToTopContent
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxStateDestination
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/**
 * Holds every input the layout needs and takes a (Composer, changed) pair through invoke. state
 * supplies rows, focus key, flags and the form used for parameter lookups. viewModel and context
 * feed the field, footer and list callbacks. owner is captured only by the message effect. content
 * is invoked inside the header section. destination and label decide whether the empty-form
 * message shows, and label is also given to the list content. expanded can hide the footer.
 */
class FormContent(
    val state: GxFormParted,
    val viewModel: FormViewModel,
    val formHolder: FormBackgroundViewModel,
    val owner: m3.j_2,
    val context: Context,
    val content: Function2<Any?, Any?, Any?>,
    val destination: GxStateDestination,
    val label: String,
    val expanded: androidx.compose.runtime.State,
) : Function2<Any?, Any?, Unit> {

    /**
     * p1 must be an androidx.compose.runtime.Composer and p2 an Int. Any other type throws ClassCastException at the casts
     * below.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        // Bit 0 of changed and whether its low two bits equal 2 are passed to N. For changed = 2
        // the arguments are 0 and false; for changed = 3 they are 1 and true. When N returns
        // false, the body is skipped and only Q() runs.
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            var pullRefreshOnStartSlot = composer.K()
            val emptySlot = Composer.Empty
            // Slot pattern used throughout: a value read back from the composer that is still
            // Composer.Empty is built and given to h0. This slot has no other inputs, so the
            // SCROLL parameter is read once and the resulting MutableState is reused on later
            // passes.
            if (pullRefreshOnStartSlot === emptySlot) {
                pullRefreshOnStartSlot =
                    u2.b_2.l(GxFormExtension.getParam(state.form, GxFormParamKeyForm.SCROLL))
                composer.h0(pullRefreshOnStartSlot)
            }
            val pullRefreshOnStart = pullRefreshOnStartSlot as androidx.compose.runtime.MutableState
            val focusKey = state.focusKey
            val hideFooterOnShowKeyboard = state.hideFooterOnShowKeyboard
            val rows = state.rowsGrouped
            val form = state.form
            // The header holder is rebuilt whenever g reports a changed focusKey, which resets it
            // to null. The same holder is read as focused by the groups and footer and is passed
            // to the list content and ScrollToFocusEffect.
            val focusKeyChanged = composer.g(focusKey)
            var headersSlot = composer.K()
            if (focusKeyChanged || headersSlot === emptySlot) {
                headersSlot = u2.b_2.l(null)
                composer.h0(headersSlot)
            }
            val headers = headersSlot as androidx.compose.runtime.MutableState
            val listState = b2.l0_2.a(0, composer, 3)
            val state1 = u2.b_2.e(viewModel.events, FormEventIdle, null, composer, 48, 2)
            // The flag comes from the REVERSE_LAYOUT form parameter. It goes both to the list call
            // and to ScrollToTopContent, so both get the same value.
            val isWritable = ButtonComponents.isFormParamSet(
                form,
                GxFormParamKeyForm.REVERSE_LAYOUT,
                composer
            )

            // Outer column node
            val arrangement = Arrangement.Top
            val alignment = Alignment.Start
            // Outer column policy from a top arrangement and start alignment. The node setup below
            // repeats in the same order for every nested node: a0, then l with the factory when R
            // is set or k0 otherwise, then policy, locals, key hash and modifier.
            val columnPolicy = z1.r_2.a(arrangement, alignment, composer, 0)
            val keyHash = composer.S.hashCode()
            val locals = composer.m()
            val modifier = Modifier
            val columnModifier = h3.a_2.c(modifier, composer)
            val nodeFactory = ComposeUiNode.Constructor
            composer.a0()
            if (composer.R) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            u2.b_2.r(columnPolicy, setPolicy, composer)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            u2.b_2.r(locals, setLocals, composer)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only when R is set or the stored value differs from keyHash.
            // An unchanged hash costs just the comparison.
            if (composer.R || composer.K() != keyHash) {
                org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            u2.b_2.r(columnModifier, setModifier, composer)

            // items is true when rows is empty. Only a non-empty map builds the nested group
            // column.
            val items = rows.isEmpty()
            val columnScope = z1.t_2.a
            if (!items) {
                composer.W(1067776018)
                val groupPolicy = z1.r_2.a(arrangement, alignment, composer, 0)
                val groupKeyHash = composer.S.hashCode()
                val groupLocals = composer.m()
                val groupModifier = h3.a_2.c(modifier, composer)
                composer.a0()
                if (composer.R) {
                    composer.l(nodeFactory)
                } else {
                    composer.k0()
                }
                u2.b_2.r(groupPolicy, setPolicy, composer)
                u2.b_2.r(groupLocals, setLocals, composer)
                if (composer.R || composer.K() != groupKeyHash) {
                    org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(groupKeyHash, composer, groupKeyHash, setKeyHash)
                }
                u2.b_2.r(groupModifier, setModifier, composer)
                composer.W(639365995)
                // Non-empty rows are grouped under "HEADER", empty ones under null
                val grouped = rows.values.groupBy { if (!it.isEmpty()) "HEADER" else null }
                // groupBy keeps first-seen key order. For example, values [[a], [], [b]] give
                // "HEADER" -> [[a], [b]] first and then null -> [[]]. There are therefore at most
                // two FormFieldGroups calls.
                for ((key, value) in grouped) {
                    // focused is read again from the header holder for each group, so every group
                    // sees the holder's current value.
                    val focused = headers.value as String?
                    val dependenciesChanged =
                        composer.i(viewModel) or composer.i(context) or composer.i(state)
                    var onChange = composer.K()
                    // The callback is rebuilt when viewModel, context or state changed; otherwise
                    // the stored FormFieldCallback built with 2 is reused. The header rows below
                    // use the same pattern with 3.
                    if (dependenciesChanged || onChange === emptySlot) {
                        onChange = FormFieldCallback(state, viewModel, context, 2)
                        composer.h0(onChange)
                    }
                    FormUi.FormFieldGroups(
                        columnScope,
                        viewModel,
                        state,
                        formHolder,
                        focused,
                        key,
                        value,
                        onChange as Function1<*, *>,
                        null,
                        composer,
                        6
                    )
                }
                // These three closing calls match the W(639365995), the group node and the
                // W(1067776018) opened above. Every path through this method closes each W with
                // q(false) and each node with q(true).
                composer.q(false)
                composer.q(true)
                composer.q(false)
            } else {
                // Empty rows take a W/q(false) pair under its own key and build no group column.
                composer.W(1058383235)
                composer.q(false)
            }

            // hideFooterOnShowKeyboard chooses between a centered header section (this branch) and
            // the scrolling list with scroll-to-top content (else branch). Both are placed inside
            // the outer column.
            if (hideFooterOnShowKeyboard) {
                composer.W(1068721549)
                val weighted = columnScope.b(modifier, true)
                // Arrangement.Center centers the section's children. Its modifier comes from
                // columnScope.b(modifier, true), the same call the list box uses for forms that
                // are not simple.
                val sectionPolicy = z1.r_2.a(Arrangement.Center, alignment, composer, 6)
                val sectionKeyHash = composer.S.hashCode()
                val sectionLocals = composer.m()
                val sectionModifier = h3.a_2.c(weighted, composer)
                val sectionFactory = ComposeUiNode.Constructor
                composer.a0()
                if (composer.R) {
                    composer.l(sectionFactory)
                } else {
                    composer.k0()
                }
                u2.b_2.r(sectionPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                u2.b_2.r(sectionLocals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                val sectionSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.R || composer.K() != sectionKeyHash) {
                    org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(sectionKeyHash, composer, sectionKeyHash, sectionSetKeyHash)
                }
                u2.b_2.r(sectionModifier, ComposeUiNode.SetModifier, composer)
                composer.W(230432545)
                // Unlike the grouped rows above, each state.rowsHeader entry is passed as its own
                // key and value, with callbacks built with 3.
                for ((key, value) in state.rowsHeader) {
                    val focused = headers.value as String?
                    val dependenciesChanged =
                        composer.i(viewModel) or composer.i(context) or composer.i(state)
                    var onChange = composer.K()
                    if (dependenciesChanged || onChange === emptySlot) {
                        onChange = FormFieldCallback(state, viewModel, context, 3)
                        composer.h0(onChange)
                    }
                    FormUi.FormFieldGroups(
                        columnScope,
                        viewModel,
                        state,
                        formHolder,
                        focused,
                        key,
                        value,
                        onChange as Function1<*, *>,
                        null,
                        composer,
                        6
                    )
                }
                composer.q(false)
                // content is invoked after the header rows and before the empty-form message, with
                // 0 as its flags.
                content.invoke(composer, 0)
                // The message row and the z1.c_2.b call need a REGULAR destination and a form that
                // is not fixed. The message row also requires state.fields to be empty. For
                // example, REGULAR, not fixed and two fields skips the message row but still makes
                // the z1.c_2.b call.
                if ((destination == GxStateDestination.REGULAR) && !state.fixedForm) {
                    composer.W(-1445754384)
                    if (state.fields.isEmpty()) {
                        composer.W(-1445595571)
                        q2.l7_2.h(0.0f, 0, 6, 0L, pw.a_2.i(modifier, composer), composer)
                        val rowArrangement = Arrangement.Center
                        val rowModifier = pw.a_2.i(
                            androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                            composer
                        )
                        // Row with centered arrangement and top alignment that holds the label,
                        // shown through FormTexts.message.
                        val rowPolicy = z1.k1_2.a(rowArrangement, Alignment.Top, composer, 6)
                        val rowKeyHash = composer.S.hashCode()
                        val rowLocals = composer.m()
                        val rowNodeModifier = h3.a_2.c(rowModifier, composer)
                        val rowFactory = ComposeUiNode.Constructor
                        composer.a0()
                        if (composer.R) {
                            composer.l(rowFactory)
                        } else {
                            composer.k0()
                        }
                        u2.b_2.r(rowPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                        u2.b_2.r(rowLocals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                        val rowSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.R || composer.K() != rowKeyHash) {
                            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        u2.b_2.r(rowNodeModifier, ComposeUiNode.SetModifier, composer)
                        FormTexts.message(label, null, null, 0L, null, false, composer, 0, 62)
                        composer.q(true)
                    } else {
                        composer.W(-1457047653)
                    }
                    composer.q(false)
                    z1.c_2.b(androidx.compose.foundation.layout.d_2.d(modifier, 80), composer)
                } else {
                    composer.W(-1457047653)
                }
                composer.q(false)
                composer.q(true)
                composer.q(false)
            } else {
                composer.W(1070669527)
                val scrollToTopKey = GxFormParamKeyForm.SCROLL_TO_TOP
                var converter = composer.K()
                if (converter === emptySlot) {
                    // The converter has no inputs, so one FormParamConverter(10) is built on the
                    // first pass and reused.
                    converter = FormParamConverter(10)
                    composer.h0(converter)
                }
                // When withFormParam returns null, valueTop is Int.MAX_VALUE. A non-null result
                // that is not an Int throws at the cast.
                val valueTop = (ButtonComponents.withFormParam(
                    form,
                    scrollToTopKey,
                    converter as Function1<*, *>,
                    composer
                ) as Int?) ?: Int.MAX_VALUE
                var scopeSlot = composer.K()
                if (scopeSlot === emptySlot) {
                    // The coroutine scope is stored once and handed to ScrollToTopContent.
                    scopeSlot = u2.k0_2.h(EmptyCoroutineContext, composer)
                    composer.h0(scopeSlot)
                }
                val rememberCoroutineScope = scopeSlot as CoroutineScope
                var pullRefreshSlot = composer.K()
                if (pullRefreshSlot === emptySlot) {
                    // Built once from valueTop and listState. Its value is cast to Boolean and
                    // decides whether the scroll-to-top content is shown.
                    pullRefreshSlot = derivedStateOf(FormFocusRestorer(valueTop, 0, listState))
                    composer.h0(pullRefreshSlot)
                }
                val pullRefreshState = pullRefreshSlot as androidx.compose.runtime.State

                // Box node holding the list and the scroll-to-top button
                val boxModifier = if (state.isSimple) modifier else columnScope.b(modifier, true)
                val boxPolicy = z1.n_2.d(Alignment.TopStart, false)
                val boxKeyHash = composer.S.hashCode()
                val boxLocals = composer.m()
                val boxNodeModifier = h3.a_2.c(boxModifier, composer)
                val boxFactory = ComposeUiNode.Constructor
                composer.a0()
                if (composer.R) {
                    composer.l(boxFactory)
                } else {
                    composer.k0()
                }
                u2.b_2.r(boxPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                u2.b_2.r(boxLocals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                val boxSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.R || composer.K() != boxKeyHash) {
                    org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                }
                u2.b_2.r(boxNodeModifier, ComposeUiNode.SetModifier, composer)
                // A change in any of these inputs rebuilds FormListContent. destination is
                // compared through its ordinal, and h is given the constant false.
                val listChanged = composer.i(state) or composer.g(headers) or composer.i(viewModel) or
                    composer.i(formHolder) or composer.i(context) or composer.g(content) or
                    composer.e(destination.ordinal) or composer.h(false) or composer.g(label)
                var listContent = composer.K()
                if (listChanged || listContent === emptySlot) {
                    listContent = FormListContent(
                        state,
                        viewModel,
                        formHolder,
                        context,
                        headers,
                        content,
                        destination,
                        label
                    )
                    composer.h0(listContent)
                }
                // listState is the same object that ScrollToTopContent and the event, focus and
                // scroll effects receive, so all of them act on this list.
                mb.b1_2.b(
                    null,
                    listState,
                    null,
                    isWritable,
                    null,
                    null,
                    null,
                    false,
                    null,
                    listContent as Function1<*, *>,
                    composer,
                    0,
                    501
                )
                // Visibility comes from the derived state above. The content sits at BottomEnd of
                // the box and gets the shared scope, listState and isWritable.
                androidx.compose.animation.b_2.d(
                    pullRefreshState.value as Boolean,
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.b_2.a.a(modifier, Alignment.BottomEnd),
                        16
                    ),
                    null,
                    null,
                    null,
                    c3.x_2.d(-37527880, ScrollToTopContent(rememberCoroutineScope, listState, isWritable), composer),
                    composer,
                    196608,
                    28
                )
                composer.q(true)
                composer.q(false)
            }

            // The footer is skipped only when expanded holds true and state.hideFooterWhenExpanded
            // is set. expanded.value must be a Boolean, or the cast throws.
            if (expanded.value as Boolean && state.hideFooterWhenExpanded) {
                composer.W(1058383235)
                composer.q(false)
            } else {
                composer.W(450381855)
                val focused = headers.value as String?
                val handlerChanged = composer.i(viewModel) or composer.i(context)
                var actionHandler = composer.K()
                if (handlerChanged || actionHandler === emptySlot) {
                    // The action handler is rebuilt only when viewModel or context changed.
                    actionHandler = FormActionHandler(viewModel, context)
                    composer.h0(actionHandler)
                }
                FormUi.FormFooter(
                    state,
                    viewModel,
                    formHolder,
                    focused,
                    actionHandler as Function2<*, *, *>,
                    composer,
                    6
                )
                composer.q(false)
            }
            // Matches the outer column node opened before the rows.
            composer.q(true)

            val holderViewModel = formHolder.viewModel
            // Fixed forms in formHolder read fixedMessages.text; all others read messages.text.
            val message = u2.b_2.e(
                if (formHolder.state.fixedForm) holderViewModel.fixedMessages.text else holderViewModel.messages.text,
                null,
                null,
                composer,
                48,
                2
            )
            val event = state1.value
            val eventChanged = composer.g(state1) or composer.i(state) or composer.g(listState)
            var eventEffect = composer.K()
            if (eventChanged || eventEffect === emptySlot) {
                // CoroutineTask gets state, listState and state1. It is passed to k0_2.f with the
                // current event as the first argument. The three effects after it follow the same
                // pattern, each with its own first argument.
                eventEffect = CoroutineTask(state, listState, state1, null, 5)
                composer.h0(eventEffect)
            }
            u2.k0_2.f(event, eventEffect as Function2<*, *, *>, composer)

            val focusChanged = composer.i(state) or composer.g(listState) or composer.g(headers)
            var focusEffect = composer.K()
            if (focusChanged || focusEffect === emptySlot) {
                // Shares pullRefreshOnStart and the header holder with the rest of the screen. It
                // is rebuilt when state, listState or headers changed, and focusKey is passed with
                // it.
                focusEffect = ScrollToFocusEffect(state, listState, pullRefreshOnStart, headers, null)
                composer.h0(focusEffect)
            }
            u2.k0_2.f(focusKey, focusEffect as Function2<*, *, *>, composer)

            val messageText = message.value
            val messageChanged = composer.g(message) or composer.i(owner)
            var messageEffect = composer.K()
            if (messageChanged || messageEffect === emptySlot) {
                // Captures owner and the message state. It is rebuilt when either changed, and the
                // current message text is passed alongside it.
                messageEffect = androidx.lifecycle.r_2(owner, message, null, 7)
                composer.h0(messageEffect)
            }
            u2.k0_2.f(messageText, messageEffect as Function2<*, *, *>, composer)

            val scrollTarget = pullRefreshOnStart.value
            val scrollChanged = composer.g(message) or composer.i(state) or composer.g(listState)
            var scrollEffect = composer.K()
            if (scrollChanged || scrollEffect === emptySlot) {
                // Gets state, listState, message and the pullRefreshOnStart holder. The holder's
                // current value is passed alongside it.
                scrollEffect = androidx.lifecycle.o0_2(state, listState, message, pullRefreshOnStart, null, 7)
                composer.h0(scrollEffect)
            }
            u2.k0_2.f(scrollTarget, scrollEffect as Function2<*, *, *>, composer)
        } else {
            // Reached only when N returned false at the top, so nothing above runs on this pass.
            composer.Q()
        }
    }
}
