package app.addresses

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.openHome
import testing.shown
import testing.visibleTexts

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    fun dump(v: View, d: String = "") {
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        println("DUMP $d${v.javaClass.simpleName} id=$id shown=${v.isShown} ${(v as? android.widget.TextView)?.text ?: ""}")
        if (v is ViewGroup) (0 until v.childCount).forEach { dump(v.getChildAt(it), "$d  ") }
    }
    @Test
    fun homeShowsAddressesAndInvoices() {
        ShadowLog.stream = System.out
        val host = openHome()
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("FRAG=" + host.shown() + " all=" + host.supportFragmentManager.fragments)
        val f = host.shown() as? app.ui6.HomeFragment
        println("ITEMS=" + f?.adapter?.items)
        println("TEXTS=" + visibleTexts(host.window.decorView))
        dump(host.window.decorView)
    }
}
