/*
 * Shows one user request as a card: name, description, number, status with a color chosen from its
 * status code, a payment button and an action bar. init attaches one listener per button: a form
 * listener for attachments and, for the rest, an ActionClickListener given the binding and an
 * index from 0 to 5. bind then only sets text, tags, colors, visibility and enabled state from the
 * request, ignoring items that are not UserRequestItem.
 */
package app.requests.model

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.flow.FormClickListener

import com.telrotec.mobile.R

import core.MoneyFormat

import app.bindings.ScanSession

import app.date.TimeUtils

import money.Cents

import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.urequest.RStatusCodeEnum
import ru.sellenex.kmp.rpc.urequest.RUserRequest
import ru.sellenex.kmp.rpc.urequest.RUserRequestAllowedAction

import app.format.formatDate
import app.format.nonBlankStrings

class UserRequestViewHolder(val binding: ScanSession) : ItemViewHolder(binding.root) {

    init {
        val holder = this
        val binding = holder.binding
        val ctx = (binding.root as View).context

        (binding.attachmentAction as Button).setOnClickListener(FormClickListener(1, binding, ctx))
        (binding.statusCard as CardView).setOnClickListener(ActionClickListener(binding, 0))
        (binding.messagingButton as Button).setOnClickListener(ActionClickListener(binding, 1))
        (binding.revokeButton as Button).setOnClickListener(ActionClickListener(binding, 2))
        (binding.shareButton as Button).setOnClickListener(ActionClickListener(binding, 3))
        (binding.reviewButton as Button).setOnClickListener(ActionClickListener(binding, 4))
        binding.paymentButton.setOnClickListener(ActionClickListener(binding, 5))
    }

    override fun bind(item: Identifiable) {
        if (item !is UserRequestItem) {
            return
        }

        val ur: RUserRequest = item.userRequest

        val holder = this
        val binding = holder.binding
        val mainLayout = binding.root as RelativeLayout
        val paymentButton = binding.paymentButton
        val revokeButton = binding.revokeButton
        val reviewButton = binding.reviewButton
        val attachmentButton = binding.attachmentAction
        val messagingButton = binding.messagingButton
        val descriptionView = binding.descriptionText
        val ctx = mainLayout.context

        // The root's tag holds the bound item. The payment button's tag holds the status payment,
        // which is null when the status has none.
        mainLayout.tag = item
        val inList = item.inList

        paymentButton.tag = ur.currentStatus.payment

        // With a payment, the button shows the formatted sum and is enabled. Without one, it falls
        // back to the bare label, disabled and hidden. Its visibility does not depend on inList.
        item.userRequest.currentStatus.payment
            ?.let { payment ->
                paymentButton.text =
                    "Оплатить ${MoneyFormat.format(Cents(payment.sumCents), true, "р.")}"
                paymentButton.isEnabled = true
                Ux.show(paymentButton)
            } ?: run {
            paymentButton.text = "Оплатить"
            paymentButton.isEnabled = false
            Ux.gone(paymentButton)
        }

        binding.nameText.setText(ur.name)
        // The description lines go through nonBlankStrings and are joined with newlines. An empty
        // description clears and hides the view, so no text is left from a previous item.
        if (ur.description.isNotEmpty()) {
            descriptionView.text = ur.description.nonBlankStrings().joinToString("\n")
            Ux.show(descriptionView)
        } else {
            descriptionView.text = ""
            Ux.gone(descriptionView)
        }

        val date = TimeUtils.toDate(ur.currentStatus.date)

        binding.dateText.text = date.formatDate()
        // A null number shows as a dash.
        binding.noText.text = ur.no ?: "-"
        binding.statusText.text = ur.currentStatus.status
        binding.statusCard.setCardBackgroundColor(
            when (ur.currentStatus.statusCode) {
                RStatusCodeEnum.NORMAL -> ctx.getColor(R.color.blue500)
                RStatusCodeEnum.ERROR -> ctx.getColor(R.color.red500)
                RStatusCodeEnum.ACCEPT -> ctx.getColor(R.color.green500)
            }
        )

        // Вложения
        if (ur.hasAttachments) {
            Ux.show(attachmentButton)
        } else {
            Ux.gone(attachmentButton)
        }

        // Нижнее меню функций
        val constraintLayout = binding.actionLayout as ConstraintLayout
        Ux.show(constraintLayout)
        // The action bar is always shown, but the messaging, review, revoke and share buttons
        // appear only when the item is inList.
        messagingButton.visibility = if (inList) View.VISIBLE else View.GONE
        reviewButton.visibility = if (inList) View.VISIBLE else View.GONE
        revokeButton.visibility = if (inList) View.VISIBLE else View.GONE
        binding.shareButton.visibility = if (inList) View.VISIBLE else View.GONE

        // A count of 0 clears the text instead of showing 0.
        if (ur.messageNewCount > 0)
            messagingButton.text = ur.messageNewCount.toString()
        else
            messagingButton.text = null

        // With messageCount 3 and no MESSAGING in allowed, the button is still enabled. With
        // messageCount 0 and no MESSAGING, it is disabled.
        messagingButton.isEnabled = ur.messageCount > 0 || ur.allowed.indexOf(
            RUserRequestAllowedAction.MESSAGING
        ) >= 0

        // Review and revoke are each enabled only when their action appears in allowed.
        reviewButton.isEnabled = ur.allowed.indexOfFirst { it == RUserRequestAllowedAction.REVIEW } >= 0

        revokeButton.isEnabled = ur.allowed.indexOfFirst { it == RUserRequestAllowedAction.REVOKE } >= 0

        // Share depends only on share being non-null, not on allowed.
        binding.shareButton.isEnabled = ur.share != null
    }
}
