/*
 * Shows a push message's title and body on one screen. The JSON in the "notification" extra is
 * parsed into a PushMessage. If that extra is missing or unreadable, LoginActivity is started in a
 * new, cleared task instead. Otherwise the title and body come first from the "title" and "body"
 * extras, then from the parsed message, then from fixed fallbacks.
 */
package com.telrotec.mobile.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import abonent.payment.fromJson
import app.dialog2.UiHelper
import app.push.PushMessage
import app.ui.click.ClickDispatcher
import app.util2.ObjectNames
import com.telrotec.mobile.R
import base.ActionContinuation

class MessageActivity : ActionContinuation() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.message_activity)

        // Local helper that writes the window title and body text; any exception is swallowed, so
        // a missing view leaves the screen as it was.
        fun set(a:String,b:String) {
            try {
                val body = findViewById<TextView>(R.id.message_activity_body)
                this.setTitle(a)
                body.text = b
            } catch (e:Exception) {}
        }

        set("","")

        findViewById<Button>(R.id.message_activity_action).setOnClickListener(ClickDispatcher(this, 8))

        // runCatching turns any failure while reading the extras into null.
        val data = runCatching {
            intent?.extras?.getString("notification")
        }.getOrNull()

        val notification = data?.let {

            runCatching {
                // A parse failure also yields null, which sends the user to the login branch.
                data.fromJson(PushMessage::class.java) as PushMessage?
            }.getOrNull()
        }

        if (notification == null) {

            application.applicationContext.startActivity(
                Intent(application.applicationContext, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            )

        } else {
            val payCompleted = notification.notification

            // A missing or non-numeric "payComplete" value gives null, so no payment text is
            // built.
            val payId = intent?.extras?.getString("payComplete")?.toLongOrNull()

            val title = intent?.extras?.getString("title") ?: payCompleted?.title ?: "Система \"Город\""

            // Example: with no "body" extra, no message body and "payComplete" set to "42", the
            // body reads "Платеж номер 42 завершен".
            val body = intent?.extras?.getString("body") ?: payCompleted?.body ?: if (payId != null) "Платеж номер $payId завершен" else ""

            try {
                val body1 = findViewById<TextView>(R.id.message_activity_body)

                // A title of up to 26 characters becomes the window title; a title of 27 or more
                // is moved into the body.
                if (title.length < 27) {
                    this.setTitle(title)
                    // Newlines become <br> before the HTML conversion so the line breaks survive
                    // it.
                    body1.text = with(UiHelper) { body.replace("\n", "<br>").fromHtml() }
                } else {
                    // a long title goes into the body as a heading
                    this.setTitle("Сообщение")
                    body1.text = with(UiHelper) { "<h3>$title</h3><br>$body".replace("\n", "<br>").fromHtml() }
                }
            } catch (e:Exception) {
                // If showing fails, the error is logged and the screen is reset to a blank title
                // and body.
                android.util.Log.e(ObjectNames.describeClass(this),e.localizedMessage,e)
                set("","")
            }
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
