/*
 * Reads and writes named string parameters held by forms, containers and fields, and adds a few
 * string conversions used around them. Each GxForm, GxFormContainer and GxFormField keeps a
 * nullable list of GxFormParam entries. The receiver extensions turn a key enum into its name and
 * pass it to the shared list helpers at the end of the form section, which match names ignoring
 * case. Writers build a new list and assign it back to the property, so anyone holding the old
 * list does not see entries added or removed later. Booleans are stored as "YES" or "NO", enums by
 * constant name, and other typed values as JSON text through kotlinx.serialization, while the
 * functions at the bottom repeat these operations in a plain static form with the receiver as the
 * first argument.
 */
package ru.sellenex.api.form.dsl

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxPossibleValue

/**
 * Holds no state of its own; every function works only on the receivers and arguments it is given.
 */
object GxDslExtensions {

    // ----------------------------------------------- Form type start
    inline fun <reified T : Enum<T>> enumByNameIgnoreCase(input: String, default: T? = null) : T? {
        // Returns the first constant whose name equals the input ignoring case, so "switch"
        // matches a constant named SWITCH; when none matches, the given default is returned, and
        // that default may itself be null.
        return enumValues<T>().firstOrNull { it.name.equals(input, ignoreCase = true) } ?: default
    }

    // ----------------------------------------------- Form type end
    // ----------------------------------------------- Form start
    fun GxForm.getFieldById(id: String?): GxFormField? {
        // Ids are compared with null-aware equality, so a null id matches the first field whose id
        // is null; a null fields list or no match gives null.
        return fields?.firstOrNull { it?.id == id }
    }

    /**
     * Returns the existing container with this id, or creates one, appends it and returns that
     * same instance, so later changes made to it are part of the form.
     */
    fun GxForm.getOrNewContainer(id: String): GxFormContainer {
        val c = this.containers ?: emptyList()

        // Only the first container with the id is returned; null entries are skipped by the safe
        // call and kept when the list is rebuilt.
        val container = c.firstOrNull { it?.id == id }
        if (container != null) {
            return container
        }
        val mutable = c.toMutableList()
        val newContainer = GxFormContainer().apply {
            this.id = id
        }
        mutable.add(newContainer)
        // The new list is assigned back because the current containers value may be null and is
        // only read here.
        this.containers = mutable.toList()

        return newContainer
    }

    fun GxForm.getParam(name: GxFormParamKeyForm): String? {
        return this.formParams.getParamByString(name.name)
    }

    fun GxForm.getParamByString(name: String): String? {
        return this.formParams.getParamByString(name)
    }

    inline fun <reified T : Enum<T>> GxForm.getParamEnumOrNull(param: GxFormParamKeyForm) : T? {
        // An empty value is treated like a missing one; otherwise the stored text must name a
        // constant of T, ignoring case, or the result is null.
        val value = this.getParam(param).takeIf { !it.isNullOrEmpty() }
        // The elvis return leaves this function itself, since the expression sits directly in the
        // function body and not inside a lambda.
        return enumByNameIgnoreCase<T>(value ?: return null, null)
    }

    /**
     * Decodes the stored text as JSON into T; a missing key and text that fails to decode both
     * give null, so the two cases cannot be told apart here.
     */
    inline fun <reified T> GxForm.getParamValue(param: GxFormParamKeyForm) : T? {
        return this.getParam(param)?.let {
            runCatching {
                Json.decodeFromString<T>(it)
            }.getOrNull()
        }
    }

    /**
     * A null value removes the key instead of storing null. If encoding throws, string is null and
     * setParam still writes the key with a null value, which getParamValue then reads back as
     * null.
     */
    inline fun <reified T> GxForm.setParamValue(param: GxFormParamKeyForm, value: T?) {
        if (value == null) {
            this.removeParam(param)
            return
        }

        val string = runCatching {
            Json.encodeToString<T>(value)
        }.getOrNull()

        this.setParam(param, string)

    }

    fun GxForm.setParam(name: GxFormParamKeyForm, value: String?) {
        // createParamsByString replaces the value of an existing entry whose name matches ignoring
        // case, or appends a new entry.
        this.formParams = this.formParams.createParamsByString(name.name, value)
    }

    fun <T : Enum<T>> GxForm.setParamEnum(param: GxFormParamKeyForm, value: T?) {
        this.setParam(param, value?.name)
    }

    fun GxForm.setParamByString(name: String, value: String?) {
        this.formParams = this.formParams.createParamsByString(name, value)
    }

    /**
     * Stores the flag as "YES" or "NO", the only two texts that isParamOrNull recognises.
     */
    fun GxForm.setParam(name: GxFormParamKeyForm, value: Boolean) {
        this.formParams = this.formParams.createParamsByString(
            name = name.name,
            value = if (value) "YES" else "NO",
        )
    }

    /**
     * Removes every entry with this name, not just the first one.
     */
    fun GxForm.removeParam(name: GxFormParamKeyForm) {
        this.formParams = this.formParams.removeParam(name.name)
    }

    fun GxForm.removeParamByString(name: String) {
        this.formParams = this.formParams.removeParam(name)
    }

    /**
     * Gives true or false only when the stored text is YES or NO in any letter case; anything
     * else, including a missing key, yields defValue.
     */
    fun GxForm.isParamOrDefault(name: GxFormParamKeyForm, defValue: Boolean) : Boolean {
        return this.formParams.isParamOrDefault(name = name.name, defValue = defValue)
    }

    fun GxForm.isParamOrNull(name: GxFormParamKeyForm) : Boolean? {
        return this.formParams.isParamOrNull(name = name.name)
    }

    /**
     * Checks SHARE, then ENDPOINT, then ROUTE and takes the first one that is non-null; the form
     * counts as action-only when that value contains non-whitespace text.
     */
    fun GxForm.isActionOnly(): Boolean {
        return (this.getParam(GxFormParamKeyForm.SHARE)
            ?: this.getParam(GxFormParamKeyForm.ENDPOINT)
            ?: this.getParam(GxFormParamKeyForm.ROUTE))
            .takeIf { !it.isNullOrBlank() } != null
    }

    /**
     * The raw stored text, null when the key is missing, is handed to work unchanged, so work
     * decides how to parse it and what null means.
     */
    fun <T> GxForm.getParamWithWork(name: GxFormParamKeyForm, work: (String?) -> T?) : T? {
        return work(this.formParams.getParamByString(name.name))
    }

    fun List<GxFormParam?>?.getParamByString(name: String): String? {
        // Both names are lowercased before comparing, so "Route" and "ROUTE" find the same entry;
        // the first match wins, and a null list gives null.
        return this?.firstOrNull { it?.name?.lowercase() == name.lowercase() }?.value
    }

    /**
     * Returns a new list without null entries. An existing match is changed in place: the same
     * GxFormParam object is still in the old list, so holders of that list also see the new value.
     * A null value is stored as it is and does not remove the key.
     */
    internal fun List<GxFormParam?>?.createParamsByString(name: String, value: String?) : List<GxFormParam> {
        val mutable = this.orEmpty().filterNotNull().toMutableList()

        // Replacement ignores case, like the lookup and removal; the first entry whose name
        // differs only in case is updated rather than a new entry appended.
        val single = mutable.firstOrNull { it.name?.lowercase() == name.lowercase() }

        single?.let {
            it.value = value
        } ?: run {
            val param = GxFormParam()
            param.name = name
            param.value = value

            // New entries keep the caller's spelling of the name and go at the end of the list, so
            // existing entries keep their order.
            mutable.add(param)
        }

        return mutable.toList()
    }

    /**
     * Unlike createParamsByString, this keeps null entries. Every entry whose uppercased name
     * equals the uppercased key is removed, and a null list gives an empty list.
     */
    internal fun List<GxFormParam?>?.removeParam(name: String): List<GxFormParam?> {
        val mutable = this.orEmpty().toMutableList()
        val name = name.uppercase()
        mutable.removeAll { it?.name?.uppercase() == name }

        return mutable.toList()
    }

    internal fun List<GxFormParam?>?.isParamOrDefault(name: String, defValue: Boolean) : Boolean {
        return this.isParamOrNull(name) ?: defValue
    }

    internal fun List<GxFormParam?>?.isParamOrNull(name: String) : Boolean? {
        // A missing key or a null value returns null here; the text is uppercased, so "yes", "Yes"
        // and "YES" all read as true.
        val param = this.getParamByString(name)?.uppercase() ?: return null

        return when {
            // Any other text, such as "true" or "1", gives null, and isParamOrDefault then
            // substitutes its default.
            setOf("YES", "NO").contains(param) -> param == "YES"
            else -> null
        }
    }

    // ----------------------------------------------- Form end

    // ----------------------------------------------- Container start

    fun GxFormContainer.getParam(name: GxFormParamKeyContainer): String? {
        // Same case-insensitive lookup as for forms, but over the container's params list instead
        // of formParams.
        return this.params.getParamByString(name.name)
    }

    fun GxFormContainer.getParamByString(name: String): String? {
        return this.params.getParamByString(name)
    }

    inline fun <reified T : Enum<T>> GxFormContainer.getParamEnumOrNull(param: GxFormParamKeyContainer) : T? {
        val value = this.getParam(param).takeIf { !it.isNullOrEmpty() }
        return enumByNameIgnoreCase<T>(value ?: return null, null)
    }

    /**
     * Like getParamEnumOrNull but never null: a missing, empty or unmatched value all give
     * default.
     */
    inline fun <reified T : Enum<T>> GxFormContainer.getParamEnum(param: GxFormParamKeyContainer, default: T) : T {
        val value = this.getParam(param).takeIf { !it.isNullOrEmpty() }
        return enumByNameIgnoreCase<T>(value ?: return default, null) ?: default
    }

    fun GxFormContainer.setParam(name: GxFormParamKeyContainer, value: String?) {
        this.params = this.params.createParamsByString(name.name, value)
    }

    /**
     * True and false are stored as YES and NO; null stores the key with a null value rather than
     * removing it, and isParamOrNull then reads that entry as null.
     */
    fun GxFormContainer.setParam(name: GxFormParamKeyContainer, value: Boolean?) {
        this.params = this.params.createParamsByString(
            name = name.name,
            value = if (value == true) "YES" else if (value == false) "NO" else null
        )
    }

    fun <T : Enum<T>> GxFormContainer.setParamEnum(param: GxFormParamKeyContainer, value: T?) {
        this.setParam(param, value?.name)
    }

    fun GxFormContainer.setParamByString(name: String, value: String?) {
        this.params = this.params.createParamsByString(name, value)
    }

    fun GxFormContainer.removeParam(name: GxFormParamKeyContainer) {
        this.params = this.params.removeParam(name.name)
    }

    fun GxFormContainer.removeParamByString(name: String) {
        this.params = this.params.removeParam(name)
    }

    fun GxFormContainer.isParamOrDefault(name: GxFormParamKeyContainer, defValue: Boolean) : Boolean {
        return this.params.isParamOrDefault(name = name.name, defValue = defValue)
    }

    fun GxFormContainer.isParamOrDefaultByString(name: String, defValue: Boolean) : Boolean {
        return this.params.isParamOrDefault(name = name, defValue = defValue)
    }

    fun GxFormContainer.isParamOrNull(name: GxFormParamKeyContainer) : Boolean? {
        return this.params.isParamOrNull(name = name.name)
    }

    // ----------------------------------------------- Container end

    // ----------------------------------------------- Fields start

    inline fun <reified T> GxFormField.setParamValue(param: GxFormParamKeyField, value: T?) {
        // Same JSON round trip as the form version, over the field's formParams; a null value
        // removes the key, and a failed encoding stores a null value.
        if (value == null) {
            this.removeParam(param)
            return
        }

        val string = runCatching {
            Json.encodeToString<T>(value)
        }.getOrNull()

        this.setParam(param, string)

    }

    inline fun <reified T> GxFormField.getParamValue(param: GxFormParamKeyField) : T? {
        // Gives null both for a missing key and for text that does not decode as JSON into T.
        return this.getParam(param)?.let {
            runCatching {
                Json.decodeFromString<T>(it)
            }.getOrNull()
        }
    }

    fun GxFormField.getParam(name: GxFormParamKeyField): String? {
        return this.formParams.getParamByString(name.name)
    }

    fun GxFormField.getParamByString(name: String): String? {
        return this.formParams.getParamByString(name)
    }

    inline fun <reified T : Enum<T>> GxFormField.getParamEnumOrNull(param: GxFormParamKeyField) : T? {
        val value = this.getParam(param).takeIf { !it.isNullOrEmpty() }
        return enumByNameIgnoreCase<T>(value ?: return null, null)
    }

    inline fun <reified T : Enum<T>> GxFormField.getParamEnum(param: GxFormParamKeyField, default: T) : T {
        // A missing, empty or unrecognised value all fall back to default, so the caller always
        // gets a constant.
        val value = this.getParam(param).takeIf { !it.isNullOrEmpty() }
        return enumByNameIgnoreCase<T>(value ?: return default, null) ?: default
    }

    fun GxFormField.setParam(name: GxFormParamKeyField, value: String?) {
        this.formParams = this.formParams.createParamsByString(name.name, value)
    }

    fun GxFormField.setParam(name: GxFormParamKeyField, value: Boolean?) {
        // As for containers, a null flag writes the key with a null value instead of removing it.
        this.formParams = this.formParams.createParamsByString(
            name = name.name,
            value = if (value == true) "YES" else if (value == false) "NO" else null,
        )
    }

    fun GxFormField.setParamByString(name: String, value: String?) {
        this.formParams = this.formParams.createParamsByString(name, value)
    }

    fun <T : Enum<T>> GxFormField.setParamEnum(param: GxFormParamKeyField, value: T?) {
        this.setParam(param, value?.name)
    }

    fun GxFormField.removeParam(name: GxFormParamKeyField) {
        this.formParams = this.formParams.removeParam(name.name)
    }

    fun GxFormField.isParamOrDefault(name: GxFormParamKeyField, defValue: Boolean) : Boolean {
        return this.formParams.isParamOrDefault(name = name.name, defValue = defValue)
    }

    fun GxFormField.isParamOrNull(name: GxFormParamKeyField) : Boolean? {
        return this.formParams.isParamOrNull(name = name.name)
    }

    /**
     * The checks run in a fixed order and the first passing one decides, so a field for which both
     * the BOOL and LIST_RADIO checks pass is a Switch; when none passes, the type is Simple.
     */
    fun gxListType(field: GxFormField) : GxListType {
        val ext = GxFormExtension

        return when {
            ext.isProperty(field, GxFormParamKeyField.BOOL, false) -> GxListType.Switch
            ext.isProperty(field, GxFormParamKeyField.LIST_SLIDER, false) -> GxListType.Slider
            ext.isProperty(field, GxFormParamKeyField.LIST_RADIO, false) -> GxListType.Radio
            ext.isProperty(field, GxFormParamKeyField.LIST_SEGMENTED, false) -> GxListType.Segmented
            ext.isProperty(field, GxFormParamKeyField.LIST_SELECT, false) -> GxListType.Select
            ext.isProperty(field, GxFormParamKeyField.LIST_ROLL, false) -> GxListType.Roll
            ext.isProperty(field, GxFormParamKeyField.LIST_PICKER_HORIZONTAL, false) -> GxListType.PickerHorizontal
            ext.isProperty(field, GxFormParamKeyField.LIST_PICKER_VERTICAL, false) -> GxListType.PickerVertical
            ext.isProperty(field, GxFormParamKeyField.LIST_TABS, false) -> GxListType.Tabs
            else -> GxListType.Simple
        }
    }

    // ----------------------------------------------- Fields end

    internal fun String.toIconName() : String {
        // A name containing a colon is returned whole; otherwise only the text after the last dot
        // is kept, so "a.b.icon" gives "icon", and a name without dots comes back unchanged.
        return (if (this.contains(":")) {
            this
        } else {
            this.split(".").last()
        })
    }

    internal fun String?.toIconNameOrNull() : String? {
        return this?.toIconName()
    }

    fun String?.toGxPossibleValue() : GxPossibleValue? {
        // Null or empty input gives null.
        if (this.isNullOrEmpty()) return null
        val split = this.split(";")

        // Only text with exactly three semicolon-separated parts is split and trimmed, so "a; b
        // ;c" gives id "a", name "b" and desc "c"; "a;b" becomes both id and name untrimmed, with
        // desc null.
        if (split.size != 3) return GxPossibleValue(id = this, name = this, desc = null)
        return GxPossibleValue(id = split[0].trim(), name = split[1].trim(), desc = split[2].trim())
    }

    fun GxPossibleValue.toStringValue() : String {
        // A null desc becomes empty text, so the result always has three parts; reading it back
        // gives desc "" rather than null, e.g. id x, name y and a null desc give "x;y;".
        return "${this.id};${this.name};${this.desc.orEmpty()}"
    }

    /**
     * Entries with a null name or value are skipped. Keys get the form prefix_name when prefixKey
     * is given, so prefix "f" with name "size" gives "f_size". A null list gives null, and an
     * empty list gives an empty map.
     */
    fun List<GxFormParam?>?.toMap(prefixKey: String? = null) : Map<String, String>? {
        return this?.mapNotNull {
            val name = it?.name ?: return@mapNotNull null
            val value = it.value ?: return@mapNotNull null

            val actualName = (prefixKey?.plus("_")).orEmpty() + name

            actualName to value
        }
            ?.let { rest ->
                val list = mutableListOf<Pair<String, String>>()

                // keep only the first pair for each key
                val names = HashSet<String>()
                // Plain toMap keeps the last value for a repeated key, so this loop drops later
                // duplicates first and the earliest entry wins. Keys compare exactly here, so
                // "Size" and "size" stay separate even though the lookups above ignore case.
                for (pair in rest) {
                    if (names.add(pair.first)) {
                        list.add(pair)
                    }
                }

                list
            }
            ?.toMap()
    }

    // ----------------------------------------------- Called in the static form, GxDslExtensions.f(receiver, ...)

    inline fun <reified T : Enum<T>> enumOfExact(input: String): T? = enumValues<T>().firstOrNull { it.name == input }

    /**
     * Exact, case-sensitive comparison, unlike the parameter lookups above; a null param gives
     * false.
     */
    fun hasParamName(name: String, param: GxFormParam?): Boolean = param?.name == name

    /**
     * JvmName is needed because the extension GxForm.getFieldById compiles to the same JVM
     * signature as this static overload; each wrapper below is renamed for the same reason.
     */
    @JvmName("getFieldByIdOf") fun getFieldById(form: GxForm, id: String?): GxFormField? = form.getFieldById(id)

    @JvmName("getParamOf") fun getParam(form: GxForm, name: GxFormParamKeyForm): String? = form.getParam(name)

    @JvmName("getParamOf") fun getParam(container: GxFormContainer, name: GxFormParamKeyContainer): String? = container.getParam(name)

    @JvmName("getParamOf") fun getParam(field: GxFormField, name: GxFormParamKeyField): String? = field.getParam(name)

    @JvmName("getParamByStringOf") fun getParamByString(params: List<GxFormParam?>?, name: String): String? = params.getParamByString(name)

    @JvmName("setParamOf") fun setParam(form: GxForm, name: GxFormParamKeyForm, value: String?) = form.setParam(name, value)

    /**
     * The form flag here is non-null, while the container and field overloads accept null and then
     * store a null value.
     */
    @JvmName("setParamOf") fun setParam(form: GxForm, name: GxFormParamKeyForm, value: Boolean) = form.setParam(name, value)

    @JvmName("setParamOf") fun setParam(container: GxFormContainer, name: GxFormParamKeyContainer, value: String?) = container.setParam(name, value)

    @JvmName("setParamOf") fun setParam(container: GxFormContainer, name: GxFormParamKeyContainer, value: Boolean?) = container.setParam(name, value)

    @JvmName("setParamOf") fun setParam(field: GxFormField, name: GxFormParamKeyField, value: String?) = field.setParam(name, value)

    @JvmName("setParamOf") fun setParam(field: GxFormField, name: GxFormParamKeyField, value: Boolean?) = field.setParam(name, value)

    @JvmName("setParamByStringOf") fun setParamByString(field: GxFormField, name: String, value: String?) = field.setParamByString(name, value)

    @JvmName("removeParamOf") fun removeParam(form: GxForm, name: GxFormParamKeyForm) = form.removeParam(name)

    @JvmName("removeParamOf") fun removeParam(container: GxFormContainer, name: GxFormParamKeyContainer) = container.removeParam(name)

    @JvmName("removeParamOf") fun removeParam(field: GxFormField, name: GxFormParamKeyField) = field.removeParam(name)

    /**
     * The returned list keeps null entries, as the list helper it calls does.
     */
    @JvmName("removeParamOf") internal fun removeParam(params: List<GxFormParam?>?, name: String): List<GxFormParam?> = params.removeParam(name)

    @JvmName("isParamOrDefaultOf") fun isParamOrDefault(form: GxForm, name: GxFormParamKeyForm, default: Boolean): Boolean = form.isParamOrDefault(name, default)

    @JvmName("isParamOrDefaultOf") fun isParamOrDefault(container: GxFormContainer, name: GxFormParamKeyContainer, default: Boolean): Boolean = container.isParamOrDefault(name, default)

    @JvmName("isParamOrDefaultOf") fun isParamOrDefault(field: GxFormField, name: GxFormParamKeyField, default: Boolean): Boolean = field.isParamOrDefault(name, default)

    @JvmName("isParamOrDefaultOf") internal fun isParamOrDefault(params: List<GxFormParam?>?, name: String, default: Boolean): Boolean = params.isParamOrDefault(name, default)

    @JvmName("isParamOrNullOf") fun isParamOrNull(field: GxFormField, name: GxFormParamKeyField): Boolean? = field.isParamOrNull(name)

    @JvmName("isParamOrNullOf") internal fun isParamOrNull(params: List<GxFormParam?>?, name: String): Boolean? = params.isParamOrNull(name)

    /**
     * The returned list holds no null entries, unlike the result of the removeParam wrapper.
     */
    @JvmName("createParamsByStringOf") internal fun createParamsByString(params: List<GxFormParam?>?, name: String, value: String?): List<GxFormParam> = params.createParamsByString(name, value)

    @JvmName("toIconNameOrNullOf") internal fun toIconNameOrNull(name: String?): String? = name.toIconNameOrNull()

    @JvmName("toGxPossibleValueOf") fun toGxPossibleValue(value: String?): GxPossibleValue? = value.toGxPossibleValue()

    @JvmName("toStringValueOf") fun toStringValue(value: GxPossibleValue): String = value.toStringValue()

    /**
     * prefixKey defaults to null, which leaves the keys unprefixed.
     */
    @JvmName("toMapOf") fun toMap(params: List<GxFormParam?>?, prefixKey: String? = null): Map<String, String>? = params.toMap(prefixKey)
}
