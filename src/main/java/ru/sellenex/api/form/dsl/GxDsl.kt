/*
 * Entry points that each create a fresh GxForm, run the caller's init block on a DialogScope or
 * FullScope wrapping it, and return the result of validateDesign. dialog and form set the given id
 * before init. endpoint and route set the url or destination before init and assign the id, random
 * by default, after it.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import app.util2.randomId

/**
 * Elements:
 *  dialog
 *  endpoint
 *  form
 *  route
 */
object GxDsl {

    fun dialog(id: String, init: (GxFormScope.DialogScope) -> Unit): GxForm =
        GxForm().apply {
            this.id = id
            // Marked SIMPLE before init runs, so the init block sees the flag already set.
            setParam(GxFormParamKeyForm.SIMPLE, true)
        }.let { GxFormScope.DialogScope(it).also(init).form.validateDesign() }

    fun endpoint(
        url: String,
        id: String = randomId(),
        init: GxFormScope.DialogScope.() -> Unit = {},
    ): GxForm =
        GxForm().let {
            val scope = GxFormScope.DialogScope(it).also { it.endpoint = url }
            init(scope)
            // Assigned after init, so any id set inside the init block is overwritten.
            scope.form.id = id
            scope.form.validateDesign()
        }

    fun form(id: String, init: GxFormScope.FullScope.() -> Unit): GxForm =
        GxForm().apply {
            this.id = id
        }.let { GxFormScope.FullScope(it).also(init).form.validateDesign() }

    fun route(
        destination: String,
        id: String = randomId(),
        init: GxFormScope.FullScope.() -> Unit = {},
    ): GxForm =
        GxForm().let {
            val scope = GxFormScope.FullScope(it).also { it.route = destination }
            init(scope)
            scope.form.id = id
            scope.form.validateDesign()
        }
}
