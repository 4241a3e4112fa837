package app.factory

import app.payform.PayformKind
import app.session.ChequeService
import app.theme2.GxAppTheme
import ru.sellenex.api.form.dsl.GxApiDsl
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.app.api.IGxFormStateApp

/**
 * Собирает локальное приложение (без сервера) из приложений-состояний: the given abonent states
 * first, then those of the payform kind. Calls go to the state app that claims the state or the
 * form, the first one otherwise (see GxApiDsl.multiStateApp).
 */
object AppFactory {

    fun create(
        version: String,
        abonent: List<IGxFormStateApp>,
        chequeService: ChequeService,
        ui: GxAppTheme,
        payform: PayformKind?,
    ): IGxApiApp {
        val states = abonent + (payform?.stateApps(chequeService) ?: emptyList())
        return GxApiDsl.multiStateApp(
            name = payform?.name ?: "abonent",
            version = version,
            theme = ui,
            formAndStates = states,
            // A shown form is handed to the state app that owns it.
            onReady = { form ->
                val formId = form.id
                if (formId != null) states.firstOrNull { it.isMyForm(formId) }?.ready(form)
            },
        )
    }
}
