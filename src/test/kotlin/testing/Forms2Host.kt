package testing

import androidx.fragment.app.Fragment
import app.button.MessageHelper
import app.button.ScreenState
import androidx.compose.ui.semantics.getOrNull
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Navigates as the app does (MessageHelper.navigate) and waits for the resumed fragment of type [T] showing [state]. */
inline fun <reified T : Fragment> HostFragmentActivity.open(state: ScreenState, data: Any? = null): T {
    MessageHelper.navigate(EventBus.getDefault(), state, data)
    return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && (it as? app.form.ScreenInfo)?.state == state } }
}

/** Opens form app [appName] by its in-app link (AuthFragmentActivity → CgFormFragment) and waits until [text] shows. */
fun forms2OpenScreen(appName: String, text: String): android.view.View {
    val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("app://cabinet.example/app/$appName"))
    val screen = org.robolectric.Robolectric.buildActivity(com.telrotec.mobile.ui.AuthFragmentActivity::class.java, link).setup().get().window.decorView
    waitFor(stepMs = 200) { pushComposeTexts(screen).takeIf { text in it } }
    return screen
}

/** Types [text] into the Compose text field labelled [label] under [root] (its SetText action, as the keyboard does). */
fun forms2Type(root: android.view.View, label: String, text: String) {
    val field = composeNodes(root).first { n ->
        androidx.compose.ui.semantics.SemanticsActions.SetText in n.config &&
            composeSubtree(n).any { c -> c.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == label } }
    }
    field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
}

/** The texts the form screen [root] shows, once the state written since the last look has been applied. */
fun forms2Texts(root: android.view.View): List<String> {
    androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
    return pushComposeTexts(root)
}

/** Lets the form's field changes settle (their 800 ms debounce and the recalculation they send). */
fun forms2Settle() {
    val until = android.os.SystemClock.uptimeMillis() + 2_000
    waitFor { if (android.os.SystemClock.uptimeMillis() > until) Unit else null }
}

/**
 * The texts the form screen [root] shows once its Compose views have laid out what changed: a view whose size stays
 * measures its changed content when it is next drawn, and Robolectric draws no frames, so a form body composed after its
 * screen's first layout (e.g. in the main screen's container) would stay unmeasured and show nothing; this does the
 * draw's measure and layout first, as Compose's test rule does.
 */
fun forms2Shown(root: android.view.View): List<String> {
    fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = listOfNotNull(v as? androidx.compose.ui.platform.ViewRootForTest) +
        (if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
    roots(root).forEach { it.measureAndLayoutForTest() }
    return pushComposeTexts(root)
}
