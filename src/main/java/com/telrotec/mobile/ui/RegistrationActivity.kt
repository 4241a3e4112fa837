/*
 * Hosts the registration screen: onCreate picks the dark or light theme from the application's
 * setting, inflates the layout, installs the toolbar as action bar with an up arrow, then shows
 * the registration fragment, and pressing up behaves like back.
 */
package com.telrotec.mobile.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import base.BaseActivity
import ru.sellenex.android.app.ui.registration.RegistrationFragment

class RegistrationActivity : BaseActivity() {
    lateinit var toolbar: Toolbar
    /**
     * Created together with the activity, so the same instance is placed in the container, made
     * the primary navigation fragment and asked for the screen title.
     */
    private val fragment = RegistrationFragment()

    private fun setupFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, fragment)
        ft.setPrimaryNavigationFragment(fragment)
        ft.commit()
        title = fragment.title
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ((application as MobileApplication).isDarkTheme()) {
            application.setTheme(R.style.AppTheme_Dark)
            // The theme is applied before setContentView so that the inflated views pick it up.
            setTheme(R.style.AppTheme_Dark)
        } else {
            application.setTheme(R.style.AppTheme_Light)
            setTheme(R.style.AppTheme_Light)
        }

        setContentView(R.layout.registration_activity)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupFragment()
    }
}
