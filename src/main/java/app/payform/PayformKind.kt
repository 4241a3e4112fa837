package app.payform

import app.abonent.RootFormStateApp
import app.abonent.SearchFormStateApp
import app.payment2.PaymentWidgetForm
import app.session.ChequeService
import meters.MeterFormStateApp
import meters.MetersHistoryFormState
import meters.FormStateApp as MeterRequestStateApp
import ru.sellenex.app.api.IGxFormStateApp
import valridor.TemplateFormService
import weltatro.PaymentFormState

/**
 * Вид приложения из состояний, которое собирает [app.factory.AppFactory]: the kind brings its root
 * state first (the one opened when the app starts) and the states reached from it.
 */
enum class PayformKind {
    /** Счетчики: список (/sg/meters), предупреждение, счетчик, история показаний, заявка. */
    meters,

    /** Платежи: история платежей (/sg/payments), платеж по unp, ожидание оплаты, оплата по uuid. */
    payments,

    /** Маркет: поиск услуг (/sg/services/market), результаты поиска, редактирование шаблона, выбор главной (/sg/). */
    market;

    fun stateApps(service: ChequeService): List<IGxFormStateApp> = when (this) {
        meters -> listOf(
            app.state.FormStateApp(service, 2),
            app.state.FormStateApp(service, 1),
            MeterFormStateApp(service),
            MetersHistoryFormState(service),
            MeterRequestStateApp(service),
        )
        payments -> listOf(
            PaymentFormState(service),
            PayFormStateApp(false, service) { },
            PayFormStateApp(service) { },
            PaymentWidgetForm(service) { },
        )
        market -> listOf(
            RootFormStateApp(service),
            SearchFormStateApp(service),
            TemplateFormService(service),
            // Домашний экран: выбор вида главной по поставщику (/sg/).
            app.state.FormStateApp(service, 0),
        )
    }
}
