/*
 * Builds a GxApp description from registered full-screen states, in a blocking variant (App with
 * State) and a suspending variant (AsyncApp with AsyncState). Each state() call wraps a new
 * GxState together with the function that produces its GxForm. It throws if an earlier state
 * already has the same route or api, and otherwise appends the new state in call order.
 * getRootState and getState look up registered states, and makeApp copies them into a GxApp in the
 * same order. State and AsyncState expose the wrapped GxState's icon and title as writable
 * properties.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions.toIconName

interface GxAppScope {

    class App(
        private val name: String,
        private val version: String
    ) : GxAppScope {

        /**
         * myForms replaces this whole list; while it stays empty, makeApp adds no MY_FORMS
         * parameter.
         */
        private var formIds: List<String> = emptyList()

        /**
         * Registration order matters: it decides the root fallback and the order of states in the
         * built GxApp.
         */
        private val stateScopes = mutableListOf<State>()

        /**
         * Rejects a state when any registered state matches either its route or its api, even if
         * only one of the two matches.
         */
        private fun validToAdd(scope: State): Boolean =
            stateScopes.none { it.state.route == scope.state.route || it.state.api == scope.state.api }

        /**
         * Prefers the first state flagged root, otherwise falls back to the first registered one,
         * and returns null when nothing is registered.
         */
        fun getRootState(): State? =
            stateScopes.firstOrNull { it.state.root } ?: stateScopes.firstOrNull()

        fun getState(api: String): State? =
            stateScopes.firstOrNull { it.state.api == api }

        fun makeApp(): GxApp =
            GxApp(
                name = name,
                version = version,
                ArrayList(stateScopes.map { it.state }),
                formIds.joinToString(",")
                    .takeIf { it.isNotEmpty() }
                    ?.let { listOf(GxFormParam("MY_FORMS", it)) }
                    .orEmpty()
            )

        fun myForms(formIds: List<String>) {
            this@App.formIds = formIds
        }

        /**
         * Полноэкранные формы
         */
        @Throws(GxDslConfigException::class)
        fun state(
            root: Boolean,
            route: String,
            api: String,
            title: String,
            icon: String,
            params: List<GxFormParam> = emptyList(),
            calc: (params: Map<String, String>) -> GxForm
        ) {
            val s = GxState()
            s.root = root
            s.route = route
            s.api = api
            s.title = title
            s.params = params
            // Keeps only the text after the last dot, so "res.drawable.home" becomes "home"; a
            // name without dots is kept whole.
            s.icon = icon.split(".").last()
            State(s, calc).apply {
                // On a duplicate the exception is thrown before anything is added, so the list of
                // registered states is unchanged.
                if (validToAdd(this)) {
                    stateScopes.add(this)
                } else {
                    throw GxDslConfigException("GxState с таким api (${state.api}) или route (${state.route}) уже добавлен ранее")
                }
            }
        }
    }

    class State(
        val state: GxState,
        val calc: (params: Map<String, String>) -> GxForm,
    ) : GxAppScope {

        /**
         * The setter passes values through toIconName, not the last-dot split that state() uses.
         */
        var icon: String
            get() = state.icon
            set(value) {
                state.icon = value.toIconName()
            }

        var title: String
            get() = state.title
            set(value) {
                state.title = value
            }
    }

    class AsyncApp(
        private val name: String,
        private val version: String
    ) : GxAppScope {

        private val stateScopes = mutableListOf<AsyncState>()

        private fun validToAdd(scope: AsyncState): Boolean =
            stateScopes.none { it.state.route == scope.state.route || it.state.api == scope.state.api }

        fun getRootState(): AsyncState? =
            stateScopes.firstOrNull { it.state.root } ?: stateScopes.firstOrNull()

        fun getState(api: String): AsyncState? =
            stateScopes.firstOrNull { it.state.api == api }

        fun makeApp(): GxApp =
            GxApp(
                name = name,
                version = version,
                ArrayList(stateScopes.map { it.state }),
                emptyList()
            )

        /**
         * Полноэкранные формы
         */
        fun state(
            root: Boolean,
            route: String,
            api: String,
            title: String,
            icon: String,
            calc: suspend (params: Map<String, String>) -> GxForm
        ) {
            val s = GxState()
            s.root = root
            s.route = route
            s.api = api
            s.title = title
            // Unlike App.state, this method does not assign params.
            s.icon = icon.split(".").last()
            AsyncState(s, calc).apply {
                if (validToAdd(this)) {
                    stateScopes.add(this)
                } else {
                    throw GxDslConfigException("GxState с таким api (${state.api}) или route (${state.route}) уже добавлен ранее")
                }
            }
        }
    }

    class AsyncState(
        val state: GxState,
        val calc: suspend (params: Map<String, String>) -> GxForm
    ) : GxAppScope {

        var icon: String
            get() = state.icon
            set(value) {
                state.icon = value.toIconName()
            }

        var title: String
            get() = state.title
            set(value) {
                state.title = value
            }
    }
}
