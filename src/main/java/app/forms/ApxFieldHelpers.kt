package app.forms

import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.ApxField

val SUPPORTED_TYPES = listOf("NUMBER", "STRING", "DATE")

fun ApxField.getApxParamValue(paramName: String): String? {
    return apxParams?.find { it?.name == paramName }?.value
}

/**
 * Both the stored names and the lookup key are uppercased, so a match ignores case; empty
 * names are skipped and a repeated name keeps its last value.
 */
fun ApxField.getApxParamValueIgnoreCase(paramName: String): String {
    return apxParams
        ?.mapNotNull { param -> param?.name?.takeIf { it.isNotEmpty() }?.let { it.uppercase() to param?.value } }
        ?.toMap()
        ?.get(paramName.uppercase())
        ?: ""
}

// True when the value is empty or, for a LIST field, is not one of the options listed in defVal.
fun ApxField.isValueAllowed(): Boolean {
    if (value.isNullOrEmpty()) return true
    // Any non-empty value of a type other than LIST counts as not allowed.
    if (dataType != "LIST") return false
    // For example defVal "A;;b" yields options A and b, matched case-insensitively.
    val allowedValues = (defVal ?: "")
        .split(";")
        .filter { it.isNotEmpty() }
    return !allowedValues.any { it.uppercase() == value?.uppercase() }
}

fun ApxField.isOptionEnabled(): Boolean {
    // A null opt counts as enabled.
    return opt?.uppercase().let { it != "NO" }
}

fun ApxField.getBooleanParam(paramName: String, default: Boolean): Boolean {
    // A missing value, or anything other than YES or NO, yields the default.
    return when (getApxParamValueIgnoreCase(paramName).uppercase()) {
        "NO" -> false
        "YES" -> true
        else -> default
    }
}

fun AbonentService.isFormComplete(): Boolean {
    // A service with no apxType is complete.
    val apxType = apxType ?: return true
    for (field in apxType.apxFields ?: emptyList()) {
        if (field == null) continue
        if (field.opt.isNullOrEmpty() && field.value.isNullOrEmpty()) return false
        // An opt NO field fails when its value is empty or, for LIST, outside the options.
        if (field.opt?.uppercase() == "NO" && field.isValueAllowed()) return false
    }
    return true
}

fun ApxField.isFieldVisible(): Boolean {
    // A URL param keeps the field visible even when VISIBLE is NO.
    return getBooleanParam("VISIBLE", true) || getApxParamValueIgnoreCase("URL").isNotEmpty()
}
