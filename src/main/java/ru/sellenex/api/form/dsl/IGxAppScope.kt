package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import app.theme2.GxAppTheme

sealed interface IGxAppScope{
    class App(val appScope: GxAppScope.App) : IGxAppScope{

        /**
         * Тема приложения
         */
        var theme = GxAppTheme()

        /**
         * Value equality lets a freshly built key find a registered handler. A null fieldId stands
         * for the form-wide entry.
         */
        data class GxKey(val formId: String, val fieldId: String?)

        // Обработчики кнопок
        private val calcs = mutableMapOf<GxKey, (form: GxForm, actionId: String?) -> GxForm>()

        // Обработчики полей форм
        private val changes = mutableMapOf<String, (form: GxForm, field: GxFormField?) -> GxForm>()


        // Обработчики возможных значений полей форм
        private val possibleValues = mutableMapOf<GxKey, (form: String, field: String) -> List<GxPossibleValue>>()

        /**
         * Регистрация обработчика клика на кнопку формы
         */
        fun calc(
            formId: String,
            actionId: String?,
            call: (form: GxForm, actionId: String?) -> GxForm
        ) {
            // A second registration for the same form and action replaces the first. Passing null
            // as actionId registers the form-wide fallback.
            calcs[GxKey(formId, actionId)] = call
        }

        /**
         * Регистрация обработчика изменения поля формы
         */
        fun change(formId: String, call: (form: GxForm, field: GxFormField?) -> GxForm) {
            // Keyed by form only, so one handler covers every field of the form. A later call for
            // the same form replaces it.
            changes[formId] = call
        }

        /**
         * Resolves the root state's api name through getApi with no parameters. If that name is
         * empty, the root calc itself runs.
         */
        fun getDefaultForm(): GxForm {
            val api = appScope.getRootState()?.state?.api
                ?: return errorForm(500, "Не установлена главная страница")
            return getApi(api)(emptyMap())
        }

        fun getApi(name: String): (Map<String, String>) -> GxForm {
            // With no root state, every name resolves to a stub that throws 500.
            val rootState = appScope.getRootState() ?: return {
                errorForm(500, "Не установлена главная страница")
            }
            // An empty name selects the root state's own calc rather than a named state.
            if(name.isEmpty())
                return rootState.calc

            return appScope.getState(name)?.calc ?: { _ ->
                errorForm(404, "Нет такой страницы ${name}")
            }
        }

        /**
         * Получить обработчик действия actionId формы formId (или общий обработчик формы),
         * по умолчанию заглушку с ошибкой 404.
         * Для formId == null вернуть заглушку с ошибкой 400 «Отсутствует идентификатор формы»
         */
        fun getCalc(formId: String?, actionId: String?): (GxForm, String?) -> GxForm {
            // Lookups never throw. A missing form id or handler yields a stub that throws only
            // when it is invoked.
            if (formId == null) {
                return { _, _ ->
                    errorForm(400, "Отсутствует идентификатор формы")
                }
            }

            // The exact (formId, actionId) handler wins. Without one, the form-wide handler
            // registered with a null actionId is used.
            val obj = calcs.get(GxKey(formId, actionId))
            if (obj != null) {
                return obj
            }

            val obj2 = calcs.get(GxKey(formId, null))
            if (obj2 != null) {
                return obj2
            }

            // The message takes the id from the form passed at call time and the action id passed
            // at call time, not the looked-up keys.
            return { form, fieldId ->
                errorForm(404, "Нет расчетчика для formId:${form.id}, fieldId:${fieldId}")
            }
        }
        /**
         * Получить обработчик изменения полей формы formId, по умолчанию заглушку с ошибкой 404.
         * Для formId == null вернуть заглушку с ошибкой 400 «Отсутствует идентификатор формы»
         */
        fun getChange(formId: String?): (GxForm, GxFormField?) -> GxForm {
            if (formId == null) {
                return { _, _ ->
                    errorForm(400, "Отсутствует идентификатор формы")
                }
            }
            return changes.get(formId) ?: { form, _ ->
                errorForm(404, "Нет такой страницы ${form.id}")
            }
        }

        /**
         * Регистрация обработчика возможных значений в поле формы
         */
        fun possibleValues(
            formId: String,
            fieldId: String,
            call: (form: String, field: String) -> List<GxPossibleValue>,
        ) {
            possibleValues[GxKey(formId, fieldId)] = call
        }


        /**
         * Получить обработчик возможных значений поля fieldId формы formId
         * (по умолчанию возвращает пустой список)
         */
        fun getPossibleValues(formId: String, fieldId: String): (form: String, field: String) -> List<GxPossibleValue> {
            // An unregistered field gets an empty list instead of an error.
            return possibleValues.get(GxKey(formId, fieldId)) ?: { _, _ ->
                emptyList()
            }
        }

        /**
         * Always throws GxDslException and never returns. The GxForm return type lets it sit after
         * "?: return" and inside handler lambdas.
         */
        private fun errorForm(code: Int, error: String): GxForm {
            throw GxDslException(code, error)
        }

        companion object {
            /** The api handler getApi falls back to when no main page is set: it fails with 500. */
            @JvmStatic
            fun mainPageMissingForm(app: App, params: Map<*, *>): GxForm =
                app.errorForm(500, "Не установлена главная страница")
        }
    }

    /**
     * Mirrors App with suspend handlers. Lookup and fallback rules are the same.
     */
    class AsyncApp(val appScope: GxAppScope.AsyncApp) : IGxAppScope{
        /**
         * Тема приложения
         */
        var theme = GxAppTheme()

        data class GxKey(val formId: String, val fieldId: String?)

        // Обработчики кнопок
        private val calcs = mutableMapOf<GxKey, suspend ((form: GxForm, id: String?) -> GxForm)>()

        // Обработчики полей форм
        private val changes = mutableMapOf<String, suspend (form: GxForm, field: GxFormField?) -> GxForm>()


        // Обработчики возможных значений полей форм
        private val possibleValues = mutableMapOf<GxKey, suspend (form: String, field: String) -> List<GxPossibleValue>>()

        /**
         * Регистрация обработчика клика на кнопку формы
         */
        fun calc(
            formId: String,
            actionId: String?,
            call: suspend (form: GxForm, id: String?) -> GxForm
        ) {
            calcs[GxKey(formId, actionId)] = call
        }

        /**
         * Регистрация обработчика изменения поля формы
         */
        fun change(formId: String, call: suspend (form: GxForm, field: GxFormField?) -> GxForm) {
            changes[formId] = call
        }

        suspend fun defaultForm(): GxForm {
            val api = appScope.getRootState()?.state?.api
                ?: return errorForm(500, "Не установлена главная страница")
            return getApi(api).invoke(emptyMap())
        }

        fun getApi(name: String): (suspend (Map<String, String>) -> GxForm) {
            val rootState = appScope.getRootState() ?: return {
                errorForm(500, "Не установлена главная страница")
            }

            if(name.isEmpty())
                return rootState.calc

            return appScope.getState(name)?.calc ?: {
                errorForm(404, "Нет такой страницы $name")
            }
        }

        /**
         * Получить обработчик действия actionId формы formId (или общий обработчик формы),
         * по умолчанию заглушку с ошибкой 404.
         * Для formId == null вернуть заглушку с ошибкой 400 «Отсутствует идентификатор формы»
         */
        fun getCalc(formId: String?, actionId: String?): (suspend (GxForm, String?) -> GxForm){
            if (formId == null) {
                return { form, id ->
                    errorForm(400, "Отсутствует идентификатор формы")
                }
            }

            // Same order as App.getCalc: exact action handler, then the form-wide null-action
            // handler, then a 404 stub.
            return calcs.get(GxKey(formId, actionId)) ?: calcs.get(GxKey(formId, null)) ?: { form, fieldId ->
                errorForm(404, "Нет расчетчика для formId:${form.id}, fieldId:${fieldId}")
            }
        }
        /**
         * Получить обработчик изменения полей формы formId, по умолчанию заглушку с ошибкой 404.
         * Для formId == null вернуть заглушку с ошибкой 400 «Отсутствует идентификатор формы»
         */
        fun getChange(formId: String?): (suspend (GxForm, GxFormField?) -> GxForm) {
            if (formId == null) {
                return { form, field ->
                    errorForm(400, "Отсутствует идентификатор формы")
                }
            }

            return changes.get(formId) ?: { form, field ->
                errorForm(404, "Нет такой страницы ${form.id}")
            }
        }


        /**
         * Регистрация обработчика возможных значений в поле формы
         */
        fun possibleValues(
            formId: String,
            fieldId: String,
            call: suspend (form: String, field: String) -> List<GxPossibleValue>,
        ) {
            possibleValues.put(GxKey(formId, fieldId), call)
        }


        /**
         * Получить обработчик возможных значений поля fieldId формы formId
         * (по умолчанию возвращает пустой список)
         */
        fun getPossibleValues(formId: String, fieldId: String): (suspend (form: String, field: String) -> List<GxPossibleValue>) {
            return possibleValues.get(GxKey(formId, fieldId)) ?: {_, _ ->
                emptyList()
            }
        }

        /**
         * Always throws GxDslException and never returns. The GxForm return type lets it sit after
         * "?: return" and inside suspend lambdas.
         */
        private fun errorForm(code: Int, error: String): GxForm {
            throw GxDslException(code, error)
        }
    }
}
