/*
 * Shows the outcome of an operation whose number arrives as the "unp" query parameter of the
 * launching intent's data URI. onCreate caches the status text view and wires the confirm button.
 * onStart parses the number and writes the matching message into that view, and onStop clears the
 * number and replaces the message. Without a data URI the screen starts LoginActivity in a fresh,
 * cleared task instead.
 */
package ru.sellenex.android.app.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import base.ActionContinuation
import app.ui.click.ClickDispatcher

import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity

class PayAccept : ActionContinuation() {

    var operationNumber: Long? = null
    private var statusText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_accept_layout)
        statusText = findViewById(R.id.text_success)

        operationNumber = null

        findViewById<Button>(R.id.go_ok).setOnClickListener(ClickDispatcher(this, 13))
    }

    override fun onStart() {
        super.onStart()
        val localData = intent.data
        if (localData == null) {
            val application = application.applicationContext
            Intent(application, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                    application.startActivity(this)
                }
            return
        }
        // For unp=42 the number becomes 42 with the success message. For unp=abc or a missing
        // parameter it is null and the status text is left as it was.
        operationNumber = try {
            localData
                ?.getQueryParameter("unp")
                ?.toLongOrNull()
                ?.also {
                    // An operation number of 1 marks an unfinished operation
                    if (it == 1L) {
                        statusText?.text = "Операция не завершена"
                    } else {
                        statusText?.text = "Операция № $it успешно проведена"
                    }
                }
        } catch (_: Exception) {
            null
        }
    }

    override fun onStop() {
        operationNumber = null
        statusText?.text = "Спасибо за использование приложения"
        super.onStop()
    }
}
