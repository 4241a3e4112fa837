/*
 * Handles taps on a request card's controls, with the constructor's mode choosing the action: load
 * the request's statuses, open its messages, revoke it after confirmation, share its link, open
 * its form, or open a payment link. Modes 0 through 4 first look up the card's request with
 * FallbackIterator.getItem and do nothing when that returns null, while any other mode reads the
 * payment from the tapped view's tag instead. Network work goes through the repository's
 * requestWithUser with a DialogCallback whose mode picks the API call, and the subscription is
 * tied to the host activity's stopDisposables.
 */
package app.requests.model

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import app.bindings.ScanSession
import app.button.MessageCurrentUserRequest
import app.button.MessageHelper
import app.button.MessageSimpleForm
import app.button.ScreenState
import app.callback.DispatchingCallback
import app.dialog2.UiHelper
import org.greenrobot.eventbus.EventBus
import app.form6.JustFormSource
import app.formui.addTo
import app.observers.ObserverWrapper
import app.ui2.UiCallbacks
import app.util2.AppComponentAccess
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.urequest.RPayment

class ActionClickListener(val binding: ScanSession, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            /**
             * Показать текущие статусы запроса
             */
            0 -> {
                // The root must be a RelativeLayout and its context a HostFragmentActivity, since
                // the subscription below is added to that activity's stopDisposables; otherwise
                // the casts throw.
                val root = binding.rootLayout as RelativeLayout
                val item = FallbackIterator.getItem(binding)
                if (item != null) {
                    // DialogCallback mode 0 turns the CommonApi handed in by requestWithUser into
                    // a getStatuses call for this request's id.
                    val request = AppComponentAccess
                        .component(root.context)
                        .repository
                        .requestWithUser(null, DialogCallback(binding, item, 0))
                    // Results are routed through DispatchingCallback code 27 to UiCallbacks mode 3
                    // for the same binding.
                    val observer = ObserverWrapper(DispatchingCallback(UiCallbacks(binding, 3), 27), 1)
                    request.subscribe(observer)
                    // Ties the subscription's lifetime to the activity's stopDisposables
                    // collection.
                    observer.addTo((root.context as HostFragmentActivity).stopDisposables)
                }
            }
            /**
             * Перейти на диалоговое окно по запросу
             */
            1 -> {
                FallbackIterator
                    .getItem(binding)
                    ?.let {
                        // Navigation is posted on the default EventBus as a USER_REQUEST_MESSAGES
                        // message that carries this request item.
                        MessageHelper.navigate(
                            EventBus.getDefault(),
                            ScreenState.USER_REQUEST_MESSAGES,
                            MessageCurrentUserRequest(it)
                        )
                    }
            }
            /**
             * Отозвать выбранный запрос
             */
            2 -> {
                // Nothing is revoked here: the confirm dialog's callback, DialogCallback mode 1,
                // receives the user's Boolean answer and starts the revoke request only on true.
                FallbackIterator
                    .getItem(binding)
                    ?.let { item ->
                        (binding.rootLayout as RelativeLayout)
                            .let { layout ->
                                UiHelper
                                    .createConfirmDialog(
                                        layout.context,
                                        null,
                                        "Отозвать запрос?",
                                        DialogCallback(binding, item, 1)
                                    )
                                    .show()
                            }
                    }
            }
            /**
             * Поделиться ссылкой
             */
            3 -> {
                // A null anywhere along the item, share and link chain skips sharing silently.
                FallbackIterator
                    .getItem(binding)
                    ?.userRequest
                    ?.share
                    ?.let { share ->
                        share.url
                            .let { url ->

                                val context =
                                    (binding.rootLayout as RelativeLayout)
                                        .context
                                        .applicationContext

                                share.name
                                    .let { title ->
                                        if (context != null) {
                                            val intent = Intent().apply {
                                                action = Intent.ACTION_SEND
                                                putExtra(Intent.EXTRA_TEXT, url)
                                                type = "text/plain"
                                            }

                                            // A null share name falls back to the default chooser
                                            // title.
                                            val shareIntent =
                                                Intent.createChooser(intent, title ?: "Отправить ссылку")
                                            // The chooser is started from the application context,
                                            // not an activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(shareIntent)
                                        }
                                    }
                            }
                    }
            }
            /**
             * Открыть форму запроса
             */
            4 -> {
                // Opens the request's own form on the FORM_SIMPLE screen, with a fresh
                // JustFormSource on each tap.
                FallbackIterator
                    .getItem(binding)
                    ?.let { item ->
                        MessageHelper.navigate(
                            EventBus.getDefault(),
                            ScreenState.FORM_SIMPLE,
                            MessageSimpleForm(
                                item.userRequest.form,
                                JustFormSource()
                            )
                        )
                    }
            }
            /**
             * Открыть платежную ссылку
             */
            else -> {
                // Every mode other than 0 through 4 lands here, so the tapped view needs an
                // RPayment tag; a null view or any other tag shows a toast instead.
                val root = binding.rootLayout as RelativeLayout
                val payment = v?.tag as? RPayment
                if (payment != null) {
                    UiHelper.openLink(root.context, payment.url)
                } else {
                    Toast.makeText(
                        root.context,
                        "Не удалось открыть ссылку",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }
}
