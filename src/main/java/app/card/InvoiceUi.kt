// LayoutWeightElement is internal to the Compose layout module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card

import u2.*
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.f1_2
import app.cards.ActionType
import app.detailcard.CallbackFunction
import app.formui.addTo
import app.requests.model.CallbackAdapter
import app.theme.AppTheme
import app.ui2.FormComposeLambda
import app.ui2.UiBlockLambda
import app.util2.AppComponent
import com.facebook.shimmer.ShimmerFrameLayout
import app.binding.ActionViews
import abonent.payment.ServiceKind
import q2.i9_2
import material.Texts
import androidx.compose.material3.ColorScheme
import app.ui4.A
import ru.sellenex.kmp.rpc.urequest.RService
import app.lambdas2.k1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.material3.LocalColorScheme
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/**
 * Composable content built once at file load from UiBlockLambda kind 4; loadingContent below uses
 * kind 5.
 */
val placeholderContent = c3.s_2(UiBlockLambda(4), false, 1240837804)

val loadingContent = c3.s_2(UiBlockLambda(5), false, 1240821845)

/**
 * Draws a header row with the address name unless the item's kind is NO_REAL. The dirty mask ORs
 * the caller's bits with 4 or 2 for a changed or unchanged item, and with 32 or 16 for the
 * modifier. With both unchanged it holds 2 and 16, whose 0x13 part is 18, so the body may be
 * skipped.
 */
fun renderItem(item: HeaderItem, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-631338646)
    val dirty = (if (composer.changedInstance(item)) 4 else 2) or changed or (if (composer.changed(modifier)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        // For NO_REAL the restart group is closed early and HeaderRestart kind 0 is registered, so
        // no node is emitted.
        if (item.lazyKind.value == AddressType.NO_REAL) {
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = HeaderRestart(item, modifier, changed, 0)
            }
            return
        }
        // Emits the layout node and applies its measure policy, locals, key hash and modifier.
        val measurePolicy = k1_2.a(Arrangement.End, Alignment.CenterVertically, composer, 54)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = h3.a_2.c(modifier, composer)
        val constructor = ComposeUiNode.Constructor
        composer.startNode()
        // A new node is created on first composition; later passes reuse the existing one.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        u2.b_2.r(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
        u2.b_2.r(locals, ComposeUiNode.SetResolvedCompositionLocals, composer)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when inserting or when it differs from the stored value.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setKeyHash)
        }
        u2.b_2.r(materialized, ComposeUiNode.SetModifier, composer)
        val name = item.address.name
        if (!(1.0f > 0.0)) {
            a2.a_2.a("invalid weight; must be greater than zero")
        }
        // The name gets weight 1 with fill, so it takes the remaining row width.
        renderText(
            name,
            AppTheme.themed(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer),
            composer,
            0,
        )
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // Normal completion registers HeaderRestart kind 1 instead of kind 0.
    val scope = composer.endRestartGroup() ?: return
    scope.d = HeaderRestart(item, modifier, changed, 1)
}

/**
 * Draws a SimpleCard in a themed container whose content is FormComposeLambda kind 2. The dirty
 * mask always sets 0x30 for the modifier, so only the card decides skipping. An unchanged card
 * gives 0x32, whose 0x13 part is 18 and allows a skip. A changed card gives 0x34, whose part is 16
 * and forces the body to run.
 */
fun renderCard(card: SimpleCard, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int) {
    var cardModifier = modifier
    composer.startRestartGroup(157040808)
    val dirty = (if (composer.changedInstance(card)) 4 else 2) or changed or 0x30
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val name = card.name
        val description = card.desc
        val destination = card.fragmentId
        val messageAction = card.messageRAction
        cardModifier = Modifier

        // The content lambda receives the card's name, description, fragment id and message
        // action, along with the card itself.
        i9_2.a(
            androidx.compose.foundation.layout.d_2.c(AppTheme.themed(cardModifier, composer), 1.0f),
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            c3.x_2.d(1147934979, FormComposeLambda(name, description, card, destination, messageAction, 2), composer),
            composer,
            12582912,
            126,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // CallbackFunction kind 6, built from the card, the changed bits and the modifier, is
        // registered as the restart action.
        scope.d = CallbackFunction(card, changed, 6, cardModifier) as (androidx.compose.runtime.Composer, Int) -> Unit
    }
}

/**
 * Draws text using the A value of the current LocalColorScheme. The dirty bits are 4 or 2 for the
 * text and 32 or 16 for the modifier, and only their 0x7e part is passed on to Texts.text.
 */
fun renderText(text: String, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1614338822)
    val dirty = changed or (if (composer.changed(text)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        Texts.text(
            text,
            modifier,
            (composer.consume(LocalColorScheme) as ColorScheme).A,
            0L,
            null,
            0L,
            null,
            0L,
            0, false, 0, 0,
            null,
            null,
            composer,
            dirty and 0x7e,
            0,
            131064,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // TextRestart kind 0 is registered as the restart action.
        scope.d = TextRestart(text, modifier, changed, 0)
    }
}

/**
 * Fetches the market service for an RService's abonent service guid while the shimmer runs. It
 * returns early when the context yields no CompositeDisposable. Otherwise a success goes to
 * ServiceCallback kind 1, which stops the shimmer and opens the invoice screen, and an error goes
 * to the adapter built from f1_2 kind 19.
 */
fun loadService(actionViews: ActionViews, service: RService) {
    // Throws if the root view is not a RelativeLayout.
    val rootLayout = actionViews.root as RelativeLayout
    val currentContext = rootLayout.context
    val serviceGuid = service.abonentServiceGuid
    // A null context throws here.
    val compositeDisposable = AppComponent.disposables(currentContext!!)
    if (compositeDisposable == null) {
        return
    } else {
        val cardManager = AppComponent.cardManager(currentContext)
        val shimmerView = actionViews.belbeVoShimmer as ShimmerFrameLayout
        shimmerView.startShimmer()

        val source = cardManager.repository.requestWithApi(ActionType.GET_SIMPLE_MARKET_SERVICE, f1_2(18, cardManager, serviceGuid))
        val callback = ServiceCallback(actionViews, 1)
        val adaptedCallback = CallbackAdapter(callback, 28)
        val errorCallback = CallbackAdapter(f1_2(19, actionViews, currentContext), 29)

        val subscription = source.subscribe(adaptedCallback, errorCallback)
        // The subscription is added to the disposables, so it ends together with them.
        subscription.addTo(compositeDisposable)
    }
}
