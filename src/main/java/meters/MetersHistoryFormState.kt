/*
 * Keeps the selected address and year for the meter readings history form and rebuilds the form
 * from loaded readings whenever it is opened or a selector changes. Calc first stores the new
 * selection taken from the changed field. LoadForm then reloads readings under a mutex, drops
 * selections that no longer occur in the data, and falls back to the first address and that
 * address's first-seen year. Everything is then handed to MetersHistoryForm. The view mode is
 * stored on MetersHistoryForm rather than on this instance. Other callbacks return a copy of the
 * form unchanged or an empty value list.
 */
package meters

import app.debug.createLogger
import ru.sellenex.api.form.GxPossibleValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.api.form.dsl.GxDslExtensions.toGxPossibleValue
import ru.sellenex.app.api.IGxFormStateApp
import app.session.ChequeService

class MetersHistoryFormState(val service: ChequeService) : IGxFormStateApp {

    init {
        createLogger(3, this)
    }

    override val state: GxState = GxState(
        "History",
        false,
        "История",
        "/sg/meters/history",
        "metersHistoryCalculator",
        emptyList<GxFormParam>()
    )

    /**
     * Held for the whole of loadForm, so two loads cannot interleave their checks and updates of
     * the selection.
     */
    val mutex = Mutex()

    /**
     * Null for the address and an empty string for the year mean no choice yet; loadForm replaces
     * them with defaults when data allows.
     */
    var selectedAddressId: String? = null
    var selectedYear: String = ""

    suspend fun loadForm(smart: Boolean): GxForm = mutex.withLock {
        val allReadings = service.ok.loadItems(smart)

        // Addresses are deduplicated by equality and ordered by their order value, so options[0]
        // is the lowest-ordered one.
        val options = allReadings.map { it.meters.addressItem }.distinct().sortedBy {
            it.order
        }
        // For example, a stored id A2 with options [A1, A3] is reset to null and then to A1; with
        // no readings at all it stays null.
        if (options.none { it.id == selectedAddressId }) selectedAddressId = null
        if (selectedAddressId == null && options.isNotEmpty()) selectedAddressId = options[0].id

        // Years keep their first-seen order, so the default year is that of the selected address's
        // first reading, not the latest.
        val years = allReadings.filter { it.meters.addressItem.id == selectedAddressId }
            .map { it.date.date.year.toString() }.distinct()

        // A year not found among the selected address's readings is cleared; if that address has
        // no readings, the year stays empty.
        if (selectedYear !in years) selectedYear = ""
        if (selectedYear == "" && years.isNotEmpty()) selectedYear = years[0]

        MetersHistoryForm.buildMetersHistoryForm(
            selectedAddressId,
            selectedYear,
            allReadings,
            options
        )
    }

    /**
     * Ignores the api name and parameters and always loads with smart set to true, whereas
     * selector changes load with false.
     */
    override suspend fun api(apiName: String, p: Map<String, String>): GxForm = loadForm(smart = true)

    override suspend fun calc(form: GxForm, fieldId: String?): GxForm = when (fieldId) {
        "METERS_HISTORY_ADDRESS_SELECTOR_ID" -> {
            form.getFieldById(fieldId)?.let {
                // A missing value or one that is not a possible value sets the address to null,
                // and loadForm then picks the first address.
                selectedAddressId = it.value?.toGxPossibleValue()?.id
            }
            loadForm(smart = false)
        }

        "METERS_HISTORY_YEAR_SELECTOR_ID" -> {
            form.getFieldById(fieldId)?.let {
                // An empty result makes loadForm choose the first year of the selected address.
                selectedYear = it.value?.toGxPossibleValue()?.id ?: ""
            }
            loadForm(smart = false)
        }
        // change view mode
        "METERS_HISTORY_VIEW_SELECTOR_ID" -> {
            form.getFieldById(fieldId)?.let {
                // An unmatched value leaves the current view option unchanged, but the form is
                // still rebuilt.
                val possible = ViewOption.entries.firstOrNull { pos -> pos.value == it.value }
                if (possible != null) {
                    MetersHistoryForm.viewOption = possible
                }
            }
            loadForm(smart = false)
        }

        else -> form.deepCopy()
    }

    /**
     * Edits are not recalculated here; only the selector fields handled in calc trigger a rebuild.
     */
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm = form.deepCopy()

    override suspend fun getPossibleValues(possibleName: String, fieldId: String, query: String, parentFilter: String): List<GxPossibleValue> = emptyList()

    /**
     * Only this one form id is claimed.
     */
    override fun isMyForm(formId: String): Boolean = formId in listOf("METERS_HISTORY_FORM_ID")

    /**
     * Forwards the shown form to the extension emitter without changing the selection.
     */
    override suspend fun ready(form: GxForm) {
        service.extensionEmitter.emitExtensionEvents(form)
    }
}
