/*
 * Each function copies its argument into one property of a form DSL scope, or reads one property
 * of a DSL scope or RPC object back, with no check or conversion. Nullable arguments are stored as
 * given, null included. Being internal, they are reachable only from this module.
 */
package app.form.builders

import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import ru.sellenex.kmp.rpc.rpcmobile.RecurrentAllowedInfo

// The form DSL's properties under the accessor names that FormScopeLambda and FlagLambda call.

internal fun GxFormFieldScope.setId(value: String?) { id = value }
internal fun GxFormFieldScope.setIcon(value: String?) { icon = value }
internal fun GxFormFieldScope.setDesc(value: String?) { desc = value }
/**
 * The parameter shadows the scope's value property, so the property is reached through this.
 */
internal fun GxFormFieldScope.setValue(value: String?) { this.value = value }
internal fun GxFormFieldScope.getField(): GxFormField = field
internal fun GxFormFieldStaticScope.Label.setClickIcon(value: String?) { clickIcon = value }
internal fun GxFormFieldActionScope.setActionStyle(value: GxActionStyle) { actionStyle = value }
internal fun GxFormFieldActionScope.setActionFilling(value: GxActionFilling) { actionFilling = value }
internal fun GxFormFieldActionScope.setEnabled(value: Boolean) { enabled = value }
/**
 * Reads the list scope's values property; the differing name is the accessor its callers use.
 */
internal fun GxFormFieldListScope.getPossibleValue(): List<String>? = values
internal fun GxFormScope.FullScope.setTitle(value: String?) { title = value }
internal fun GxFormScope.FullScope.setPullToRefresh(value: Boolean) { pullToRefresh = value }
internal fun GxFormScope.FullScope.setMenuMore(value: GxFormParamKeyMenu?) { menuMore = value }
/**
 * Takes a non-null list, so callers pass an empty list rather than null.
 */
internal fun GxFormScope.FullScope.setOnCalcEventIds(value: List<String>) { onCalcEventIds = value }
internal fun GxFormContainerScope.LineScope.setStyle(value: GxLineStyle?) { style = value }
internal fun RecurrentAllowedInfo.getMessage(): String? = message
/**
 * The result stays nullable, so null must be handled apart from false.
 */
internal fun PaySumm.getTemplateAllowed(): Boolean? = templateAllowed
