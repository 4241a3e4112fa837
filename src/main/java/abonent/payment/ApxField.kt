package abonent.payment

import android.text.TextUtils
import java.util.Locale
import ru.sellenex.kmp.rpc.rpcmobile.ApxField

// ==================== ALLOWED_TYPES ====================

val ALLOWED_TYPES = listOf("NUMBER", "STRING", "DATE")

// ==================== ApxField ====================

/**
 * Returns the value of the first param whose name matches [name] case-insensitively
 * and whose value is not empty, or an empty string.
 */
internal fun ApxField.getParamValue(name: String): String {
	// Both sides are uppercased with the default locale, so matching ignores case. Params with an
	// empty value are skipped, so a later match can be returned.
	val target = name.uppercase(Locale.getDefault())
	val matchingParams = apxParams
	if (matchingParams != null) for (param in matchingParams) {
		if (param?.name != null && !param.value.isNullOrEmpty() && param.name?.uppercase(Locale.getDefault()) == target) {
			return param.value ?: ""
		}
	}
	return ""
}

// ==================== ApxField.isVisible ====================

internal fun ApxField.isVisible(): Boolean =
	getBooleanParam("VISIBLE", true) || getParamValue("URL").isNotEmpty()

// ==================== isOptional ====================

internal fun ApxField.isOptional(): Boolean =
	opt?.uppercase() != "NO"

// ==================== ApxField.getBooleanParam ====================

/**
 * Reads a "YES"/"NO" param; any other or missing value yields [defaultValue].
 */
internal fun ApxField.getBooleanParam(name: String, defaultValue: Boolean): Boolean {
	val value = getParamValue(name)
	// Matching is case-insensitive, so "yes" and "No" are accepted.
	if (value.isNotEmpty()) {
		when (value.uppercase(Locale.getDefault())) {
			"NO" -> return false
			"YES" -> return true
		}
	}
	return defaultValue
}

// ==================== ApxField.getHasImageParam ====================

internal fun ApxField.hasUrlParam(): Boolean =
	apxParams?.firstOrNull { it?.name == "URL" }?.value != null

// ==================== ApxField.isMandatoryListEmpty ====================

/**
 * True when the value is empty, or for a LIST field when the value is not one of
 * the ";"-separated options in `defVal`.
 */
internal fun ApxField.isMissingListValue(): Boolean {
	// An empty value counts as missing whatever the data type.
	if (value.isNullOrEmpty()) return true
	// A non-LIST field that has a value is never empty.
	if (dataType != "LIST") return false
	// A null defVal gives no options: "".split gives [""], which is trimmed to [], so any LIST
	// value counts as empty.
	val defVal = defVal ?: ""
	// Only trailing empty entries are dropped, e.g. "a;;b;;" gives ["a", "", "b"].
	val rawItems = defVal.split(";").let { parts ->
		var lastNonBlank = -1
		for (index in parts.indices.reversed()) {
			if (parts[index].isNotEmpty()) {
				lastNonBlank = index
				break
			}
		}
		parts.take(lastNonBlank + 1)
	}
	val listValues = rawItems.toMutableList()
	// Compared with Locale.ROOT, so value "abc" matches option "ABC". Empty options never match a
	// non-empty value.
	val valueIndex = listValues.indexOfFirst { item ->
		when {
			TextUtils.isEmpty(item) && TextUtils.isEmpty(value) -> true
			TextUtils.isEmpty(item) -> false
			else -> item.toString().uppercase(Locale.ROOT) == value?.uppercase(Locale.ROOT)
		}
	}
	return valueIndex == -1
}
