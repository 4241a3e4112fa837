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

/**
 * Shared Gson instance used by fromJson and toJson, with the adapters from ServerSettings
 * registered on top of the options below.
 */
val gson: Gson = buildGson()

private fun buildGson(): Gson {
    val builder = GsonBuilder()
    // Null properties are written as JSON null instead of being left out.
    builder.serializeNulls()
    builder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
    // Lenient mode accepts malformed JSON such as unquoted names or single-quoted strings.
    builder.setLenient()

    for (gsonSetting in ServerSettings.settings) {
        builder.registerTypeAdapter(gsonSetting.type(), gsonSetting.adapter())
    }

    return builder.create()
}

internal fun ApxType.applyPaymentForm(form: PaymentForm?) {
    if (form != null) {
        val extents = form.getExtents()

        if (extents != null) {
            for (f in getApxFields().orEmpty()) {
                if (f == null || f.getId() == null) continue
                // A field whose key is missing gets an empty string, overwriting its earlier
                // value. For example, id 7 reads the "Extent-7" entry.
                f.setValue(extents["Extent-${f.getId()}"].orEmpty())
            }
        }

        // Calendar and amount are copied even when the form has no extents.
        setCalendar(form.getCalendar())
        setAmount(form.getAmount())

        // Fields named FLIST_/FVISIBLE_/FEDITABLE_<name> set the default value,
        // visibility or editability of the field <name>.
        for (f in getApxFields().orEmpty().filterNotNull()) {
            val fShortName = f.getShortName()
            if (fShortName != null && fShortName.startsWith("FLIST_")) {
                val orderName = fShortName.removePrefix("FLIST_")
                // This runs after the extents are applied, so the default comes from the freshly
                // read value. Only the first field with the matching name is updated, and nothing
                // happens if there is none.
                getApxFields()
                    .orEmpty()
                    .firstOrNull { it?.getShortName() == orderName }
                    ?.setDefVal(f.getValue().orEmpty())
            } else if (fShortName != null && fShortName.startsWith("FVISIBLE_")) {
                val orderName = fShortName.removePrefix("FVISIBLE_")
                // Any non-empty value other than "0" counts as visible, so "1" or "false" both
                // give YES.
                val visible = (f.getValue() != null
                        && !f.getValue().orEmpty().isEmpty()
                        && "0" != f.getValue())
                val flagStr = if (visible) "YES" else "NO"

                getApxFields()
                    .orEmpty()
                    .firstOrNull { it?.getShortName() == orderName }
                    ?.let {
                        addOrReplaceParam(it, ApxParam("VISIBLE", flagStr))
                    }
            } else if (fShortName != null && fShortName.startsWith("FEDITABLE_")) {
                val orderName = fShortName.removePrefix("FEDITABLE_")
                val editable = (f.getValue() != null
                        && !f.getValue().orEmpty().isEmpty()
                        && "0" != f.getValue())
                val flagStr = if (editable) "YES" else "NO"

                getApxFields()
                    .orEmpty()
                    .firstOrNull { it?.getShortName() == orderName }
                    ?.let {
                        addOrReplaceParam(it, ApxParam("EDITABLE", flagStr))
                    }
            }
        }
    }
}

internal fun ApxType.buildDescription(): String {
    val lines = mutableListOf<String>()
    // Mandatory fields come first, then the optional ones below, each in field order.
    val visibleNotOptional = getApxFields()
        .orEmpty()
        .filterNotNull()
        .filter { !it.hasUrlParam() && !it.isOptional() && !it.isMissingListValue() && it.isVisible() }

    for (field in visibleNotOptional) {
        // A null value prints as "null".
        val rawValue = field.getValue().toString()
        val formatted = field.getName()
            ?.takeIf { it.trim().isNotEmpty() }
            ?.let { "$it: $rawValue" }
            ?: rawValue
        lines.add(formatted)
    }

    val optionalVisibleEditable = getApxFields()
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
        val rawValue = field.getValue().toString()
        val formatted = field.getName()
            ?.takeIf { it.trim().isNotEmpty() }
            ?.let { "$it: $rawValue" }
            ?: rawValue
        lines.add(formatted)
    }

    return lines.joinToString("\n")
}

internal fun Finances.findFinanceByPeriod(period: Int): Finance? {
    // Returns the first entry for the period, or null when none matches.
    return getFinances()
        .orEmpty()
        .firstOrNull { it != null && it.getPeriod() == period }
}

fun String.fromJson(
    clazz: Class<*>,
): Any? {
    val type = TypeToken.get(clazz).type
    return gson.fromJson(this, type)
}


/**
 * If a param with the same name exists, its value object is changed in place. Otherwise the new
 * param is appended. Null entries are dropped from the list that is set back.
 */
private fun addOrReplaceParam(field: ApxField, newParam: ApxParam) {
    var currentParams = field.getApxParams().orEmpty().filterNotNull()
    val existing = currentParams.firstOrNull { it.getName() == newParam.getName() }
    val updatedParams = if (existing == null) {
        currentParams + newParam
    } else {
        existing.setValue(newParam.getValue())
        currentParams.map { it }
    }
    field.setApxParams(updatedParams)
}

fun Any?.toJson(): String {
    return gson.toJson(this)
}
