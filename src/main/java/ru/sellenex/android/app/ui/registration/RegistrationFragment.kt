package ru.sellenex.android.app.ui.registration

import android.os.Bundle
import android.view.View
import app.button.MessageWebOpenMode
import app.ui6.AuthFragment
import app.ui6.CustomEndpoint
import app.util2.AppComponent
import org.greenrobot.eventbus.EventBus

/**
 * RegistrationActivity's screen: the server's registration page in the web view of AuthFragment.
 * Its address goes to the fragment the way every web page does, as a sticky MessageWebOpenMode.
 */
class RegistrationFragment : AuthFragment() {

    override var title = "Регистрация"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serverUrl = AppComponent.get(view.context).presenter.settings.serverUrl
        EventBus.getDefault().postSticky(MessageWebOpenMode(CustomEndpoint("$serverUrl/app/registration/registration")))
    }
}
