package ru.sellenex.android.app.ui.registration

import android.net.Uri
import android.os.Bundle
import app.auth2.AnyForm
import app.formui.parseDeepLink
import fragments.AnyFormFragment
import org.greenrobot.eventbus.EventBus

/**
 * RegistrationActivity's screen: the server's registration form (app "registration"), shown as any
 * form opened by link. FormFragment2 ends it on "registration-form-completed", storing the new
 * account and its remember-me cookie.
 */
class RegistrationFragment : AnyFormFragment() {

    override var formTitle: String = "Регистрация"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The link the activity was opened with (registration, or its password-recovery route),
        // left on the bus before FormFragment.onCreate takes it.
        val target = parseDeepLink(true, activity?.intent?.data ?: Uri.parse(REGISTRATION_LINK))
        if (target is AnyForm) {
            EventBus.getDefault().postSticky(target.appFormApi)
        }
        super.onCreate(savedInstanceState)
    }

    companion object {
        /** The link LoginActivity's registrationAction opens. */
        const val REGISTRATION_LINK = "app://app.example/app/registration/registration"
    }
}
