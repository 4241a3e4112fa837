package com.telrotec.mobile.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.auth2.AnyForm
import app.auth2.Complete
import app.auth2.FetchUrlLambda
import app.formui.parseDeepLink
import app.ui6.CgFormFragment
import base.BaseActivity
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Opens an in-app form link (app://portal.example/form…, from a message or a push; the payments
 * menu's app://app.example/app/recurrent/…) in its own
 * screen: a form link shows the form, the link that ends a form's flow is requested and closes
 * the screen (FetchUrlLambda), anything else closes it at once.
 */
class AuthFragmentActivity : BaseActivity() {

    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ((application as MobileApplication).isDarkTheme()) {
            setTheme(R.style.AppTheme_Dark)
        } else {
            setTheme(R.style.AppTheme_Light)
        }
        setContentView(R.layout.registration_activity)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        openLink(intent?.data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openLink(intent.data)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun openLink(uri: Uri?) {
        when (val target = parseDeepLink(true, uri)) {
            is AnyForm -> {
                // The form screen takes its form API from the bus, as in the host screen.
                EventBus.getDefault().postSticky(target.appFormApi)
                val fragment = CgFormFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
            is Complete -> lifecycleScope.launch { FetchUrlLambda(target, this@AuthFragmentActivity).fetch() }
            else -> finish()
        }
    }
}
