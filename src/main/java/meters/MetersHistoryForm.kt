/*
 * Builds the meters history form for one address and one year, and fills a single meter's fields
 * inside a form scope. History items are narrowed to the address, the years are derived from them,
 * and one year is picked. Depending on the shared viewOption, the items are then laid out as a
 * list or grouped by month, and the form is given a VERSION parameter when it lacks one.
 */
package meters

import app.util2.randomId
import app.form.meter.MeterHistoryForm
import app.serializers.GxAddressFine
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.api.form.dsl.GxFormFieldsScope

object MetersHistoryForm {
    /**
     * This shared mutable setting is read on every build. Any value other than LIST selects the
     * month-grouped layout.
     */
    var viewOption = ViewOption.LIST

    internal fun buildMetersHistoryForm(
        addressId: String?,
        year: String,
        meters: List<MeterHistoryItem>,
        addresses: List<GxAddressFine>
    ): GxForm {
        var addrId = addressId
        // Items are kept by equality with addressId, so a null addressId matches only a null
        // address id.
        val filteredMeters = meters.filter {
            val muiAddressId = it.meters.addressItem.id
            muiAddressId == addrId
        }
        val allDates = filteredMeters.map {
            val localDate = it.date.date
            localDate
        }
        val allYears = allDates.map {
            val localYear = it.year
            localYear
        }
        val distinctYears = allYears.distinct()
        val allYearsStrings = distinctYears.sortedDescending().map { it.toString() }

        // An empty year selects the newest year. With no matching items, year becomes null and
        // nothing is displayed.
        val year = year.ifEmpty {
            val firstOrNull = allYearsStrings.firstOrNull()
            firstOrNull
        }

        val displayedItems = filteredMeters
            .filter {
                val localYear = it.date.date.year
                localYear.toString() == year
            }

        val formState = when (viewOption) {
            ViewOption.LIST -> {
                val selectedMeterIds: List<String> = displayedItems.map {
                    it.meter.id
                }.distinct()
                // The list layout receives the unfiltered meters plus the ids of the meters shown
                // for the selected year, each id once.
                GxDsl.form(
                    "METERS_HISTORY_FORM_ID",
                    MeterHistoryForm(
                        selectedMeterIds,
                        meters,
                        addresses,
                        addrId,
                        allYearsStrings,
                        year,
                        displayedItems
                    ),
                )

            }

            else -> {
                val itemsByMonths = displayedItems.groupBy {
                    val month = it.month
                    month
                }
                GxDsl.form("METERS_HISTORY_FORM_ID") {
                    meters(
                        meters = meters,
                        addresses = addresses,
                        currentAddressId = addrId,
                        allYears = allYearsStrings,
                        currentYear = year,
                        itemsByMonths = itemsByMonths
                    )

                }

            }
        }

        // Добавим версию формы, если она отсутствует
        if (formState.formParams?.getParamByString("VERSION") == null) {
            formState.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
        }

        return formState
    }

}

fun GxFormFieldsScope.fillMeterFields(
    showPrev: Boolean,
    meterGroup: MetersItem,
    meter: MeterItem
) {

    // This is true only when the group holds exactly one meter.
    val hasSingleMeter = meterGroup.meters.list.size == 1

    label(id = meter.id + randomId(),
        init = MeterItemLabelConfigurer(hasSingleMeter, meterGroup, meter, showPrev))


    // Если есть ошибка выводим предупреждение, или действие которое устраняет ее
    val verificationExceeded = meter.verificationExceeded
    val action = meter.action
    val verificationTextLong = meter.verificationTextLong

    // A warning tied to the action needs exceeded verification, an action and a long text.
    // Exceeded verification without an action shows the long text alone. Otherwise any present
    // action is shown, including when verification is exceeded but the long text is null.
    if (verificationExceeded && action != null && verificationTextLong != null) {
        warning(action.name, init = MeterLineRenderer(meter, 3))

    } else if (verificationExceeded && verificationTextLong != null) {
        warning(verificationTextLong)

    } else if (action != null) {
        action(action.name, init = MeterLineRenderer(meter, 4))

    }
}
