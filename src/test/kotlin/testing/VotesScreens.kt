package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.form.RecyclerFragment
import app.items.ItemViewHolder
import org.robolectric.shadows.ShadowBiometricPrompt

/** Taps the Compose key under [root] that shows [text] (its clickable node's OnClick); false while none is shown. */
fun votesTapKey(root: View, text: String): Boolean {
    fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)
    fun find(n: SemanticsNode): SemanticsNode? =
        n.children.firstNotNullOfOrNull(::find) ?: n.takeIf { SemanticsActions.OnClick in it.config && text in texts(it) }
    fun walk(v: View): SemanticsNode? = (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
    val key = walk(root) ?: return false
    key.config[SemanticsActions.OnClick].action!!.invoke()
    return true
}

/** Answers the biometric prompt that androidx.biometric has put up, once there is one, as a recognized finger. */
fun votesPassBiometricPrompt() {
    waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
}

/** The shown row of a poll screen's list whose name is [name]. */
fun RecyclerFragment.votesRow(name: String): ItemViewHolder? = (0 until (recyclerView?.adapter?.itemCount ?: 0))
    .map { recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
    .firstOrNull { it?.name?.text?.toString() == name }
