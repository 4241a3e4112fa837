/*
 * Builds IGxApiApp and ISyncGxApp instances from other apps or from DSL scopes, so that callers
 * can use one interface whatever the source. A synchronous app can be turned into one with suspend
 * calls, several IGxFormStateApp entries can be merged behind one entry point, and a base app can
 * be extended with extra state apps. Each dispatching wrapper picks its target by asking
 * candidates isMyState for an api name or isMyForm for a form id, and takes the first that answers
 * true in list order. The scope-based builders run their configuration lambdas once, when the
 * builder is called, and every later call uses the resulting scope.
 */
package ru.sellenex.api.form.dsl

import app.theme2.GxAppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.app.api.IGxFormAndState
import ru.sellenex.app.api.IGxFormStateApp
import ru.sellenex.app.api.ISyncGxApp
import kotlin.coroutines.CoroutineContext

object GxApiDsl {

    /**
     * Wraps a synchronous app so that its calls run in [context], most of them after a delay of [timeMillis].
     */
    fun ISyncGxApp.async(timeMillis: Long = 0, context: CoroutineContext) =
        object : IGxApiApp {
            override suspend fun api(name: String, param: Map<String, String>): GxForm = withContext(context) {
                // The delay runs inside context and before the wrapped call; with the default
                // timeMillis of 0, delay returns at once.
                delay(timeMillis)
                this@async.api(name, param)
            }

            override suspend fun calc(form: GxForm, actionId: String?): GxForm = withContext(context) {
                delay(timeMillis)
                this@async.calc(form, actionId)
            }

            override suspend fun change(form: GxForm, field: GxFormField?): GxForm = withContext(context) {
                delay(timeMillis)
                this@async.change(form, field)
            }

            // Like theme, this switches to context but does not wait.
            suspend fun defaultForm(): GxForm = withContext(context) {
                this@async.defaultForm()
            }

            override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String): List<GxPossibleValue> =
                withContext(context) {
                    delay(timeMillis)
                    this@async.getPossibleValues(formId, fieldId, valueId, text)
                }

            // ready does nothing here, so the form is never passed on to the wrapped synchronous
            // app.
            override suspend fun ready(form: GxForm) {}

            override suspend fun theme(): GxAppTheme = withContext(context) {
                this@async.theme()
            }

            override suspend fun app(): GxApp = withContext(context) {
                delay(timeMillis)
                this@async.app()
            }
        }

    /**
     * Routes calls to the first matching app in [list] and falls back to [app] otherwise.
     */
    fun appendToApp(app: IGxApiApp, list: List<IGxFormStateApp>): IGxApiApp = object : IGxApiApp {

        // Candidates are checked in list order, so when two apps claim the same name the earlier
        // one wins; when none claims it, the base app handles the call.
        override suspend fun api(name: String, param: Map<String, String>): GxForm =
            list.firstOrNull { it.isMyState(name) }
                ?.api(name, param)
                ?: app.api(name, param)

        // union keeps the base app's states first, then the states from the list, and drops
        // entries that are equal; name, version and params come only from the base app.
        override suspend fun app(): GxApp =
            app.app().let { app ->
                GxApp(app.name, app.version, states = (app.states union list.flatMap { it.states() }).toList(), params = app.params)
            }

        override suspend fun calc(form: GxForm, actionId: String?): GxForm =
            form.id?.let { formId ->
                list.firstOrNull { it.isMyForm(formId) }?.calc(form, actionId)
                    ?: app.calc(form, actionId)
            } ?: app.calc(form, actionId)

        override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
            form.id?.let { formId ->
                list.firstOrNull { it.isMyForm(formId) }?.change(form, field)
                    ?: app.change(form, field)
            } ?: app.change(form, field)

        override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String) =
            list.firstOrNull { it.isMyForm(formId) }?.getPossibleValues(formId, fieldId, valueId, text)
                ?: app.getPossibleValues(formId, fieldId, valueId, text)

        // ready and theme always go to the base app, so list entries are never told that a form is
        // ready.
        override suspend fun ready(form: GxForm) = app.ready(form)

        override suspend fun theme(): GxAppTheme = app.theme()

    }

    fun asyncApi(
        name: String,
        version: String,
        app: GxAppScope.AsyncApp.() -> Unit,
        init: IGxAppScope.AsyncApp.() -> Unit
    ): IGxApiApp {

        // The app block configures the app descriptor first, and init then runs on a scope built
        // from that descriptor, so init sees what app set up; both blocks run only once, here.
        val gxApp = GxAppScope.AsyncApp(name, version).apply { app() }

        val api = IGxAppScope.AsyncApp(gxApp).apply { init() }

        return object : IGxApiApp {

            /**
             * Each call looks up a handler in the scope and invokes it: by api name, by form id
             * and action id, by form id alone, or by form id and field id. What happens when
             * nothing is registered depends on those lookups.
             */
            override suspend fun api(name: String, param: Map<String, String>): GxForm =
                api.getApi(name).invoke(param)

            override suspend fun calc(form: GxForm, actionId: String?): GxForm =
                api.getCalc(form.id, actionId).invoke(form, actionId)

            override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
                api.getChange(form.id).invoke(form, field)

            suspend fun defaultForm(): GxForm = api.defaultForm()

            override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String) =
                api.getPossibleValues(formId, fieldId).invoke(valueId, text)

            override suspend fun ready(form: GxForm) {}

            override suspend fun theme(): GxAppTheme = api.theme

            /**
             * The GxApp is rebuilt from the scope on every call instead of being cached.
             */
            override suspend fun app(): GxApp = api.appScope.makeApp()

        }
    }

    fun multiStateApp(
        name: String,
        version: String,
        theme: GxAppTheme,
        formAndStates: List<IGxFormStateApp>,
        onReady: suspend (form: GxForm) -> Unit,
    ): IGxApiApp {

        return object : IGxApiApp {

            /**
             * When no entry claims the name, the first entry in formAndStates handles it, and an
             * empty formAndStates makes first() throw NoSuchElementException. The same fallback
             * applies to calc, change and getPossibleValues.
             */
            override suspend fun api(name: String, param: Map<String, String>): GxForm =
                (formAndStates.firstOrNull { it.isMyState(name) } ?: formAndStates.first()).api(name, param)

            override suspend fun calc(form: GxForm, actionId: String?): GxForm =
                (form.id?.let { formId -> formAndStates.firstOrNull { it.isMyForm(formId) } }
                    ?: formAndStates.first()).calc(form, actionId)

            override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
                val formAndState = form.id?.let { formId -> formAndStates.firstOrNull { it.isMyForm(formId) } }
                    ?: formAndStates.first()
                // A change with no field is answered locally with form.deepCopy(), and no state
                // app is called.
                return if (field != null) formAndState.change(form, field)
                else with(GxFormExtension) { form.deepCopy() }
            }

            // Opens the first app that has a root state.
            suspend fun defaultForm(): GxForm =
                formAndStates.first { it.states().any { s -> s.root } }
                    .let { it.api(it.state.api, emptyMap()) }

            /**
             * Only the formId argument is used for matching, so a fieldId that belongs to another
             * app's form is still sent to the app that owns formId.
             */
            override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String) =
                (formAndStates.firstOrNull { it.isMyForm(formId) } ?: formAndStates.first())
                    .getPossibleValues(formId, fieldId, valueId, text)

            override suspend fun theme(): GxAppTheme = theme

            override suspend fun ready(form: GxForm) = onReady(form)

            /**
             * States are concatenated without removing duplicates, unlike the union in
             * appendToApp, and params are always empty.
             */
            override suspend fun app(): GxApp = GxApp(
                name, version, formAndStates.flatMap{ it.states() }, params = emptyList<GxFormParam>()
            )

        }
    }

    fun oneStateApp(
        name: String,
        version: String,
        theme: GxAppTheme,
        formAndState: IGxFormAndState,
        onReady: suspend (form: GxForm) -> Unit,
    ): IGxApiApp {

        return object : IGxApiApp {

            override suspend fun api(name: String, param: Map<String, String>): GxForm =
                formAndState.api(name, param)

            override suspend fun calc(form: GxForm, actionId: String?): GxForm =
                formAndState.calc(form, actionId)

            /**
             * This follows the same rule as multiStateApp: when field is null the call returns a
             * deep copy, and formAndState is not called.
             */
            override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
                if (field != null) formAndState.change(form, field)
                else with(GxFormExtension) { form.deepCopy() }

            override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String) =
                formAndState.getPossibleValues(formId, fieldId, valueId, text)

            override suspend fun theme(): GxAppTheme = theme

            override suspend fun ready(form: GxForm) = onReady(form)

            /**
             * Only formAndState.state is reported, and params are always empty.
             */
            override suspend fun app(): GxApp = GxApp(
                name, version, listOf(formAndState.state), params = emptyList<GxFormParam>()
            )

        }
    }

    fun syncApi(
        name: String,
        version: String,
        app: GxAppScope.App.() -> Unit,
        init: IGxAppScope.App.() -> Unit
    ): ISyncGxApp {

        // The setup has the same two steps as asyncApi, app block first and then init, but it uses
        // the non-suspending scope types.
        val gxApp = GxAppScope.App(name, version).apply { app() }

        val api = IGxAppScope.App(gxApp).apply { init() }

        return object : ISyncGxApp {

            override fun api(name: String, param: Map<String, String>): GxForm =
                api.getApi(name).invoke(param)

            override fun calc(form: GxForm, actionId: String?): GxForm =
                api.getCalc(form.id, actionId).invoke(form, actionId)

            override fun change(form: GxForm, field: GxFormField?): GxForm =
                api.getChange(form.id).invoke(form, field)

            /**
             * Unlike the async builder, which calls api.defaultForm() on a member that does not
             * override anything, this overrides ISyncGxApp.defaultForm and reads
             * api.getDefaultForm().
             */
            override fun defaultForm(): GxForm = api.getDefaultForm()

            override fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String) =
                api.getPossibleValues(formId, fieldId).invoke(valueId, text)

            override fun theme(): GxAppTheme = api.theme

            override fun app(): GxApp = api.appScope.makeApp()
        }
    }

}
