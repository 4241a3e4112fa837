/*
 * Dispatches a three-argument callback, chosen by the integer kind fixed at construction, to one
 * of eight bodies that read four captured values and the three call arguments through unchecked
 * casts. Kind 0 handles one markup element's attribute map and records favicon and Open Graph
 * values into shared Ref.ObjectRef holders. The other kinds take a scope or content lambda, a
 * Composer and an int of flags; each of them except kind 6 calls composer.shouldExecute first and,
 * when it returns false, only calls skipToGroupEnd. Captures and arguments must match the kind,
 * since a mismatched type throws ClassCastException.
 */
package app.coroutine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.animation.AnimatedVisibilityScope as VisibilityScope
import app.button.ImageContent
import app.compose.lambda.ComposeUtils
import app.form2.FormBackgroundViewModel
import app.form2.FormUi
import app.form2.GxFormParted
import app.form3.FormFieldComposables
import app.lambdas2.Arrangement2
import androidx.compose.foundation.layout.RowScope as ButtonScope
import androidx.compose.foundation.layout.ColumnScope as CardScope
import app.lambdas2.ColumnLayout
import app.root.RootConfig
import app.runtime.AppRequest
import app.runtime.AppSessionController
import app.runtime.GxFormViewModel
import app.ui.components.SwitchLambda
import app.ui4.ActionButton
import app.ui4.ButtonLabel
import app.ui5.AppRootScreens
import app.ui5.GxStateLauncher
import app.util2.AppRootLambda
import app.style.StyleKit as AppTheme
import ui.Modifiers as ComposeNodes
import app.util2.ComposeStates
import app.util2.NavigationItem
import node.NodeSetters
import app.util2.StateSelectLambda
import app.util2.StateTabLambda
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import u2.*
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment

// Runs one of several composable lambda bodies, selected by kind.
internal class ComposeLambdaWrapper(
    private val kind: Int,
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Any kind outside 0 to 6, negative values included, falls through to the last branch and
     * draws the drawer screen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val tagAcc = capture1 as Ref.ObjectRef<Any?>
                val hrefAcc = capture2 as Ref.ObjectRef<Any?>
                val descAcc = capture3 as Ref.ObjectRef<Any?>
                val titleAcc = capture4 as Ref.ObjectRef<Any?>
                val name = p1 as String
                val attributes = p2 as Map<String, Any?>
                val isEndElement = p3 as Boolean
                // Only the first matching branch runs per call, and each holder is overwritten on
                // every match, so if og:title appears twice the second content wins. The favicon
                // needs rel "icon", the exact class shown and an href key, and its href is stored
                // even when that value is null, while the meta branches need non-null content.
                if (attributes.containsKey("rel") && attributes.containsKey("class") && attributes.containsKey("href") && attributes["rel"] == "icon" && attributes["class"] == "js-site-favicon") {
                    tagAcc.element = attributes["href"]
                } else if (attributes.containsKey("property") && attributes.containsKey("content") && attributes["property"] == "og:image" && attributes["content"] != null) {
                    hrefAcc.element = attributes["content"]
                } else if (attributes.containsKey("property") && attributes.containsKey("content") && attributes["property"] == "og:description" && attributes["content"] != null) {
                    descAcc.element = attributes["content"]
                } else if (attributes.containsKey("property") && attributes.containsKey("content") && attributes["property"] == "og:title" && attributes["content"] != null) {
                    titleAcc.element = attributes["content"]
                }
                Unit
            }
            1 -> {
                val viewModel = capture1 as FormBackgroundViewModel
                val fieldW = capture2 as GxFormField
                val formW = capture3 as GxForm
                val modifiersW = capture4 as List<Any?>
                val content = p1 as Function4<Any?, Any?, Any?, Any?, Unit>
                val composer = p2 as Composer
                val flags = p3 as Int
                var effectiveFlags = flags
                // When bits 1–2 (mask 6) are unset, set 4 if composer.changedInstance(content) is true, else 2;
                // for example, flags 0 becomes 4 or 2.
                if ((effectiveFlags and 6) == 0) {
                    effectiveFlags = effectiveFlags or (if (composer.changedInstance(content)) 4 else 2)
                }
                // The body runs only when shouldExecute returns true; otherwise skipToGroupEnd
                // skips the rest of this group.
                if (composer.shouldExecute((effectiveFlags and 0x13) != 18, effectiveFlags and 1)) {
                    // Only bits 1 to 3 of effectiveFlags survive the shift by 15 and the mask; for
                    // example, effectiveFlags 4 gives 131072.
                    FormUi.formField(viewModel, fieldW, formW, modifiersW, content, composer, 458752 and (effectiveFlags shl 15))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val blockContent = capture1 as Function2<Any?, Any?, Unit>
                val currentState = capture2 as GxStateDestination
                val fieldsFooterPart = capture3 as GxFormParted
                val formDescription = capture4 as String
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // blockContent always runs first, with 0 as its second argument, whatever the
                    // footer conditions below.
                    blockContent.invoke(composer, 0)
                    // The separator and description footer are drawn only for the REGULAR
                    // destination on a form that is not fixed, has an empty fieldsFooter and is
                    // not simple; any other case opens and closes an empty group instead.
                    if (currentState == GxStateDestination.REGULAR && !fieldsFooterPart.fixedForm) {
                        // Each path opens as many replace groups as it later closes: this outer
                        // group is closed by the final endReplaceGroup and the inner one just
                        // before it, and the else branches open one group each so the count still
                        // matches.
                        composer.startReplaceGroup(-553321830)
                        if (fieldsFooterPart.fieldsFooter.isEmpty() && !fieldsFooterPart.isSimple) {
                            composer.startReplaceGroup(-553212369)
                            val modifier = Modifier
                            ActionButton.separator(0f, 0, 6, 0L, AppTheme.styled(modifier, composer), composer)
                            val columnScope = Arrangement2.vertical
                            val columnModifier = AppTheme.styled(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), composer)
                            val measurePolicy = ColumnLayout.policy(columnScope, Alignment.Top, composer, 6)
                            val keyHash = composer.compoundKeyHash.hashCode()
                            val localMap = composer.currentCompositionLocalMap
                            val materialized = ComposeNodes.materialize(columnModifier, composer)
                            val factory = NodeSetters.factory
                            // Column layout node: create or reuse, then apply its properties.
                            composer.startNode()
                            // Inserting means the node is being composed for the first time, so it
                            // is created; on later passes the node already in the tree is reused.
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            ComposeStates.update(measurePolicy, NodeSetters.measurePolicy, composer)
                            ComposeStates.update(localMap, NodeSetters.locals, composer)
                            val setKeyHash = NodeSetters.keyHash
                            // The next call runs only while inserting or when the remembered value
                            // differs from keyHash, so recompositions with an unchanged hash skip
                            // it.
                            if (composer.inserting || composer.rememberedValue() != keyHash) {
                                org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setKeyHash)
                            }
                            ComposeStates.update(materialized, NodeSetters.modifier, composer)
                            FormFieldComposables.renderDescription(formDescription, null, null, 0L, null, false, composer, 0, 62)
                            composer.endNode()
                        } else {
                            composer.startReplaceGroup(-569199379)
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-569199379)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val authMethod = capture1 as String
                val wizardViewModel = capture2 as FormBackgroundViewModel
                val username = capture3 as String
                val password = capture4 as Function0<Unit>
                val sheetScope = p1 as CardScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    FormUi.sheetContent(authMethod, wizardViewModel, username, password, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // In this kind every capture may be null.
                val photoUrl = capture1 as String?
                val logoutTitle = capture2 as String?
                val isLoading = capture3 as Boolean?
                val buttonAction = capture4 as String?
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // A non-empty photoUrl draws the photo; a null or empty one draws the "Logout"
                    // image with logoutTitle, falling back to "Выход" when that title is null.
                    if (!photoUrl.isNullOrEmpty()) {
                        composer.startReplaceGroup(1521428728)
                        // isLoading == false is true only for a non-null false, so a null
                        // isLoading passes false, the same as true.
                        ImageContent.renderImage(photoUrl, null, androidx.compose.foundation.layout.a_2.q(Modifier, 0f, 0f, 12, 0f, 11), 0L, 0f, 0, isLoading == false, null, composer, 432, 184)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1521258724)
                        ImageContent.renderImage("Logout", null, null, 0L, 0f, 0, false, logoutTitle ?: "Выход", composer, 0, 126)
                        composer.endReplaceGroup()
                    }
                    // An empty buttonAction counts as absent: "" gives a null label and draws no
                    // text, but a group is still opened and closed so both paths keep the same
                    // structure.
                    val label: String? = if (buttonAction.isNullOrEmpty()) null else buttonAction
                    if (label == null) {
                        composer.startReplaceGroup(1521707820)
                    } else {
                        composer.startReplaceGroup(1521707821)
                        ButtonLabel.label(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val request = capture1 as AppRequest
                val states = capture2 as List<Any?>
                val onNavigate = capture3 as Function1<Any?, Unit>
                val imageMap = capture4 as Map<String, String?>
                val onClickScope = p1 as ButtonScope
                val composer = p2 as Composer
                val flags = p3 as Int
                var effectiveFlags = flags
                if ((effectiveFlags and 6) == 0) {
                    // Unlike kind 1 and the last branch, the added bit here depends on whether
                    // onClickScope changed, not on a content lambda.
                    effectiveFlags = effectiveFlags or (if (composer.changed(onClickScope)) 4 else 2)
                }
                if (composer.shouldExecute((effectiveFlags and 0x13) != 18, effectiveFlags and 1)) {
                    // The current navigation entry is collected as state, so isSelected below
                    // compares against its latest value.
                    val stateFlow = ComposeStates.collect(request.navigation().currentEntry, composer, 0)
                    // At most five states get items; a shorter list draws one item per state, and
                    // an empty one draws none.
                    for (state in states.take(5)) {
                        // A state is selected when its route equals the route of the current
                        // entry's view model; a null entry or null state makes the right side
                        // null.
                        val isSelected = (state as GxState).route == (stateFlow.value as GxFormViewModel?)?.state?.route
                        val onClick = composer.changed(onNavigate) or composer.changedInstance(state)
                        var actionOnClick = composer.rememberedValue()
                        // The click lambda is rebuilt when onNavigate or this state has changed,
                        // or when nothing is remembered yet; otherwise the remembered one is
                        // reused.
                        if (onClick || actionOnClick === androidx.compose.runtime.Composer.Empty) {
                            actionOnClick = StateSelectLambda(onNavigate, state, 0)
                            composer.updateRememberedValue(actionOnClick)
                        }
                        NavigationItem.render(onClickScope, isSelected, actionOnClick as Function0<Unit>, ComposeUtils.rememberOrUpdate(-446027003, StateTabLambda(state, imageMap, 0), composer), null, ComposeUtils.rememberOrUpdate(-1171118942, AppRootLambda(state, 0), composer), false, null, composer, (effectiveFlags and 0xe) or 0x1b0c00)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val coroutineScope = capture1 as CoroutineScope
                val request = capture2 as AppRequest
                val states = capture3 as List<Any?>
                val imageMap = capture4 as Map<String, String?>
                val visibilityScope = p1 as VisibilityScope
                val composer = p2 as Composer
                val flags = p3 as Int
                // This branch has no shouldExecute gate, so it runs on every invocation.
                val applicationContext = composer.consume(androidx.compose.ui.platform.LocalContext)
                // The launcher passed to bottomBar is recreated only on first composition or when
                // the coroutine scope, request or context instance changes.
                val onNavigate = composer.changedInstance(coroutineScope) or composer.changedInstance(request) or composer.changedInstance(applicationContext)
                var routeChanged = composer.rememberedValue()
                if (onNavigate || routeChanged === androidx.compose.runtime.Composer.Empty) {
                    routeChanged = GxStateLauncher(coroutineScope, request, applicationContext, 0)
                    composer.updateRememberedValue(routeChanged)
                }
                AppRootScreens.bottomBar(routeChanged as Function1<Any?, Unit>, request, states, imageMap, composer, 0)
            }
            else -> {
                val request = capture1 as AppRequest
                val rootConfig = capture2 as RootConfig
                val drawerState = capture3 as androidx.compose.material3.DrawerState
                val coroutineScope = capture4 as CoroutineScope
                val content = p1 as Function4<Any?, Any?, Any?, Any?, Unit>
                val composer = p2 as Composer
                val flags = p3 as Int
                var effectiveFlags = flags
                if ((effectiveFlags and 6) == 0) {
                    effectiveFlags = effectiveFlags or (if (composer.changedInstance(content)) 4 else 2)
                }
                if (composer.shouldExecute((effectiveFlags and 0x13) != 18, effectiveFlags and 1)) {
                    // The session controller must be an AppSessionController or the cast throws; a
                    // new GxState() is built on each run, and the content lambda is wrapped with
                    // the scope and drawer state in a SwitchLambda that goes through
                    // ComposeUtils.rememberOrUpdate.
                    AppRootScreens.drawerScreen(request.session.controller as AppSessionController, rootConfig, request, GxState(), drawerState, ComposeUtils.rememberOrUpdate(1171795638, SwitchLambda(content, coroutineScope, drawerState, 9), composer), composer, 196608)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
