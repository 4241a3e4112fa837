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
