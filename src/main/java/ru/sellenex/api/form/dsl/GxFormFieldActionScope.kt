/*
 * Exposes an action field's settings as typed properties over a GxFormField, storing nearly all of
 * them as string parameters through GxDslExtensions, keyed by GxFormParamKeyField. Values are
 * converted on the way in and out: enums by name ignoring case, booleans through isParamOrDefault,
 * the timer through toIntOrNull, and the OpenID settings through JSON. Only enabled reads and
 * writes a property of the field itself. Setting a non-null actionPay also rewrites actionType, so
 * assigning actionType after actionPay can override PAY. Action is the concrete scope that binds
 * these properties to one field.
 */
package ru.sellenex.api.form.dsl

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionPay
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxOpenAuth

interface GxFormFieldActionScope : GxFormFieldScope {

    /**
     * Looks the stored name up among GxActionFilling values ignoring case, so "outlined" yields
     * OUTLINED. An absent, empty or unmatched value also falls back to OUTLINED. The setter always
     * writes the exact enum name.
     */
    var actionFilling: GxActionFilling
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_STYLE_FILLING)?.takeIf { it.isNotEmpty() }
            ?.let { param -> GxActionFilling.values().firstOrNull { it.name.equals(param, true) } }
                ?: GxActionFilling.OUTLINED
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_STYLE_FILLING, value.name)

    /**
     * Unlike the other enum properties this one has no default. An absent, empty or unknown name
     * reads as null.
     */
    var actionPay: GxActionPay?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_PAY)?.takeIf { it.isNotEmpty() }
            ?.let { param -> GxActionPay.values().firstOrNull { it.name.equals(param, true) } }
        set(value) {
            // A non-null pay kind forces actionType to PAY before the pay parameter is written.
            // Assigning null leaves actionType as it was.
            value?.run {
                actionType = GxActionType.PAY
            }
            GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_PAY, value?.name)
        }

    /**
     * Same case-insensitive lookup as actionFilling, falling back to SIMPLE when nothing matches.
     */
    var actionStyle: GxActionStyle
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_STYLE)?.takeIf { it.isNotEmpty() }
            ?.let { param -> GxActionStyle.values().firstOrNull { it.name.equals(param, true) } }
                ?: GxActionStyle.SIMPLE
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_STYLE, value.name)

    /**
     * Falls back to SIMPLE, so a field with no type parameter reads as SIMPLE rather than null.
     */
    var actionType: GxActionType
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_TYPE)?.takeIf { it.isNotEmpty() }
            ?.let { param -> GxActionType.values().firstOrNull { it.name.equals(param, true) } }
                ?: GxActionType.SIMPLE
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_TYPE, value.name)

    /**
     * Booleans here and below read false when the parameter is missing, through isParamOrDefault.
     */
    var calcAfterUrl: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.CALC_AFTER_URL, default = false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.CALC_AFTER_URL, value)

    var clipboard: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.CLIPBOARD)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.CLIPBOARD, value)

    var customTab: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.CUSTOM_TAB_URL, default = false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.CUSTOM_TAB_URL, value)

    /**
     * Stored on the field itself, not as a parameter. A null value is read as enabled.
     */
    var enabled: Boolean
        get() = this.field.enabled ?: true
        set(value) {
            this.field.enabled = value
        }

    @Deprecated(message = """см описание GxFormParamKeyField.NAVIGATEBACK""")
    var navigateUpToForm: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.NAVIGATEBACK)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.NAVIGATEBACK, value)

    var open: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPEN)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPEN, value)

    /**
     * The three open-graph values are read-only here and are written together by openGraph.
     */
    val openGraphActionTitle: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPEN_GRAPH_ACTION_TITLE)

    val openGraphTitle: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPEN_GRAPH_TITLE)

    val openGraphUrl: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPEN_GRAPH_URL)

    /**
     * Missing JSON and JSON that fails to decode both read as null, so a corrupt value looks the
     * same as an unset one.
     */
    var openId: GxOpenAuth?
        get() {
            val param = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPENID)
            return if (param != null) {
                Result.runCatching {
                    Json.decodeFromString(GxOpenAuth.serializer().nullable, param)
                }.getOrNull()
            } else null
        }
        set(value) {
            if (value == null) {
                // Null clears the key instead of storing an encoded null.
                GxDslExtensions.removeParam(this.field, GxFormParamKeyField.OPENID)
            } else {
                // If encoding throws, null is passed on to setParam in place of the JSON text.
                val param = Result.runCatching {
                    Json.encodeToString(GxOpenAuth.serializer().nullable, value)
                }.getOrNull()
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPENID, param)
            }
        }

    var route: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ROUTE)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ROUTE, value)

    var routeAfterUrl: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.ROUTE_AFTER_URL, default = false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ROUTE_AFTER_URL, value)

    var scanQrCode: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.QRCODE, default = false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.QRCODE, value)

    var share: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.SHARE)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.SHARE, value)

    /**
     * Kept as a decimal string. A non-numeric stored value reads as null, for example "abc" gives
     * null and "30" gives 30.
     */
    var timedEnable: Int?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_TIMED_ENABLE)?.toIntOrNull()
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_TIMED_ENABLE, value?.toString())

    var url: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.URL)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.URL, value)

    /**
     * Writes all three open-graph keys in one call. Omitting the action title still writes that
     * key, with null.
     */
    fun openGraph(
        openGraphUrl: String?,
        openGraphTitle: String?,
        openGraphActionTitle: String? = null
    ) {
        GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPEN_GRAPH_URL, openGraphUrl)
        GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPEN_GRAPH_TITLE, openGraphTitle)
        GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPEN_GRAPH_ACTION_TITLE, openGraphActionTitle)
    }

    /**
     * Binds the scope to a single field. It adds iconColored, which defaults to false like the
     * other boolean parameters.
     */
    class Action(
        override val field: GxFormField
    ) : GxFormFieldActionScope {

        var iconColored: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.ICON_COLORED, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ICON_COLORED, value)

    }

}
