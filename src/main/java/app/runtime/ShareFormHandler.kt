package app.runtime

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import app.dialog2.UiHelper
import app.util2.StreamUtil
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * Обработчик шаринга форм.
 * - Передаёт endpoint формы на обработку, если он задан
 * - Шарит форму через сессию методом GET или POST
 * - Возвращает результат операции, ошибки попадают в Result
 */
object ShareFormHandler {

    /**
     * Основной метод для шаринга формы.
     * @param context Контекст приложения
     * @param form Форма для шаринга
     * @param session Сессия клиента (опционально)
     * @return Result<Boolean> - true, если шаринг выполнен; false, если у формы нет ни endpoint, ни параметра шаринга
     */
    suspend fun shareForm(context: Context, form: GxForm, session: GxSessionClient?): Result<Boolean> = runCatching {
        // runCatching turns any exception below into a failed Result; cancellation
        // is thrown again instead.
        with(GxDslExtensions) {
            // Получаем параметры из формы: шаринг, endpoint, метод шаринга
            val share = form.getParam(GxFormParamKeyForm.SHARE)
            // A non-null endpoint takes precedence: share and shareMethod are then ignored.
            val endpoint = form.getParam(GxFormParamKeyForm.ENDPOINT)
            // Определяем метод шаринга (по умолчанию GET)
            val shareMethod = form.getParam(GxFormParamKeyForm.SHARE_METHOD)?.lowercase()
                .let { if (it == "post") "post" else "get" }

            // Если есть endpoint, обрабатываем его напрямую
            if (endpoint != null) {
                UiHelper.openLink(context, endpoint)
                // true means the call returned without throwing; nothing else is checked.
                return@runCatching true
            }

            // Если есть параметры шаринга, выполняем шаринг
            return@runCatching if (share != null) {
                // shareMethod is always "post" or "get": a missing value, or anything other than
                // "post" in any letter case, gives "get". Only the session path uses it and the
                // fixed name "result.pdf".
                if (session != null) {
                    // Если есть сессия, отправляем запрос шаринга через сессию
                    session.sendFormRequest(
                        context,
                        share,
                        shareMethod,
                        "result.pdf",
                        form
                    )
                    true
                } else {
                    // Если сессии нет, передаём параметр шаринга напрямую
                    StreamUtil.shareUrl(context, share)
                    true
                }
            } else {
                // Если нет параметров шаринга, шаринг не выполняется
                false
            }
        }
    }.onFailure { if (it is CancellationException) throw it }
}
