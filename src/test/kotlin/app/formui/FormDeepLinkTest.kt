package app.formui

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.forms2Shown
import testing.waitFor

/** Issue 7: a form link from outside the app (a message's or a push's app://portal.example/app/… link) opens its form. */
@RunWith(RobolectricTestRunner::class)
class FormDeepLinkTest {
    @Test
    fun linkOpensItsFormThroughTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://portal.example/app/check-app")).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(target) as Class<android.app.Activity>, link).setup().get()
        waitFor(stepMs = 200) { forms2Shown(screen.window.decorView).takeIf { "Количество" in it } }
    }
}
