package app.eltevan

import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import testing.mainScreen
import testing.runApp

/** The identification and recurrent-payment apps that form apps carry (ChequeService.mainStateApp/extraStateApp); a recurrent payment set up. */
@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    @Test
    fun identificationAndRecurrentOpenByRoute() {
        val service = AppComponent.from(mainScreen()).presenter.syncService
        val ident = service.mainStateApp
        assertEquals("/ident/{unp}", runApp { ident.states() }.single().route)
        val form = runApp { ident.api("IdentMain", mapOf("unp" to "4410021")) }
        assertEquals(true, ident.isMyForm(form.id!!))
        assertEquals("4410021", form.getFieldById("unp")?.value)
        val recurrent = runApp { service.extraStateApp.api("recurrentMain", emptyMap()) }
        assertEquals("recurrentMain", recurrent.id)
        // A recurrent payment is complete once its service is picked (the server's calc).
        assertEquals(false, runApp { service.extraStateApp.calc(recurrent, null) }.ready)
        recurrent.getFieldById("service")!!.value = "svc-heat"
        assertEquals(true, runApp { service.extraStateApp.calc(recurrent, "service") }.ready)
    }
}
