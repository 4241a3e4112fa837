/*
 * Like FlagLambda, one function object bundles many lambdas chosen by caseId, but each also
 * carries a target captured when it is created. The cases configure offset formatting, a
 * collapsible cart label, the meters screen, template and recurrent-payment controls, and
 * pagination actions. Both the target and the argument are cast to the types the chosen case
 * needs, so a mismatch throws ClassCastException.
 */
package app.form.builders

import app.runtime.GxResult
import cart.CartItem
import app.serializers.GxAddressFine as MeterCategory
import meters.DescriptionSetter
import meters.ItemComparator as FieldComparator
import meters.GroupRenderer as MeterGroup
import meters.MeterItem
import meters.fillMeterFields
import meters.MetersItem
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl
import util.FormatDsl
import app.util2.randomId
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.GxFormParamKeyMenuItem
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import ru.sellenex.kmp.rpc.rpcmobile.RecurrentAllowedInfo
import kotlinx.datetime.format.DateTimeFormatBuilder

class FormScopeLambda(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val caseId: Int
) : (Any?) -> Any? {

    /**
     * Builds the same object with flag given first.
     */
    constructor(flag: Boolean, target: Any?, caseId: Int) : this(target, flag, caseId)

    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                val data = target as OutputCondition
                val verif = p as DateTimeFormatBuilder.WithUtcOffset
                if (flag) {
                    FormatDsl.appendChar(verif, ':')
                }
                verif.offsetMinutesOfHour()
                // The FlagLambda case 0 carries the same flag and appends the optional colon and
                // the seconds, so the minutes and seconds use the same separator choice.
                ErrorState2.outputIfNeeded(verif, data, FlagLambda(flag, 0))
                return Unit
            }
            1 -> {
                val receiver = target as StringBuilder
                return CodecsKt.c(receiver, flag, p as Byte?)
            }
            2 -> {
                val card = target as CartItem
                val label = p as GxFormFieldStaticScope.Label
                // The randomId suffix gives each collapsed label its own id, while the
                // CART_ITEM_ID parameter ties the label to its cart item.
                label.setId("CART_ITEM_COLLAPSED_ID${randomId()}")
                GxDslExtensions.setParamByString(label.getField(), "CART_ITEM_ID", card.id)
                label.setClickIcon(":hide")
                // ExpandLess is shown when flag is true and ExpandMore otherwise.
                label.setIcon(if (flag) "ExpandLess" else "ExpandMore")
                return Unit
            }
            3 -> {
                // Maps meter categories to lists of MetersItem; a null list is treated as empty.
                val groups = target as Map<*, *>
                val form = p as GxFormScope.FullScope
                form.setTitle("Счетчики")
                form.setPullToRefresh(true)
                val menuItems = listOf(
                    GxFormParamKeyMenuItem("История", "History", null, "/sg/meters/history")
                )
                form.setMenuMore(GxFormParamKeyMenu("История", items = menuItems))
                form.setOnCalcEventIds(listOf("ON_METER_LIST_CHANGED"))
                // Categories are ordered by FieldComparator(0), and the items within each category
                // by FieldComparator(1).
                val sortedKeys = groups.keys
                    .sortedWith(FieldComparator(0))
                sortedKeys.forEach { key ->
                    val category = key as MeterCategory
                    val itemsForMeter = (groups[category] as List<MetersItem>?)
                        .orEmpty()
                        .sortedWith(FieldComparator(1))
                    form.header(category.name) {
                        DescriptionSetter(category, 0)(this)
                    }
                    // Items with no meters are skipped, which keeps the first() calls below from
                    // throwing on an empty list.
                    itemsForMeter
                        .filter { it.meters.list.isNotEmpty() }
                        .forEach { item ->
                            val group = item.meters
                            val display = group.list.first() as MeterItem
                            val groupId = group.listId
                            // There are three layouts: several meters become a group built by
                            // MeterGroup(item, flag), a single meter past verification gets a
                            // group from MeterGroup(flag, item), and any other single meter is
                            // filled straight into the form.
                            if (group.list.size > 1) {
                                form.group(groupId) {
                                    MeterGroup(item, flag)(this)
                                }
                            } else if (display.verificationExceeded) {
                                form.group(groupId) {
                                    MeterGroup(flag, item)(this)
                                }
                            } else {
                                form.fillMeterFields(
                                    flag,
                                    item,
                                    group.list.first() as MeterItem
                                )
                            }
                        }
                }
                return Unit
            }
            4 -> {
                val result = target as GxResult<*>
                val button: GxFormFieldActionScope.Action = p as GxFormFieldActionScope.Action
                button.setActionStyle(GxActionStyle.CIRCLE)
                button.setActionFilling(GxActionFilling.OUTLINED)
                button.setIcon("BookmarkAdd")
                // The button is enabled only when flag holds and result is not initial.
                button.setEnabled(flag && !result.isInitial())
                button.setId("ACTION_TEMPLATE")
                return Unit
            }
            5 -> {
                val switchData = target as RecurrentAllowedInfo
                val switchScope = p as GxFormFieldListScope.ListSwitch
                switchScope.setId("RECURRENT_FIELD_ID")
                switchScope.setDesc(switchData.getMessage())
                // Picks possible value 0 when flag is true and value 1 otherwise; a null list
                // leaves the value null, and a list too short for the index throws.
                switchScope.setValue(
                    if (flag) {
                        switchScope.getPossibleValue()?.get(0)
                    } else {
                        switchScope.getPossibleValue()?.get(1)
                    }
                )
                return Unit
            }
            6 -> {
                val payment = target as PaySumm?
                val button: GxFormFieldActionScope.Action = p as GxFormFieldActionScope.Action
                button.setActionStyle(GxActionStyle.CIRCLE)
                button.setActionFilling(GxActionFilling.OUTLINED)
                button.setIcon("BookmarkAdd")
                // A null payment counts as not allowing templates, so in that case flag alone
                // decides.
                button.setEnabled(flag || payment?.getTemplateAllowed() == true)
                button.setId("ACTION_TEMPLATE")
                return Unit
            }
            else -> {
                // Every caseId from 7 upward lands here, and the target must be a
                // PaginationRepositoryImpl.
                val action = p as StateRepository.Action
                return PaginationRepositoryImpl.l(flag, target as PaginationRepositoryImpl, action)
            }
        }
    }
}
