/*
 * Builds a GxApp through receiver lambdas: app runs init on it, and within init each state call
 * appends a freshly built GxState.
 */
package ru.sellenex.api.form

object GxAppDsl {

    fun app(name: String, version: String, init: GxApp.() -> Unit): GxApp {
        val app = GxApp(name, version, emptyList(), emptyList())
        app.init()
        return app
    }

    fun GxApp.state(init: GxState.() -> Unit) {
        val states = this.states
        val state = GxState()
        state.init()
        // union keeps order but skips a state equal to one already present.
        this.states = states.union(listOf(state)).toList()
    }
}
