/*
 * Extension helpers that keep typed settings of forms and form fields as name/value entries in
 * their formParams list, and read those settings back. Lookups match names case-insensitively,
 * using the enum constant's name as the key. Flags are stored as "YES" or "NO", and any other
 * stored value falls back to the caller's default. Copies are made by encoding to CBOR with the
 * generated serializers and decoding again; copyHeader and toLabel build on this. The functions
 * near the end give Java callers static forms and property-style getters.
 */
package ru.sellenex.api.form

import kotlinx.serialization.cbor.Cbor

@Suppress("MatchingDeclarationName")
object GxFormExtension {
    /**
     * Builds a new list with the field appended rather than mutating the old one; a null list
     * counts as empty, and an already present field is appended again.
     */
    fun GxForm.addField(field: GxFormField) {
        this.fields = (fields.orEmpty() + field)
    }

    /**
     * Turns the field into a two-choice LIST. Existing options are kept only when there are
     * exactly two; otherwise the fixed pair replaces them and the value is cleared, since it may
     * not match either new option.
     */
    fun GxFormField.asBool() {
        type = GxFormFieldType.LIST
        setIsBool(true)
        if ((possibleValues?.size ?: 0) != 2) {
            possibleValues = listOf("ДА", "НЕТ")
            value = null
        }
    }

    /**
     * Note the argument order: length is stored under DECIMAL_LENGTH and point under
     * DECIMAL_POINT, so asSumm's ("6", "2") gives length "6" and point "2".
     */
    fun GxFormField.asNumber(length: String, point: String) {
        setParam(GxFormParamKeyField.DECIMAL_POINT, point)
        setParam(GxFormParamKeyField.DECIMAL_LENGTH, length)
        type = GxFormFieldType.NUMBER
    }

    fun GxFormField.asSumm() {
        asNumber("6", "2")
        setIsSumm(true)
    }

    /**
     * Takes only HEADER fields from the source, copies each one deeply, and appends them to this
     * form in source order, so the two forms share no field objects; a source without fields adds
     * nothing.
     */
    fun GxForm.copyHeader(fromForm: GxForm) {
        fromForm
            .fields
            ?.mapNotNull { it?.takeIf { it.type == GxFormFieldType.HEADER } }
            .orEmpty()
            .map { it.deepCopy() }
            .forEach { it.withForm(this) }
    }

    /**
     * A CBOR round trip yields an object graph that is independent of the receiver, and it needs
     * GxFormField to stay serializable.
     */
    fun GxFormField.deepCopy(): GxFormField =
        Cbor.Default.run { decodeFromByteArray(GxFormField.serializer(), encodeToByteArray(GxFormField.serializer(), this@deepCopy)) }

    /**
     * Only an optional flag that is exactly false counts, so a null optional is skipped; a null
     * value or an empty string both count as empty.
     */
    fun GxForm.emptyNotOptional(): List<GxFormField> =
        fields.orEmpty()
            .filterNotNull()
            .filter { it.optional == false && it.value.isNullOrEmpty() }

    @Deprecated(replaceWith = ReplaceWith("this.getFieldById(id)", "ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById"),
            message = "use getFieldById")
    /**
     * Returns the first field whose id matches; null when there are no fields or no match.
     */
    fun GxForm.fieldById(id: String): GxFormField? =
        fields?.firstOrNull { it?.id == id }

    /**
     * Expects the "route;value" shape written by setBadge: "orders;3" gives ("orders", "3"), while
     * "a;b;c" or a value without ';' gives null.
     */
    fun GxForm.getBadge(): Pair<String, String>? =
        getParam(GxFormParamKeyForm.BADGE)?.split(";")?.takeIf { it.size == 2 }?.let { (it.first() to it.last()) }

    fun GxFormField.getDecimalLength(): Int? = getParam(GxFormParamKeyField.DECIMAL_LENGTH)?.toIntOrNull()

    /**
     * Unlike getDecimalLength, a missing or non-numeric value becomes 0 instead of null.
     */
    fun GxFormField.getDecimalPoint(): Int = getParam(GxFormParamKeyField.DECIMAL_POINT)?.toIntOrNull() ?: 0

    /**
     * An unknown or wrongly cased name yields null instead of the exception from valueOf.
     */
    fun GxFormField.getDirection(): GxLabelDirection? =
        getParam(GxFormParamKeyField.LABEL_DIRECTION)
            ?.let { runCatching { GxLabelDirection.valueOf(it) }.getOrNull() }

    fun GxFormField.getEditLength(): Int? = getParam(GxFormParamKeyField.EDIT_LENGTH)?.toIntOrNull()

    fun GxFormField.getEditLines(): Int? = getParam(GxFormParamKeyField.EDIT_LINES)?.toIntOrNull()

    @Suppress("DEPRECATION")
    @Deprecated(replaceWith = ReplaceWith("this.deepCopy()", "ru.sellenex.api.form.GxFormExtension.copyWithParamsAndFields", "ru.sellenex.api.form.GxFormExtension.deepCopy"),
            message = "use deepCopy()")
    /**
     * Drops null fields and fields without an id; when two fields share an id, toMap keeps the
     * later one.
     */
    fun List<GxFormField?>?.getFieldsWithId(): Map<String, GxFormField> =
        orEmpty().filterNotNull().mapNotNull { it.id?.run { to(it) } }.toMap()

    fun GxFormField.getHint(): String? =
        getParam(GxFormParamKeyField.HINT)

    /**
     * indexOf's -1 for a missing entry becomes null; by default it looks up the field's current
     * value.
     */
    fun GxFormField.getListPositionByValue(text: String? = value): Int? =
        possibleValues?.indexOf(text)?.takeIf { it >= 0 }

    fun GxFormField.getListValueByPosition(position: Int): String? =
        possibleValues?.getOrNull(position)

    fun GxForm.getParam(key: GxFormParamKeyForm): String? = getParamByString(key.name)
    /**
     * Compares lowercased names, so "Badge" and "BADGE" match, and the first matching entry wins;
     * null when the list is absent.
     */
    fun GxForm.getParamByString(name: String): String? =
        formParams?.firstOrNull { it?.name?.lowercase() == name.lowercase() }?.value

    fun GxFormField.getParamByString(name: String): String? =
        formParams?.firstOrNull { it?.name?.lowercase() == name.lowercase() }?.value

    fun GxFormField.getUrl(): String? = getParam(GxFormParamKeyField.URL)

    fun GxFormField.group(): String? = getParam(GxFormParamKeyField.GROUP)

    fun GxFormField.isBool(): Boolean = isProperty(GxFormParamKeyField.BOOL, false)

    fun GxFormField.isCalculable(): Boolean = isProperty(GxFormParamKeyField.CALCULABLE, false)

    /**
     * A missing or unparseable action type maps to null, which is not in the list, so the result
     * is false.
     */
    fun GxFormField.isLogin(): Boolean {
        return getParam(GxFormParamKeyField.ACTION_TYPE)
            ?.let { runCatching { GxActionType.valueOf(it) }.getOrNull() } in
                    listOf(GxActionType.LOGIN_BY_PASSWORD, GxActionType.LOGIN_BY_YANDEX, GxActionType.NAME_BY_GOSGSLUGI)
    }

    fun GxFormField.isLogout(): Boolean {
        return getParam(GxFormParamKeyField.ACTION_TYPE)
            ?.let { runCatching { GxActionType.valueOf(it) }.getOrNull() } == GxActionType.LOGOUT
    }

    fun GxFormField.isPassword(): Boolean = isProperty(GxFormParamKeyField.PASSWORD, false)

    fun GxForm.isProperty(key: GxFormParamKeyForm, defValue: Boolean): Boolean =
        isPropertyByString(key.name, defValue)

    /**
     * The stored value is uppercased first: "yes" gives true, "No" gives false, and "true", an
     * empty string or no entry all give defValue.
     */
    fun GxForm.isPropertyByString(name: String, defValue: Boolean): Boolean =
        getParamByString(name)?.uppercase().let {
            when (it) {
                "YES" -> true
                "NO" -> false
                else -> defValue
            }
        }

    fun GxForm.isSimple(): Boolean = isProperty(GxFormParamKeyForm.SIMPLE, false)

    fun GxFormField.isSkip(): Boolean = isProperty(GxFormParamKeyField.SKIP, false)

    fun GxFormField.isSumm(): Boolean = isProperty(GxFormParamKeyField.SUM, false)

    fun GxFormField.removeParam(value: GxFormParamKeyField) =
        removeParamByString(value.name)

    /**
     * Removes every entry whose name matches in any case; a null list becomes an empty one.
     */
    fun GxFormField.removeParamByString(name: String) {
        formParams =
                formParams?.filter { it?.name?.uppercase() != name.uppercase() }.orEmpty()
    }

    fun GxForm.setBadge(route: String, value: String) =
        setParam(GxFormParamKeyForm.BADGE, "$route;$value")

    fun GxFormField.setDecimalLength(str: String) = setParam(GxFormParamKeyField.DECIMAL_LENGTH, str)

    fun GxFormField.setDecimalPoint(str: String) = setParam(GxFormParamKeyField.DECIMAL_POINT, str)

    /**
     * Passing null removes the entry rather than storing an empty direction.
     */
    fun GxFormField.setDirection(direction: GxLabelDirection?) {
        direction
            ?.let { setParam(GxFormParamKeyField.LABEL_DIRECTION, it.name) }
            ?: removeParam(GxFormParamKeyField.LABEL_DIRECTION)
    }

    fun GxFormField.setEditLength(str: String) = setParam(GxFormParamKeyField.EDIT_LENGTH, str)

    fun GxFormField.setEditLines(value: Int) = setParam(GxFormParamKeyField.EDIT_LINES, value.toString())

    /**
     * An empty string is treated like null, so the error entry is removed.
     */
    fun GxFormField.setError(value: String?) =
        if (value.isNullOrEmpty())
            removeParam(GxFormParamKeyField.ERROR)
        else setParam(GxFormParamKeyField.ERROR, value)

    fun GxFormField.setHint(str: String) = setParam(GxFormParamKeyField.HINT, str)

    fun GxFormField.setIsBool(value: Boolean) = setIsProperty(GxFormParamKeyField.BOOL, value)

    fun GxFormField.setIsCalculable(value: Boolean) = setIsProperty(GxFormParamKeyField.CALCULABLE, value)

    fun GxFormField.setIsMainSumm(value: Boolean) = setIsProperty(GxFormParamKeyField.MAINSUM, value)

    fun GxFormField.setIsPassword(value: Boolean) = setIsProperty(GxFormParamKeyField.PASSWORD, value)

    fun GxForm.setIsProperty(key: GxFormParamKeyForm, value: Boolean) =
        setParam(key, if (value) "YES" else "NO")

    fun GxFormField.setIsSumm(value: Boolean) = setIsProperty(GxFormParamKeyField.SUM, value)

    /**
     * A null or out-of-range position clears the value instead of throwing.
     */
    fun GxFormField.setListValueByPosition(position: Int?) {
        value = position?.let { possibleValues?.getOrNull(it) }
    }

    fun GxForm.setParam(key: GxFormParamKeyForm, value: String?) =
        setParamByString(key.name, value)

    /**
     * setParam is applied to a mutable copy made by toMutableList, and the copy is then assigned
     * back, so the previous list object is left unchanged.
     */
    fun GxForm.setParamByString(name: String, value: String?) {
        formParams = (formParams.orEmpty().toMutableList().run {
            setParam(name, value)
            this
        })
    }

    fun GxFormField.setUrl(str: String) = setParam(GxFormParamKeyField.URL, str)

    /**
     * Works on a copy, so the receiver stays untouched. The FILE check reads the receiver's type
     * because the copy is already a LABEL. Each ';'-separated entry keeps its text before the
     * first ',': "a.pdf,12;b.png,34" becomes "a.pdf, b.png", and if nothing remains the value is
     * null.
     */
    fun GxFormField.toLabel(withDescription: Boolean = false): GxFormField {
        val field = deepCopy()
        field.type = GxFormFieldType.LABEL
        if (!withDescription) field.desc = null
        if (type == GxFormFieldType.FILE) field.value = value?.split(";")
            ?.mapNotNull { it.split(",").first().takeIf { it.isNotEmpty() } }
            ?.joinToString(", ")
            ?.takeIf { it.isNotEmpty() }
        return field
    }

    /**
     * Appends this field object itself, not a copy, so the field is then shared with the form.
     */
    fun GxFormField.withForm(form: GxForm) = form.addField(this)

    // The tag is accepted but not used by the copy.
    fun GxForm.deepCopy(logTag: String? = null): GxForm =
            Cbor.Default.run { decodeFromByteArray(GxForm.serializer(), encodeToByteArray(GxForm.serializer(), this@deepCopy)) }

    fun GxFormField.getParam(key: GxFormParamKeyField): String? = getParamByString(key.name)

    fun GxFormField.isProperty(key: GxFormParamKeyField, defValue: Boolean): Boolean =
        isPropertyByString(key.name, defValue)

    /**
     * Follows the same YES/NO rules as the form version: the value is uppercased, and anything
     * else gives defValue.
     */
    fun GxFormField.isPropertyByString(name: String, defValue: Boolean): Boolean =
        getParamByString(name)?.uppercase().let {
            when (it) {
                "YES" -> true
                "NO" -> false
                else -> defValue
            }
        }

    fun GxFormField.setIsProperty(key: GxFormParamKeyField, value: Boolean) =
        setParam(key, if (value) "YES" else "NO")

    fun GxFormField.setParam(key: GxFormParamKeyField, value: String?) =
        setParamByString(key.name, value)

    /**
     * Like the form version, it replaces formParams with an updated copy rather than editing the
     * list in place.
     */
    fun GxFormField.setParamByString(name: String, value: String?) {
        formParams = (formParams.orEmpty().toMutableList().run {
            setParam(name, value)
            this
        })
    }

    // Called in the static form, GxFormExtension.f(receiver, ...)
    @JvmName("deepCopyOf") fun deepCopy(form: GxForm, logTag: String? = null): GxForm = form.deepCopy(logTag)
    /**
     * This overload shares the JVM name with the form version; the parameter types differ, so the
     * two JVM signatures stay distinct.
     */
    @JvmName("deepCopyOf") fun deepCopy(field: GxFormField): GxFormField = field.deepCopy()
    @JvmName("getParamOf") fun getParam(form: GxForm, key: GxFormParamKeyForm): String? = form.getParam(key)
    @JvmName("getParamOf") fun getParam(field: GxFormField, key: GxFormParamKeyField): String? = field.getParam(key)
    @JvmName("getParamByStringOf") fun getParamByString(field: GxFormField, name: String): String? = field.getParamByString(name)
    @JvmName("setParamOf") fun setParam(form: GxForm, key: GxFormParamKeyForm, value: String?) = form.setParam(key, value)
    @JvmName("setParamOf") fun setParam(field: GxFormField, key: GxFormParamKeyField, value: String?) = field.setParam(key, value)
    @JvmName("setParamByStringOf") fun setParamByString(field: GxFormField, name: String, value: String?) = field.setParamByString(name, value)
    @JvmName("isPropertyOf") fun isProperty(form: GxForm, key: GxFormParamKeyForm, defValue: Boolean): Boolean = form.isProperty(key, defValue)
    @JvmName("isPropertyOf") fun isProperty(field: GxFormField, key: GxFormParamKeyField, defValue: Boolean): Boolean = field.isProperty(key, defValue)
    @JvmName("isSimpleOf") fun isSimple(form: GxForm): Boolean = form.isSimple()
    @JvmName("isLoginOf") fun isLogin(field: GxFormField): Boolean = field.isLogin()
    @JvmName("isLogoutOf") fun isLogout(field: GxFormField): Boolean = field.isLogout()
    @JvmName("groupOf") fun group(field: GxFormField): String? = field.group()
    @JvmName("getUrlOf") fun getUrl(field: GxFormField): String? = field.getUrl()
    @JvmName("getEditLinesOf") fun getEditLines(field: GxFormField): Int? = field.getEditLines()
    @JvmName("getListValueByPositionOf") fun getListValueByPosition(field: GxFormField, position: Int): String? = field.getListValueByPosition(position)
    @JvmName("getBadgeOf") fun getBadge(form: GxForm): Pair<String, String>? = form.getBadge()
    @JvmName("emptyNotOptionalOf") fun emptyNotOptional(form: GxForm): List<GxFormField> = form.emptyNotOptional()
    @JvmName("copyHeaderOf") fun copyHeader(form: GxForm, fromForm: GxForm) = form.copyHeader(fromForm)
    @JvmName("toLabelOf") fun toLabel(field: GxFormField, withDescription: Boolean = false): GxFormField = field.toLabel(withDescription)
    @JvmName("withFormOf") fun withForm(field: GxFormField, form: GxForm) = field.withForm(form)

    // Read as properties by the renderers (field.isSumm, form.isSimple, …)
    val GxFormField.isBool: Boolean
        /**
         * The explicit JvmName gives each getter its own JVM name, which keeps it apart from the
         * isBool() function of the same name.
         */
        @JvmName("isBoolValue") get() = isBool()
    val GxFormField.isSkip: Boolean
        @JvmName("isSkipValue") get() = isSkip()
    val GxFormField.isSumm: Boolean
        @JvmName("isSummValue") get() = isSumm()
    val GxForm.isSimple: Boolean
        @JvmName("isSimpleValue") get() = isSimple()
}
