package testing

import app.cards.CardManager
import app.util2.AppComponent
import org.robolectric.RuntimeEnvironment

/** Signs the seeded user in through LoginActivity and gives the session the main screen starts with. */
fun signedIn(): CardManager {
    signIn()
    return AppComponent.from(RuntimeEnvironment.getApplication())
}

/** Forgets the roots FileProvider cached for an earlier test's data folder (a fresh process has none). */
fun freshFileProvider() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Waits until the texts that [root] shows meet [probe]; a failure names what it shows. */
fun formsShow(root: android.view.View, probe: (List<String>) -> Boolean): List<String> =
    try { waitFor { forms2Shown(root).takeIf(probe) } } catch (e: AssertionError) { throw AssertionError(forms2Shown(root).toString(), e) }
