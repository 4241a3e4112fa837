/*
 * Renders one invoice belonging to an address as a list row. bind fills a DefaultItemBinding with
 * the name, a description themed for dark or light mode, the warning badge and a period picker. It
 * also fills the sum area and an autopay switch that mirrors whether the cart has the invoice
 * registered. The sum area shows one of three states: error icon, loading animation or formatted
 * sum. Every binding step is idempotent against a reused view, because each visibility is set
 * explicitly on every call. Equality depends only on the address and invoice pair.
 */
package app.card

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import abonent.payment.ExInvoice
import app.addresses.AddressItemType
import app.detailcard.SpinnerLabelAdapter
import app.format.formatMonthYear
import prefs.PreferenceNames
import app.util2.AppComponent
import app.util2.isInvoiceRegistered
import app.text2.CommonUtils
import app.util2.VersionFormat
import androidx.viewbinding.ViewBinding
import com.telrotec.mobile.R
import rows.DefaultItemBinding
import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.urequest.RAddress
import kotlin.NoWhenBranchMatchedException

class InvoiceItem(
    val address: RAddress,
    val invoice: ExInvoice
) : ListEntry {

    /**
     * Cleared at the start of every bind and set only at its end, so it stays false while binding
     * runs or if binding throws midway.
     */
    var rendered = false

    override val id = invoice.invoiceId

    init {
        address.order
        invoice.buildKey()
    }

    override val type = AddressItemType.INVOICE

    override fun bind(viewBinding: ViewBinding) {
        // Throws ClassCastException if the list passes any other binding type.
        val binding = viewBinding as DefaultItemBinding

        rendered = false

        // Service types with ordinal 0 or 1 hide the third sign and 2 or 3 show it. Any other
        // ordinal throws, so a new enum value needs a branch here.
        when (invoice.serviceType.ordinal) {
            0, 1 -> {
                with(Ux) { binding.itemDefaultSign3.gone() }
            }
            2, 3 -> {
                with(Ux) { binding.itemDefaultSign3.show() }
            }
            else -> throw NoWhenBranchMatchedException()
        }

        val itemView = binding.root
        val warning = binding.itemDefaultBadge
        val spinner = binding.itemDefaultSpinner
        val autopaySwitch = binding.itemDefaultSwitch

        // The row view points back to this item, so code holding only the view can reach it.
        itemView.tag = this

        binding.itemDefaultName.setText(invoice.names)

        val ctx = itemView.context

        // The system night flag wins. Otherwise the app_theme preference decides: only "2" counts
        // as dark, and a missing value defaults to "1".
        val themeDark = if (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            true
        } else {
            val theme = ctx.getSharedPreferences(PreferenceNames.fileName(ctx),
                    Context.MODE_PRIVATE).getString("app_theme", "1")

            "2" == (theme ?: "1")
        }

        binding.itemDefaultDesc.text = invoice.buildDescription(themeDark)

        // The badge is hidden whenever its existing text is null or empty; bind itself sets no
        // badge text.
        with(warning) {
            if (text.isNullOrEmpty()) {
                with(Ux) { warning.gone() }
            } else {
                with(Ux) { warning.show() }
            }
        }

        // With one period or none there is nothing to choose, so the spinner is hidden and its
        // adapter dropped.
        if (invoice.periods.size > 1) {
            with(Ux) { spinner.show() }

            val ctx = itemView.context
            // Each period string is parsed with toInt, so a non-numeric entry throws
            // NumberFormatException.
            val items = invoice.periods.map { kpp -> formatMonthYear(kpp.toInt()) }

            val adapter = SpinnerLabelAdapter(ctx, R.layout.spinner_invoice, items, 1)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            spinner.adapter = adapter
            // Selects the period equal to timeoutMillis written as a string. If that string is not
            // in periods, indexOf returns -1.
            spinner.setSelection(invoice.periods.indexOf(invoice.timeoutMillis.toString()))

            val instance = AppComponent.of(itemView.context)
            val db = instance.getCart()

            // Once the cart holds this invoice, its period can no longer be changed.
            spinner.isEnabled = !db.isInvoiceRegistered(invoice)
        } else {
            with(Ux) { spinner.gone() }
            spinner.adapter = null
        }

        val sumWrapper = binding.itemDefaultValue.parent as LinearLayout
        val sumProgress = binding.itemDefaultValueImage
        val sumText = binding.itemDefaultValue

        // Orientation is reset on every bind because the row view may be reused.
        sumWrapper.orientation = LinearLayout.HORIZONTAL

        // Errors take priority over a pending on-demand request, which takes priority over showing
        // the sum.
        if (invoice.errorsByGuid.isNotEmpty()) {
            with(Ux) { sumText.invisible() }
            sumProgress.clearAnimation()
            sumProgress.setImageResource(R.drawable.ic_baseline_error_outline_24)
            with(Ux) { sumProgress.setTintColor(com.fensanix.sdk.R.color.error) }
            with(Ux) { sumProgress.show() }

            with(Ux) { autopaySwitch.gone() }
        } else {
            if (invoice.hasPendingOnDemand()) {
                sumText.visibility = View.INVISIBLE

                // Loading setup runs only when the progress view is not visible or its animation
                // has not started. Rebinding during loading therefore keeps the running rotation
                // instead of restarting it.
                if (sumProgress.visibility != View.VISIBLE || sumProgress.animation?.hasStarted() != true) {

                    sumProgress.setImageResource(R.drawable.ic_ep_loading_b)
                    sumProgress.animation = AnimationUtils.loadAnimation(binding.itemDefaultLayout.context, R.anim.spinner_rotate)
                    sumProgress.visibility = View.VISIBLE
                }

                // спрятать switch
                with(Ux) { autopaySwitch.gone() }
            } else {
                sumProgress.clearAnimation()
                sumProgress.visibility = View.INVISIBLE
                sumText.visibility = View.VISIBLE

                val period = invoice.timeoutMillis
                val sum = invoice.sumForPeriod(period)
                val totalDebt = invoice.totalDebt()

                var text = ""

                if (sum != null) {
                    // For example, with a negative total debt and a period of exactly 300000, the
                    // text becomes "* " followed by the formatted sum. With no sum for the period,
                    // the text stays empty.
                    if (totalDebt.amount < 0 && period == 300000) {
                        text = "* "
                    }

                    text = CommonUtils.concatStrings(text, VersionFormat.formatVersion(sum, true, "р.")).toString()
                }

                sumText.text = text

                autopaySwitch.visibility = if (invoice.isBlockedForPeriod(period)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Runs after every sum state and decides the switch from the blocked flag alone. It can
        // therefore show a switch that the error or pending branch just hid.
        if (invoice.isBlockedForPeriod(invoice.timeoutMillis)) {
            with(Ux) { autopaySwitch.show() }

            val instance = AppComponent.of(itemView.context)
            val db = instance.getCart()

            val registered = db.isInvoiceRegistered(invoice)

            // isChecked is written only when it disagrees with the cart's registration state.
            if (registered && !autopaySwitch.isChecked) {
                autopaySwitch.isChecked = true
            } else if (!registered && autopaySwitch.isChecked) {
                autopaySwitch.isChecked = false
            }
        } else {
            with(Ux) { autopaySwitch.gone() }
        }

        // The actions widget is kept as the bottom layout's tag. When it is absent, the invoice
        // actions are not applied.
        val actionsWidget = binding.itemDefaultBottomLayout.tag as? ActionsWidget

        if (actionsWidget != null) {
            ActionsWidget.setActions(actionsWidget, invoice.actions)
        }

        rendered = true
    }

    /**
     * rendered takes no part in equality, so two items for the same address and invoice are equal
     * whatever their render state; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceItem) return false

        if (address != other.address) return false
        if (invoice != other.invoice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + invoice.hashCode()
        return result
    }

    override fun toString(): String {
        return "PInvoice(address=$address, invoice=$invoice)"
    }
}
