/*
 * Thin Compose wrappers around LazyVerticalGrid, plus the mapping from numeric invoice status
 * codes to InvoiceStatus and its Russian labels. PaymentScreen adds a remembered overscroll effect
 * and hands everything to PaymentScreenInner, which passes each argument positionally to
 * LazyVerticalGrid.
 */
package app.util2

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.InvoiceStatus

/**
 * Unlike PaymentScreenInner, modifier and state must be given here, and the overscroll effect is
 * always the remembered default, never null.
 */
@Composable
fun PaymentScreen(
    uiManager: GridCells,
    modifier: Modifier,
    style: LazyGridState,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    indicatorAlignment: Arrangement.Vertical,
    indicatorContentAlignment: Arrangement.Horizontal,
    colors: FlingBehavior = run {
        // The default fling behavior is remembered against the spline decay and is rebuilt only
        // when the decay changes (ScrollableDefaults.flingBehavior).
        ScrollableDefaults.flingBehavior()
    },
    shadowsEnabled: Boolean = true,
    onAction: (Any?) -> Unit
) {
    PaymentScreenInner(
        uiManager,
        modifier,
        style,
        padding,
        indicatorAlignment,
        indicatorContentAlignment,
        colors,
        shadowsEnabled,
        rememberOverscrollEffect(),
        onAction
    )
}

/** LazyVerticalGrid (the decompiled copy's body is the real one's; reverseLayout is always false). */
@Composable
fun PaymentScreenInner(
    uiManager: GridCells,
    modifier: Modifier = Modifier,
    style: LazyGridState = rememberLazyGridState(0),
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    indicatorAlignment: Arrangement.Vertical,
    indicatorContentAlignment: Arrangement.Horizontal,
    colors: FlingBehavior = run {
        ScrollableDefaults.flingBehavior()
    },
    shadowsEnabled: Boolean,
    paymentUiParams: OverscrollEffect? = rememberOverscrollEffect(),
    onAction: (Any?) -> Unit
) {
    // Arguments map by position: uiManager is the columns, style the grid state, colors the fling
    // behavior, shadowsEnabled the userScrollEnabled flag and paymentUiParams the overscroll
    // effect. onAction runs as the grid's content, with the LazyGridScope as its argument.
    LazyVerticalGrid(
        uiManager,
        modifier,
        style,
        padding,
        false,
        indicatorAlignment,
        indicatorContentAlignment,
        colors,
        shadowsEnabled,
        paymentUiParams,
        onAction
    )
}

/**
 * The when has no else, so adding an InvoiceStatus value makes this fail to compile until a label
 * is given.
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
 * Codes other than 0, 5, 10, 20, 30 and 40, and null, fall back to Error, so
 * statusFromCode(15).statusLabel() gives the same label as code 30.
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
