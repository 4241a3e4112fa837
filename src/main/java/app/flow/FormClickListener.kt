/*
 * Handles clicks for several views through one listener, where kind chooses how the two untyped
 * constructor arguments are cast and used. The branches either close a camera activity or take a
 * picture, start a repository request for a scan session's view holder, open a date picker seeded
 * from a form field's stored date, or follow a form field's link. In the link branch, a sticky
 * EventBus event and the counters held in the app component's invoices subject decide whether a
 * photo-show message is posted instead of opening the link.
 */
package app.flow

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.lifecycle.f1_2
import app.callback.DispatchingCallback
import app.cards.CountersResult
import app.dialog2.UiHelper
import app.form6.DatePickerListener
import app.form6.FormFieldHolder2
import app.form6.FormFieldHolder3
import app.formui.addTo
import app.format.DateFormats
import app.button.ImageContent
import app.button.MessageCounterForShotPhoto
import app.button.MessageHelper
import app.button.ScreenState
import app.ui6.MeterHolder as CounterHolder
import app.requests.model.UserRequestViewHolder
import app.requests.model.ViewHolders
import app.result.OptionalValue
import app.observers.ObserverWrapper
import app.ui2.UiCallbacks
import app.util2.AppComponent
import abonent.payment.CounterRecord
import app.bindings.ScanSession
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.kmp.rpc.rpcmobile.Counter
import ru.sellenex.medialib.android.CameraUsageActivity
import java.util.Calendar
import java.util.Date

// Shared click handler; kind selects which of the bound views is handled.
class FormClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {
    /**
     * The casts of first and second must match kind, otherwise the click throws
     * ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val result = first as String
                val activity = second as CameraUsageActivity
                val required = CameraUsageActivity.REQUIRED_PERMISSIONS
                // Only the exact string "qrcode" closes the activity with RESULT_CANCELED. Any
                // other value starts a capture, and nothing happens if imageCapture is null.
                if (result == "qrcode") {
                    Intent().also {
                        activity.setResult(Activity.RESULT_CANCELED)
                    }
                    activity.finish()
                } else {
                    // The capture outcome goes to CaptureCallback on the activity's main-thread
                    // executor.
                    activity.imageCapture?.takePicture(ContextCompat.getMainExecutor(activity), CaptureCallback(activity))
                }
            }
            1 -> {
                val id = first as ScanSession
                val activity = second as Context
                val item = ViewHolders.getViewHolder(id)
                // If no view holder is registered for this session, the click does nothing.
                if (item != null) {
                    // The cast assumes the context is a HostFragmentActivity, and it throws
                    // otherwise.
                    val stopDisposables = (activity as HostFragmentActivity).stopDisposables
                    val single = AppComponent.from(activity).repository
                        .requestWithUser(null, f1_2(13, activity, item))
                    val observer = ObserverWrapper(
                        DispatchingCallback(UiCallbacks(activity, 4), 29),
                        1,
                    )
                    // Subscribing starts the request; the observer is then added to the activity's
                    // stopDisposables so that container can dispose it.
                    single.subscribe(observer)
                    observer.addTo(stopDisposables)
                }
            }
            2 -> {
                val result = first as AutoCompleteTextView
                val fb = second as FormFieldHolder2
                // A disabled field ignores the click entirely: no keyboard hiding and no dialog.
                if (result.isEnabled) {
                    UiHelper.hideKeyboard(view)
                    // The calendar starts at the current moment and is overwritten only when the
                    // field's value parses.
                    val calendar = Calendar.getInstance()
                    val result2 = fb.field
                    if (result2 != null) {
                        val str = result2.value
                        if (str != null) {
                            var dt: Date? = null
                            // The primary format is tried first, then the fallback. If both throw,
                            // dt stays null and the picker opens on today's date.
                            try {
                                dt = DateFormats.primary.parse(str)
                            } catch (e: Exception) {
                                try {
                                    dt = DateFormats.fallback.parse(str)
                                } catch (ignored: Exception) {}
                            }
                            if (dt != null) {
                                calendar.time = dt
                            }
                        }
                    }
                    // Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
                    // DatePickerListener receives the date set for this holder.
                    DatePickerDialog(
                        fb.itemView.context,
                        DatePickerListener(fb),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                    ).show()
                }
            }
            else -> {
                val fb3 = first as FormFieldHolder3
                val view2 = second as View
                val result = fb3.field
                if (result != null) {
                    val link = GxFormExtension.getUrl(result)
                    val fieldId = result.id
                    // A sticky MessageCounterForShotPhoto selects the branch that looks up its
                    // counter among the loaded counters.
                    val evtValue =
                        EventBus.getDefault().getStickyEvent(MessageCounterForShotPhoto::class.java)
                    var meter: Counter? = null
                    // A meter is resolved only when EventBus.getDefault().c(...) returns a
                    // MessageCounterForShotPhoto. Otherwise meter stays null.
                    if (evtValue == null) {
                        // If no counter message is sticky but an ImageContent event is, the click
                        // throws ClassCastException.
                        if (EventBus.getDefault().getStickyEvent(ImageContent::class.java) != null) {
                            throw ClassCastException()
                        }
                        val component = AppComponent.from(view2.context)
                        val result2 = component.invoicesSubject.value
                        if (result2 != null) {
                            val result3 = result2.value as CountersResult?
                            if (result3 != null) {
                                val counterRecords = result3.items
                                if (counterRecords != null) {
                                    for (counterRecord in counterRecords) {
                                        val item = counterRecord.counter
                                        val id = item.id
                                    }
                                }
                            }
                        }
                    } else {
                        val component2 = AppComponent.from(view2.context)
                        val result7 = component2.invoicesSubject.value
                        val countersResult = result7?.value as CountersResult?
                        val counterRecords2 = countersResult?.items
                        // record stays null unless the subject holds a CountersResult with a
                        // non-null item list.
                        var record: CounterRecord? = null
                        if (result7 != null && countersResult != null && counterRecords2 != null) {
                            val iterator = counterRecords2.iterator()
                            var wanted: CounterRecord? = null
                            // Linear search: wanted is reset to null after each non-matching item,
                            // so record ends up null when nothing matches. The first match wins
                            // for duplicate ids; for example, ids [3, 7, 7] searched for 7 stop at
                            // the second element.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break
                                }
                                wanted = iterator.next()
                                // The cast assumes the event's counter source is a Counter, and it
                                // throws ClassCastException otherwise.
                                if (wanted.counter.id == (evtValue.counter.source as Counter).id) {
                                    break
                                }
                                wanted = null
                            }
                            record = wanted
                        }
                        if (record != null) {
                            meter = record.counter
                        }
                    }
                    // A form field without a link makes the click do nothing.
                    if (link != null) {
                        // Example: "photo:x" with a found meter posts PHOTO_SHOW with a new
                        // message wrapping that meter. "photo:x" without a meter, or any other
                        // link, is opened as a link instead.
                        if (link.startsWith("photo:") && meter != null) {
                            val bus = EventBus.getDefault()
                            MessageHelper.post(
                                bus,
                                ScreenState.PHOTO_SHOW,
                                MessageCounterForShotPhoto(CounterHolder(meter)),
                            )
                        } else {
                            UiHelper.openLink(fb3.itemView.context, link)
                        }
                    }
                }
            }
        }
    }
}
