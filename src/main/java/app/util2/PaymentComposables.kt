package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.forms.InvoiceStatus

@Composable
fun PaymentScreen(
    uiManager: c2.a_2,
    modifier: h3.r_2,
    style: c2.e0,
    padding: z1.d1_2 = z1.e1_2(0f, 0f, 0f, 0f),
    indicatorAlignment: z1.g_2,
    indicatorContentAlignment: z1.e_2,
    colors: v1.n0_2 = run {
        // The default colors are remembered against the decay value and are rebuilt only when
        // r1.v0_2.a() returns a different one.
        val decay = r1.v0_2.a()
        remember(decay) { v1.m_2(decay) }
    },
    shadowsEnabled: Boolean = true,
    onAction: (Any?) -> Unit
) {
    // The paymentUiParams argument is the same value as the default that PaymentScreenInner would
    // use.
    PaymentScreenInner(
        uiManager,
        modifier,
        style,
        padding,
        indicatorAlignment,
        indicatorContentAlignment,
        colors,
        shadowsEnabled,
        t1.g1_2.a(),
        onAction
    )
}

@Composable
fun PaymentScreenInner(
    uiManager: c2.a_2,
    modifier: h3.r_2 = h3.o_2.b,
    style: c2.e0 = c2.f0_2.a(0),
    padding: z1.d1_2 = z1.e1_2(0f, 0f, 0f, 0f),
    indicatorAlignment: z1.g_2,
    indicatorContentAlignment: z1.e_2,
    colors: v1.n0_2 = run {
        val decay = r1.v0_2.a()
        remember(decay) { v1.m_2(decay) }
    },
    shadowsEnabled: Boolean,
    paymentUiParams: t1.f1_2 = t1.g1_2.a(),
    onAction: (Any?) -> Unit
) {
    // rebuilt only when uiManager or indicatorContentAlignment change
    val slots = remember(uiManager, indicatorContentAlignment) {
        c2.c_2(c2.g_2(uiManager, indicatorContentAlignment))
    }
    PagerContent(
        modifier,
        style,
        slots,
        padding,
        colors,
        shadowsEnabled,
        paymentUiParams,
        indicatorAlignment,
        indicatorContentAlignment,
        onAction
    )
}

/**
 * Each status needs a label because this `when` is an expression with no else branch, so a new
 * status will not compile until it has one.
 */
fun InvoiceStatus.statusLabel(): String {
    return when (this) {
        InvoiceStatus.Payable -> "к оплате"
        InvoiceStatus.Paying -> "оплачивается"
        InvoiceStatus.Paid -> "оплачен"
        InvoiceStatus.Expired -> "просрочен"
        InvoiceStatus.Declined -> "отклонен"
        InvoiceStatus.Error -> "не оплачен"
    }
}

/**
 * Codes 30 and 40 map to Error and Declined, and any other code, including null, also falls back
 * to Error.
 */
fun statusFromCode(statusCode: Int?): InvoiceStatus {
    return when (statusCode) {
        0 -> InvoiceStatus.Payable
        5 -> InvoiceStatus.Paying
        10 -> InvoiceStatus.Paid
        20 -> InvoiceStatus.Expired
        30 -> InvoiceStatus.Error
        40 -> InvoiceStatus.Declined
        else -> InvoiceStatus.Error
    }
}
