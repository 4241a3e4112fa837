package app.requests.model

import io.reactivex.disposables.Disposable
import app.util2.AppComponentAccess
import com.telrotec.mobile.MobileApplication
import ru.sellenex.kmp.rpc.urequest.RAction

class RequestActionState(val action: RAction) {

    val services = action.services.orEmpty()

    /**
     * Computed once at construction; false when the application, component, session or
     * votesEnabled value is missing.
     */
    val enabled: Boolean =
        MobileApplication.instance
            ?.let { app -> AppComponentAccess.component(app)?.session?.votesEnabled?.value == true }
            ?: false

    var subscription: Disposable? = null

    /** Where this action's form goes once it is open (made on first use, see SwitchLambda case 5). */
    var calculator: app.form6.FormSource? = null
}
