package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts that the Compose screens under [view] show (their semantics trees), in screen order. */
fun forms1ComposeTexts(view: View): List<String> = when (view) {
    is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { forms1ComposeTexts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
        node.children.flatMap { texts(it) }

/**
 * waitFor for Compose screens: the main looper's clock is stepped 200 ms at a time, so the (paused) choreographer's
 * frames come while the app works in the background.
 */
fun <T> forms1WaitForFrames(timeoutMs: Long = 20_000, probe: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        probe()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("nothing came within $timeoutMs ms")
}

/**
 * Opens form app [appName] as an in-app link does (AuthFragmentActivity → CgFormFragment) and waits until its state's form is loaded
 * and (unless [title] is null) its screen shows [title]; gives the app's session and the screen's entry (the state's form session).
 */
fun forms1OpenFormApp(appName: String, title: String?): Pair<app.runtime.AppRequest, app.runtime.GxFormViewModel> {
    org.robolectric.shadows.ShadowLog.stream = System.out
    org.robolectric.shadows.ShadowChoreographer.reset() // no vsync time left over from an earlier test's clock
    org.robolectric.shadows.ShadowChoreographer.setPaused(true) // frames only as the clock steps: a spinner's animation never lets idle() end
    val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("app://cabinet.example/app/$appName"))
    val activity = org.robolectric.Robolectric.buildActivity(com.telrotec.mobile.ui.AuthFragmentActivity::class.java, link).setup().get()
    val session = { activity.supportFragmentManager.fragments.filterIsInstance<app.form.FormFragment>().firstOrNull()?.navigator }
    var shown = emptyList<String>()
    val entry = { session()?.regularDestination()?.current?.value?.takeIf { it.network.state.value is app.runtime.GxResult.Success<*> } }
    runCatching { forms1WaitForFrames { forms1ComposeTexts(activity.window.decorView).also { shown = it }.takeIf { title == null || title in it }?.let { entry() } } }
        .onFailure { throw AssertionError("'$title' not shown; shown: $shown; app: ${session()?.let { (it.formInterface.controller as app.runtime.FinancesRepository).let { c -> "${c.formStateFlow.value} ${c.resultStateFlow.value} ${c.errorStateFlow.value}" } }}; entry: ${session()?.regularDestination()?.current?.value?.let { e -> "${e.path} ${e.network.state.value} ${e.network.error.value}" }}; fragments: ${activity.supportFragmentManager.fragments}", it) }
    return session()!! to entry()!!
}
