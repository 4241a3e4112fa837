/*
 * Shared JSON handling and payment-form helpers. A single Gson backs fromJson and toJson; it is
 * built once with nulls serialized, lenient parsing, transient and static fields skipped and the
 * adapters listed in ServerSettings. applyPaymentForm copies a PaymentForm's extents, calendar and
 * amount onto an ApxType, then applies directive fields that set other fields' defaults and their
 * VISIBLE or EDITABLE params through addOrReplaceParam. buildDescription renders the visible
 * fields as text lines, and findFinanceByPeriod looks up one Finance.
 */
package abonent.payment

import app.json.ServerSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Modifier
import ru.sellenex.kmp.rpc.rpcmobile.ApxField
import ru.sellenex.kmp.rpc.rpcmobile.ApxParam
import ru.sellenex.kmp.rpc.rpcmobile.ApxType
import ru.sellenex.kmp.rpc.rpcmobile.Finance
import ru.sellenex.kmp.rpc.rpcmobile.Finances
import ru.sellenex.kmp.rpc.rpcmobile.PaymentForm

val gson: Gson = buildGson()

private fun buildGson(): Gson {
    val builder = GsonBuilder()
    builder.serializeNulls()
    builder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
    builder.setLenient()

    for (gsonSetting in ServerSettings.settings) {
        builder.registerTypeAdapter(gsonSetting.type(), gsonSetting.adapter())
    }

    return builder.create()
}

internal fun ApxType.applyPaymentForm(form: PaymentForm?) {
    // A null form leaves the type unchanged.
    if (form != null) {
        val extents = form.extents

        if (extents != null) {
            for (f in apxFields.orEmpty()) {
                if (f == null || f.id == null) continue
                // Each field takes the extent keyed by its id; for example, id 7 reads "Extent-7",
                // and a missing key sets an empty string.
                f.value = extents["Extent-${f.id}"].orEmpty()
            }
        }

        // Calendar and amount are copied even when the form has no extents.
        calendar = form.calendar
        amount = form.amount

        // Fields named FLIST_/FVISIBLE_/FEDITABLE_<name> set the default value,
        // visibility or editability of the field <name>.
        for (f in apxFields.orEmpty().filterNotNull()) {
            val fShortName = f.shortName
            if (fShortName != null && fShortName.startsWith("FLIST_")) {
                val orderName = fShortName.removePrefix("FLIST_")
                apxFields
                    .orEmpty()
                    .firstOrNull { it?.shortName == orderName }
                    ?.defVal = f.value.orEmpty()
            } else if (fShortName != null && fShortName.startsWith("FVISIBLE_")) {
                val orderName = fShortName.removePrefix("FVISIBLE_")
                // A value of "1" gives YES, while null, empty or "0" gives NO.
                val visible = (f.value != null
                        && !f.value.orEmpty().isEmpty()
                        && "0" != f.value)
                val flagStr = if (visible) "YES" else "NO"

                apxFields
                    .orEmpty()
                    .firstOrNull { it?.shortName == orderName }
                    ?.let {
                        addOrReplaceParam(it, ApxParam("VISIBLE", flagStr))
                    }
            } else if (fShortName != null && fShortName.startsWith("FEDITABLE_")) {
                val orderName = fShortName.removePrefix("FEDITABLE_")
                val editable = (f.value != null
                        && !f.value.orEmpty().isEmpty()
                        && "0" != f.value)
                val flagStr = if (editable) "YES" else "NO"

                apxFields
                    .orEmpty()
                    .firstOrNull { it?.shortName == orderName }
                    ?.let {
                        addOrReplaceParam(it, ApxParam("EDITABLE", flagStr))
                    }
            }
        }
    }
}

/**
 * Lists required fields first, then optional ones that are editable (EDITABLE defaults to true).
 * Both groups include only visible fields for which hasUrlParam and isMissingListValue are false.
 * Each line is "name: value", for example "Phone: 123", or the bare value when the name is blank.
 */
internal fun ApxType.buildDescription(): String {
    val lines = mutableListOf<String>()
    val visibleNotOptional = apxFields
        .orEmpty()
        .filterNotNull()
        .filter { !it.hasUrlParam() && !it.isOptional() && !it.isMissingListValue() && it.isVisible() }

    for (field in visibleNotOptional) {
        // A null value prints as "null".
        val rawValue = field.value.toString()
        val formatted = field.name
            ?.takeIf { it.trim().isNotEmpty() }
            ?.let { "$it: $rawValue" }
            ?: rawValue
        lines.add(formatted)
    }

    val optionalVisibleEditable = apxFields
        .orEmpty()
        .asSequence()
        .filterNotNull()
        .filter {
            !it.hasUrlParam()
                    && it.isOptional()
                    && !it.isMissingListValue()
                    && it.getBooleanParam("EDITABLE", true)
                    && it.isVisible()
        }

    for (field in optionalVisibleEditable) {
        val rawValue = field.value.toString()
        val formatted = field.name
            ?.takeIf { it.trim().isNotEmpty() }
            ?.let { "$it: $rawValue" }
            ?: rawValue
        lines.add(formatted)
    }

    return lines.joinToString("\n")
}

/**
 * Returns the first non-null entry with the given period, or null when none matches.
 */
internal fun Finances.findFinanceByPeriod(period: Int): Finance? {
    return finances
        .orEmpty()
        .firstOrNull { it != null && it.period == period }
}

fun String.fromJson(
    clazz: Class<*>,
): Any? {
    val type = TypeToken.get(clazz).type
    return gson.fromJson(this, type)
}


/**
 * Overwrites in place the value of the first param with the same name, or appends the new one;
 * null params are dropped from the list written back.
 */
private fun addOrReplaceParam(field: ApxField, newParam: ApxParam) {
    var currentParams = field.apxParams.orEmpty().filterNotNull()
    val existing = currentParams.firstOrNull { it.name == newParam.name }
    val updatedParams = if (existing == null) {
        currentParams + newParam
    } else {
        existing.value = newParam.value
        currentParams.map { it }
    }
    field.apxParams = updatedParams
}

fun Any?.toJson(): String {
    return gson.toJson(this)
}
