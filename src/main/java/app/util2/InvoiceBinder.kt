/*
 * Fills an item view from an invoice carried in a RequestToken. With no invoice the root layout is
 * hidden; otherwise the header (period spinner, name, theme-dependent description, actions) is
 * bound first, and bindInvoiceDetails then picks the value slot's state. Two small SQLite helpers
 * read the connection's last insert id and change count.
 */
package app.util2

import abonent.payment.ExInvoice
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.detailcard.SpinnerInvoiceAdapter
import app.format.formatMonthYear
import androidx.sqlite.SQLiteConnection
import prefs.PreferenceNames
import app.items.ItemViewHolder
import app.items.RequestToken
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.android.yapay.ui.Ux

fun ItemViewHolder.bindInvoice(arg: RequestToken?) {
    val context = this.itemView.context
    val deps = AppComponentAccess.getComponent(context)
    // bind global stuff
    var invoice: ExInvoice? = null
    if (arg != null) {
        // The token's first value must be an ExInvoice or null; the cast throws for any other
        // type.
        invoice = arg.first as ExInvoice?
    }
    if (invoice == null) {
        Ux.gone(this.rootLayout)
    } else {
        Ux.show(this.rootLayout)
        // bind header stuff
        if (invoice.guids.size > 1) {
            this.spinner.visibility = View.VISIBLE
            val adapter = SpinnerInvoiceAdapter(
                this.rootLayout.context,
                R.layout.spinner_invoice, invoice.guids.map {
                    formatMonthYear((it.toInt()))
                } as MutableList<String>,
                0
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            this.spinner.adapter = adapter
            // Selects the guid equal to timeoutMillis as text, e.g. guids ["5","7"] with
            // timeoutMillis 7 gives position 1.
            this.spinner.setSelection(invoice.guids.indexOf(invoice.timeoutMillis.toString()))
            // Once the invoice is registered in the cart, its period can no longer be switched.
            this.spinner.isEnabled = !(InvoicePaymentUtils.isInvoiceRegistered(deps.getCart(), invoice))
        } else {
            this.spinner.visibility = View.GONE
            // Drops any adapter left from an earlier bind of this holder.
            this.spinner.adapter = null
        }
        this.name.text = invoice.primaryName
        // Dark when the system night mode is on; otherwise the stored "app_theme" preference
        // decides, with "2" meaning dark and a missing value read as "1".
        val dark = run {
            val themeContext = this.context
            val nightMode = themeContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                true
            } else {
                val prefs = themeContext.getSharedPreferences(PreferenceNames.prefsName(themeContext), Context.MODE_PRIVATE)
                (prefs.getString("app_theme", "1") ?: "1") == "2"
            }
        }
        this.desc.text = invoice.buildDescription(dark)
        this.bottomLayout.apply {
            // Actions are set only when bottomLayout's tag already holds an ActionsWidget; any
            // other tag leaves them untouched.
            val widget = tag as? ActionsWidget
            if (widget != null) {
                ActionsWidget.setActions(widget, invoice.actions)
            }
        }
        // bind body stuff
        this.bindInvoiceDetails(invoice)
    }
}

fun lastInsertRowId(connection: SQLiteConnection): Long {
    // changes() is checked first because last_insert_rowid() keeps the id of an earlier insert, so
    // a statement that changed no rows yields -1 instead of that stale id.
    return if (changesCount(connection) == 0) -1 else connection.prepare("SELECT last_insert_rowid()").use {
        it.step()
        it.getLong(0)
    }
}

fun changesCount(connection: SQLiteConnection): Int {
    return connection.prepare("SELECT changes()").use {
        it.step()
        it.getLong(0).toInt()
    }
}

fun ItemViewHolder.bindInvoiceDetails(invoice: ExInvoice) {
    val context = itemView.context
    AppComponentAccess.getComponent(context)
    this.actionsLayout.orientation = LinearLayout.HORIZONTAL
    // An error wins over a pending load: the error icon shows even while a load is pending.
    if (invoice.errorsByGuid.isNotEmpty()) {
        Ux.invisible(valueText)
        valueImage.clearAnimation()
        valueImage.setImageResource(R.drawable.ic_baseline_error_outline_24)
        with(Ux) { valueImage.setTintColor(com.fensanix.sdk.R.color.error) }
        Ux.show(valueImage)
        toggle.visibility = View.GONE
    } else if (invoice.hasPendingOnDemand()) {
        valueText.visibility = View.INVISIBLE
        val currentAnim = if (valueImage.visibility == View.VISIBLE) valueImage.animation else null
        // Image and rotation are set only when not already running, so a rebind during loading
        // does not restart the spin.
        if (valueImage.visibility != View.VISIBLE || currentAnim == null || !currentAnim.hasStarted()) {
            valueImage.setImageResource(R.drawable.ic_ep_loading_b)
            valueImage.animation = AnimationUtils.loadAnimation(this.rootLayout.context, R.anim.spinner_rotate)
            valueImage.visibility = View.VISIBLE
        }
        toggle.visibility = View.GONE
    } else {
        valueImage.clearAnimation()
        valueImage.visibility = View.INVISIBLE
        valueText.visibility = View.VISIBLE
        val timeout = invoice.timeoutMillis
        // A null sum for the selected period leaves the text empty.
        val pmt = invoice.sumForPeriod(timeout)
        val debt = invoice.totalDebt()
        // an asterisk marks the amount when the total is negative and the timeout is 300000
        val text =
            if (pmt != null) (if (debt.amount < 0 && timeout == 300000) "* " else "") +
                pmt.formatVersion(true, "р.") else ""
        valueText.text = text
    }
}
