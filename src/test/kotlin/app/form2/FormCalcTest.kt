/*
 * Drives FormHandler directly on the meter-app form taken from the entry's network state. Fields
 * are set on that form, calc is called with the id of the changed field, and the test checks both
 * the returned form and whether the submit callback ran. A second test asks getPossibleValues for
 * the counter values that match a search text.
 */
package app.form2

import app.runtime.valueOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import testing.forms1OpenFormApp
import testing.runApp

/**
 * The form controller's server calls (FormHandler over the session of the form app a link opened). The Compose
 * form body that would drive them is not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
class FormCalcTest {
    @Test
    fun formIsRecalculatedAndSubmittedOnceComplete() {
        val (session, entry) = forms1OpenFormApp("meter-app")
        val form = entry.network.state.value.valueOrNull() as GxForm
        form.getFieldById("counter")!!.value = "101"
        form.getFieldById("count")!!.value = "2"
        var submitted = false
        // The callback only flips submitted: calc after count returns the recalculated form
        // without firing it, and calc after the date fires it.
        val handler = FormHandler(entry.api, session.network) { submitted = true }
        // valueOrNull()!! fails the test here if calc returns no form.
        val calculated = runApp { handler.calc(form, "count") }.valueOrNull()!!
        assertEquals("1800.00", calculated.getFieldById("total")!!.value)
        assertFalse("the required date is still empty", submitted)
        calculated.getFieldById("date")!!.value = "01.03.2027"
        runApp { handler.calc(calculated, "date") }
        assertTrue(submitted)
    }

    @Test
    fun listValuesAreSearched() {
        val (session, entry) = forms1OpenFormApp("meter-app")
        val form = entry.network.state.value.valueOrNull() as GxForm
        // With "ванн" as the search text, exactly one counter, 102 Ванная, is expected back.
        val found = runApp { FormHandler(entry.api, session.network, null).getPossibleValues(form.id!!, "counter", "", "ванн") }
        assertEquals(listOf("102 Ванная"), found.valueOrNull()!!.map { it.name })
    }
}
