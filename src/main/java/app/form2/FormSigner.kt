package app.form2

import app.runtime.GxSessionClient
import ru.sellenex.app.api.IGxForm

/** Named only by the uncalled else-case of app.dispatch.TaskDispatcher: built from a form's api and its session. */
class FormSigner(val api: IGxForm, val network: GxSessionClient)
