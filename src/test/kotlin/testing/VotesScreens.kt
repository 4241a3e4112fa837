package testing

import app.form.RecyclerFragment
import app.items.ItemViewHolder
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The shown row of a poll screen's list whose name is [name]. */
fun RecyclerFragment.votesRow(name: String): ItemViewHolder? = (0 until (recyclerView?.adapter?.itemCount ?: 0))
    .map { recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
    .firstOrNull { it?.name?.text?.toString() == name }

/** Clicks the unlock keypad's key that shows [key] on the screen under [root] (SecureFragment's PIN check). */
fun gateKey(root: android.view.View, key: String) = composeNodes(gateLayout(root)).first { node ->
    node.config.getOrNull(SemanticsActions.OnClick) != null &&
        composeSubtree(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == key } }
}.config[SemanticsActions.OnClick].action!!.invoke()

/**
 * Measures and lays out the Compose views under [root] as a drawn frame would: under Robolectric nothing is drawn, so a
 * change inside a Compose view of fixed size (the unlock dialog coming back after an answer) stays unmeasured, and its
 * lazy grid composes no key. Returns [root].
 */
fun gateLayout(root: android.view.View): android.view.View = root.also { v ->
    if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
    if (v is android.view.ViewGroup) (0 until v.childCount).forEach { gateLayout(v.getChildAt(it)) }
}

/**
 * Signs in as the PIN_LOCK user (1000017), opens the votes from services' first row and passes the biometric prompt:
 * the host and the check's view once its keypad shows.
 */
fun gateScreen(): Pair<ru.sellenex.android.app.ui.HostFragmentActivity, android.view.View> {
    val host = mainScreen("+79000000017", "secret17")
    val services = host.show<app.ui6.ServicesFragment>(app.button.ScreenState.DETAILS)
    waitFor { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }.rootLayout.performClick()
    val gate = host.current<app.ui6.VotesFragment>().requireView()
    waitFor { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() }
    org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    waitFor { pushComposeTexts(gateLayout(gate)).takeIf { "Назад" in it } }
    return host to gate
}
