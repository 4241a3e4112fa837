/*
 * Collects the app's UI helpers in one object: toasts, alert dialogs built with
 * MaterialAlertDialogBuilder, main-thread scheduling, vibration, support e-mail and link intents,
 * theme colour lookup and simple view animations. Dialog and toast message strings pass through
 * fromHtml before display, so callers may put HTML markup in them. createCustomDialog,
 * createConfirmDialog and createOkCancelDialog report the user's choice through one Boolean?
 * callback: true for the positive button, false for the negative and null for cancel. The create*
 * methods return unshown dialogs, while the show* methods and handleError build and show in one
 * step.
 */
package app.dialog2

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AndroidRuntimeException
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog2.ViewFadeOutSource

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import app.cards.CardManager

import com.telrotec.mobile.R

import app.cookies.CookieException

import app.items.ItemAdapter

import app.error.ApiException

import app.util2.describeClass
import app.util2.rootMessage

object UiHelper {
    /**
     * Passes the id rather than a string, so makeToast reads the text with resources.getText and
     * no HTML parsing is applied.
     */
    fun showToastRes(context: Context, @StringRes textId: Int) {
        makeToast(context = context, stringRes = textId, alert = true).show()
    }

    /**
     * The message is parsed as HTML, so tags take effect and a literal < must be escaped; alert =
     * true selects the alert toast layout.
     */
    fun showToast(context: Context, message: String) {
        makeToast(context, message.fromHtml(), alert = true).show()
    }

    /**
     * Differs from showToast only in alert = false, which makes makeToast inflate the plain toast
     * layout.
     */
    fun showHtmlToast(context: Context, message: String) {
        makeToast(context, message.fromHtml(), alert = false).show()
    }

    @JvmStatic
    fun showErrorToast(context: Context, throwable: Throwable) {
        // The stack trace is printed before the toast. The toast shows only the throwable's
        // rootMessage text, parsed as HTML.
        throwable.printStackTrace()
        makeToast(context, throwable.rootMessage.fromHtml(), alert = true).show()

    }

    @JvmStatic
    fun runDelayed(
        delayMills: Long,
        call: () -> Any?,
    ) {

        // On the main looper the callback is posted directly; otherwise the posting itself is
        // first handed to AndroidSchedulers.mainThread(). Both paths run the call on the main looper after delayMills.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A new Handler is made for each call and no reference to it is kept, so the posted
            // callback cannot be removed afterwards.
            Handler(Looper.getMainLooper()).postDelayed({
                call()
            }, delayMills)
        } else {
            // Off the main thread, the wait is the scheduling hop plus delayMills, so the call can
            // run slightly later than requested.
            AndroidSchedulers.mainThread().scheduleDirect {
                Handler(Looper.getMainLooper()).postDelayed({
                    call()
                }, delayMills)
            }
        }

    }

    fun runOnMainThread(call: () -> Any?) {
        // On the main looper the call runs inline, before this returns; otherwise it is handed to
        // AndroidSchedulers.mainThread() and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call()
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                call()
            }
        }
    }

    /**
     * These are delays in milliseconds, chosen by API level. On API 25 (N_MR1) and above they are
     * 50, 300 and 100; below that they are 100, 350 and 200.
     */
    val shortDelay =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) 50L else 100L
    val mediumDelay =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) 300L else 350L
    @JvmField
    val longDelay =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) 100L else 200L

    /**
     * FROM_HTML_MODE_LEGACY separates block-level elements with two line breaks.
     */
    fun String.fromHtml(): Spanned {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }

    fun vibrate(context: Context, millis: Long) {
        // vibrate only when the permission is granted
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.VIBRATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // On API 31 (S) and above, the vibrator comes from VibratorManager.defaultVibrator. Older
        // releases read VIBRATOR_SERVICE directly, and both results are cast to Vibrator.
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE)
            } as Vibrator

        // Devices without a vibrator return silently. From API 26 (O) a one-shot VibrationEffect
        // at default amplitude is used; millis is the duration in both branches.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(millis)
            }
        }
    }

    /**
     * onClick receives true for okText and false for negative. It receives null both for the
     * neutral button and for a cancel by back press or outside touch, which can only happen when
     * cancelable is true.
     */
    fun createCustomDialog(
        context: Context,
        title: String? = null,
        okText: String,
        negative: String? = null,
        neutral: String? = null,
        cancelable: Boolean = true,
        message: String,
        onClick: (Boolean?) -> Any?,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)

        // Unlike the other builders here, this one calls setTitle even when title is null.
        builder.setTitle(title)
        builder.setMessage(message.fromHtml())
        builder.setCancelable(cancelable)

        // The cancel listener fires only when the dialog is cancelled, not when a button dismisses
        // it.
        builder.setOnCancelListener { onClick(null) }

        builder.setPositiveButton(okText) { _, _ -> onClick(true) }
        // The negative button is added only when a label is given. Without it, no path reports
        // false.
        if (negative != null) {
            builder.setNegativeButton(negative) { _, _ -> onClick(false) }
        }
        builder.setNeutralButton(neutral) { _, _ -> onClick(null) }
        return builder.create()
    }

    /**
     * The buttons take their labels from R.string.ok and R.string.cancel. The dialog is always
     * cancelable, so onClick gets true, false, or null on cancel.
     */
    fun createConfirmDialog(
        context: Context,
        title: String? = null,
        message: String,
        onClick: (Boolean?) -> Any?,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)
        if (title != null) builder.setTitle(title)
        builder.setMessage(message.fromHtml())

        builder.setOnCancelListener { onClick(null) }
        builder.setCancelable(true)

        builder.setPositiveButton(R.string.ok) { _, _ -> onClick(true) }

        builder.setNegativeButton(R.string.cancel) { _, _ -> onClick(false) }
        return builder.create()
    }

    /**
     * Works like createConfirmDialog, but the caller supplies both button labels. The title is
     * omitted when null.
     */
    fun createOkCancelDialog(
        context: Context,
        title: String? = null,
        okText: String,
        cancelText: String,
        message: String,
        onClick: (Boolean?) -> Any?,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)
        if (title != null) builder.setTitle(title)
        builder.setMessage(message.fromHtml())
        builder.setCancelable(true)
        builder.setOnCancelListener { onClick(null) }

        builder.setPositiveButton(okText) { _, _ -> onClick(true) }
        builder.setNegativeButton(cancelText) { _, _ -> onClick(false) }
        return builder.create()
    }

    /**
     * Inflates dialog_detail and fills its message and details views with HTML-parsed text.
     * Tapping toggles the details view between VISIBLE and GONE, starting from whatever visibility
     * the layout gives it.
     */
    fun createDetailsDialog(
        context: Context,
        message: String,
        details: String,
        onClick: ((Boolean?) -> Unit)?,
    ): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_detail, null)
        val messageView: TextView = view.findViewById(R.id.message)
        messageView.text = message.fromHtml()

        // Tapping the message shows or hides the details.
        messageView.setOnClickListener {
            // This looks up the same view that detailsTextView fills below, once on every tap.
            val detailsView: View = view.findViewById(R.id.details)
            detailsView.visibility = if (detailsView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        val detailsTextView: TextView = view.findViewById(R.id.details)
        detailsTextView.text = details.fromHtml()
        // LinkMovementMethod makes links in the HTML details text clickable.
        detailsTextView.movementMethod = LinkMovementMethod.getInstance()

        val builder = MaterialAlertDialogBuilder(context, 0)
        builder.setView(view)
        builder.setTitle("Внимание")

        // With a callback, only the two buttons report true and false. No cancel listener is set,
        // so cancelling the dialog calls nothing.
        if (onClick != null) {
            builder.setPositiveButton("Ok") { _, _ -> onClick(true) }
            builder.setNegativeButton("Отмена") { _, _ -> onClick(false) }
        } else {
            // Without a callback, the single Ok button only dismisses the dialog.
            builder.setPositiveButton("Ok") { _, _ -> }
        }

        return builder.create()
    }

    /**
     * onClick serves two roles: the adapter uses it as its row click listener, and the negative
     * button calls it with null. A row click passes whatever value the adapter supplies. The title
     * is set only when it is non-empty.
     */
    fun createListDialog(
        context: Context,
        cancelable: Boolean,
        title: String? = null,
        adapter: ItemAdapter,
        cancelText: String,
        onClick: (Any?) -> Unit,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)
        if (title != null && title.isNotEmpty()) builder.setTitle(title)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recycler, null)
        val recycler: RecyclerView = view.findViewById(R.id.dialog_recycler_view)

        recycler.layoutManager = LinearLayoutManager(context)

        // The assignment replaces any listener the adapter already had. If one adapter is reused
        // for two dialogs, clicks go to the last caller's onClick.
        adapter.clickListener = onClick
        recycler.adapter = adapter

        builder.setView(view)

        builder.setCancelable(cancelable)

        // Only this button reports null. No cancel listener is set, so a back press or outside
        // touch does not call onClick.
        builder.setNegativeButton(cancelText) { _, _ -> onClick(null) }

        val dialog = builder.create()
        // The adapter gets the dialog only after create(); a row click cancels it once the click
        // listener has run (ItemViewHolder.dispatchClick).
        adapter.dialog = CancelOrReturnAction(dialog, 1)

        return dialog
    }

    /**
     * The dialog has a message only, with no buttons, and it is not cancelable. The user cannot
     * close it, so the caller must dismiss it.
     */
    fun createInfoDialog(
        context: Context,
        message: String,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)

        builder.setMessage(message.fromHtml())
        builder.setCancelable(false)


        return builder.create()
    }

    /**
     * The Ok button's handler is empty. It only dismisses the dialog, and the caller gets no
     * callback on close.
     */
    fun createMessageDialog(
        context: Context,
        title: String? = null,
        message: String,
    ): AlertDialog {

        val builder = MaterialAlertDialogBuilder(context, 0)
        if (title != null) builder.setTitle(title)
        builder.setMessage(message.fromHtml())
        builder.setCancelable(true)

        builder.setPositiveButton(R.string.ok) { _, _ -> }
        return builder.create()
    }

    /**
     * The title comes from R.string.attention and the message is throwable.rootMessage parsed as
     * HTML. onClickOk runs only for the button; cancelling the dialog skips it.
     */
    fun createErrorDialog(
        context: Context,
        throwable: Throwable,
        buttonText: String = "Ок",
        onClickOk: (() -> Unit)? = null,
    ): AlertDialog {

        val text = throwable.rootMessage

        val builder = MaterialAlertDialogBuilder(context, 0)
        builder.setTitle(R.string.attention)
        builder.setMessage(text.fromHtml())
        builder.setCancelable(true)
        builder.setPositiveButton(buttonText) { _, _ -> onClickOk?.invoke() }

        return builder.create()
    }

    /** createConfirmDialog, shown at once. */
    fun showConfirmDialog(context: Context, title: String?, message: String, onConfirm: (Boolean?) -> Any?): AlertDialog =
        createConfirmDialog(context, title, message, onConfirm).also { it.show() }

    /** createMessageDialog, shown at once. */
    fun showMessageDialog(context: Context, title: String?, message: String): AlertDialog =
        createMessageDialog(context, title, message).also { it.show() }

    /** createErrorDialog, shown at once. */
    fun showErrorDialog(context: Context, error: Throwable): AlertDialog =
        createErrorDialog(context, error).also { it.show() }

    /** Runs call on the main thread (at once when already there), as runOnMainThread does. */
    fun execute(call: () -> Any?) {
        runOnMainThread { call() }
    }

    /**
     * A string resource wins over message when both are given, and with neither the text is empty.
     * The custom layout is tried first; any exception falls back to a standard Toast.makeText with
     * the same text and LENGTH_LONG.
     */
    private fun makeToast(
        context: Context,
        message: Spanned? = null,
        @StringRes stringRes: Int? = null,
        alert: Boolean,
    ): Toast {

        val text =
            if (stringRes != null) context.resources.getText(stringRes) else
                message ?: ""

        return try {
            val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            // alert picks one of two layouts. Each must contain a TextView with id text: otherwise
            // findViewById returns null, setting its text throws, and control moves to the catch.
            val longId = if (alert)
                R.layout.custom_toast_alert_container
            else
                R.layout.custom_toast_container

            val layout = inflater.inflate(longId, null)

            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = text
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            toast
        } catch (e: Exception) {
            Log.e(describeClass(), e.message, e)
            Toast.makeText(context, text, Toast.LENGTH_LONG)
        }
    }


    /**
     * A null error is ignored. A live Activity gets an error dialog unless the code is 401. A 401
     * error or a destroyed activity is logged one second later instead. For example, an
     * ApiException with code 500 shows the dialog, while code 401 logs a warning after 1000 ms.
     */
    @JvmStatic
    fun handleError(
        context: Context,
        error: Throwable?,
    ) {
        if (error == null) return
        try {

            val activity = context as? Activity
            if (activity != null) {
                if (!activity.isDestroyed) {
                    // The status code comes from ApiException.code or CookieException.code;
                    // any other throwable gives null, which is not 401, so it gets the dialog.
                    val code = (error as? ApiException)?.code
                        ?: (error as? CookieException)?.code

                    if (code != 401) {
                        createErrorDialog(activity, error)
                            .show()
                        return
                    }
                }
                // This is reached for 401 errors and for destroyed activities. The warning is
                // posted through runDelayed, so it is logged on the main looper.
                runDelayed(1000L) { Log.w(describeClass(), error.message, error) }
            }
        } catch (e: Exception) {
            // If building or showing the dialog throws, both that exception and the original error
            // are logged at once.
            Log.e(describeClass(), e.message, e)
            Log.w(describeClass(), error.message, error)
        }
    }


    /**
     * Returns null once an activity is started. If startActivity fails, it returns an Exception
     * instead, because runCatching keeps the failure from propagating to the caller.
     */
    fun sendEmail(
        context: Context,
        addresses: Array<String>,
        subject: String,
        body: String,
    ): Exception? {

        val mailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // only e-mail apps handle the mailto: scheme
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            // NEW_TASK lets this start from a non-Activity context. Combined with CLEAR_TASK, it
            // clears any existing task of the started mail app first.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val res: Exception? = kotlin.runCatching {

            context.startActivity(
                mailIntent
            )
            null
        }.getOrElse {
            t ->
            Log.e(
                describeClass(), t.message ?: "", t
            )
            // The message ends with the addresses joined by comma and space; for example,
            // arrayOf("a", "b") gives "a, b".
            Exception(
                "Невозможно отправить письмо из приложения на этом устройстве\n" +
                        "  Вы можете сделать это самотоятельно по адресу: " +
                        addresses.joinToString(", ")
            )
        }
        return res
    }

    /**
     * Returns the subject paired with a body prefix. Both pans become empty when cardManager,
     * session or account is null. The subject names the sender only when the account pan is
     * non-empty. The body starts with seven line breaks, followed by card and device details
     * between lines of asterisks.
     */
    fun buildSupportMessage(
        cardManager: CardManager?,
    ): Pair<String, String> {

        val pan = cardManager?.session?.account?.pan ?: ""
        val currentPan= cardManager?.currentPan ?: ""
        val soft = "-(2.50.2)"

        val brand: String = Build.BRAND
        val model: String = Build.MODEL
        val version: String = Build.VERSION.RELEASE
        val api: Int = Build.VERSION.SDK_INT
        val vendor = Build.MANUFACTURER ?: "-"

        val subj = "Сообщение от пользователя (android)".let {
            if (pan != "") "Сообщение от: $pan-${currentPan} (android)" else it
        }

        val emailPrefix = "\n\n\n\n\n\n\n" +
                "Пожалуйста не удаляйте техническую информацию из письма и не меняйте заголовок, это поможет быстрее решить проблему\n" +
                "*********\n" +
                "card №: ${pan}-${currentPan} ($vendor)$soft\n" +
                "device: $brand, $model, Android: $version (API: $api)\n" +
                "*********\n"

        return subj to emailPrefix
    }


    /**
     * Get ?attr/color from Theme.
     *
     * @param context
     * @param themeAttrId  R.attr.XXX
     * @return color
     */
    @ColorInt
    fun resolveThemeAttr(context: Context, @AttrRes themeAttrId: Int): Int {
        // resolveRefs = true follows references to the final value. value.data is returned without
        // checking the result of resolveAttribute, so an attribute that cannot be resolved yields
        // 0.
        val value = TypedValue()
        context.theme.resolveAttribute(themeAttrId, value, true)
        return value.data
    }

    /**
     * The animation starts before it is returned, and the caller can cancel it. Each run turns the
     * view once about the Y axis in duration ms, then repeats repeatCount extra times;
     * ValueAnimator.INFINITE makes it endless.
     */
    fun flip(viewToFlip: View, repeatCount: Int, duration: Long): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            viewToFlip,
            "rotationY",
            0f,
            360f
        ).apply {
            this.duration = duration
            this.repeatCount = repeatCount
            start()
        }
    }

    // Hides the soft keyboard
    @JvmStatic
    fun hideKeyboard(view: View) {
        // The call uses the view's window token, so it only has an effect while the view is
        // attached to a window.
        val imm =
            view.context.getSystemService(InputMethodManager::class.java)

        // Hide the soft keyboard
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * FAST, NORMAL and SLOW map to the platform short, medium and long animation times. The Single
     * zips a fade-out on this view with a fade-in on to. It emits Unit once both succeed, fails if
     * either fails, and does nothing until it is subscribed.
     */
    fun View.crossFade(
        to: View,
        visibility: Int,
        duration: Speed,
    ): Single<Unit> {

        val context = context

        val durationDuration = when (duration) {
            Speed.FAST ->
                context.resources.getInteger(android.R.integer.config_shortAnimTime)
            Speed.NORMAL ->
                context.resources.getInteger(android.R.integer.config_mediumAnimTime)
            Speed.SLOW ->
                context.resources.getInteger(android.R.integer.config_longAnimTime)
        }


        val fadeOut = Single.create(
            ViewFadeOutSource(
                durationDuration, 1,
                this
            )
        )
        val fadeIn = Single.create(
            ViewFadeInSource(
                durationDuration, visibility,
                to
            )
        )
        return fadeOut.zipWith(fadeIn) { _, _ -> Unit }
    }


    /**
     * Builds a SENDTO intent for mailto, a DIAL intent for tel, and a VIEW intent for anything
     * else, then always wraps it in a chooser. The prefix checks are case-sensitive. The tel
     * branch strips dashes, parentheses and spaces, so tel:8 (123) 45-67 becomes tel:81234567.
     */
    fun openLink(context: Context, url: String) {

        val dest: Uri
        val intent = when {
            url.startsWith("mailto:") -> {
                dest = Uri.parse(url)
                val mailIntent = Intent(Intent.ACTION_SENDTO, dest).apply {
                    data = Uri.parse(url)
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                mailIntent
            }

            url.startsWith("tel:") -> {
                dest = Uri.parse(
                    url
                        .replace("-", "")
                        .replace("(", "")
                        .replace(")", "")
                        .replace(" ", "")
                )

                // создаем системное намерение ACTION_DIAL
                val makeCall = Intent(Intent.ACTION_DIAL, dest).apply {
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                makeCall
            }

            else -> {
                dest = Uri.parse(url)
                val httpIntent = Intent(Intent.ACTION_VIEW, dest)

                httpIntent
            }
        }

        val chooser = Intent.createChooser(intent, "Выбрать способ")

        // If no app handles the intent, a toast names dest. An AndroidRuntimeException, as thrown
        // when a non-Activity context starts an activity without NEW_TASK, leads to one retry with
        // that flag. A failure of that retry is swallowed by runCatching.
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            showToast(context, "Приложение для открытия ссылок вида\n$dest\nне установлено на устройстве")
        } catch (e: AndroidRuntimeException) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.startActivity(chooser) }
        }
    }
}
