package app.payform

import app.util2.formatVersion
import money.Money
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

/**
 * A function object that adds one label to a group for a receipt number, showing the formatted pay
 * sum and putting the number on the clipboard.
 */
internal class PayHistoryLabelBuilder(
    private val number: String,
    private val item: PayHistoryItem,
    private val bonus: Money?
) : (GxFormContainerScope.GroupScope) -> Unit {
    override fun invoke(scope: GxFormContainerScope.GroupScope) {
        scope.label("чек №: $number") {
            // A missing paySumm leaves the value empty and does not fail.
            value = item.paySumm?.formatVersion(true, "р.")?.toString() ?: ""
            noBigValue = true
            clipboard = number
            // The reward line appears only when the bonus is present and strictly above zero, so
            // null or zero leaves desc unset.
            bonus?.let { bonus ->
                if (bonus > Money.ZERO) {
                    this.desc = "в т.ч. вознаграждение: ${bonus.formatVersion(true, "р.")}"
                }
            }
        }
    }
}
