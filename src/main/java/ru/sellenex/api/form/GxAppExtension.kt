package ru.sellenex.api.form

object GxAppExtension {

    /**
     * Get routing start point \ default page
     *
     * Return null if page isn't static
     * (so dynamic page can be start point which is not unique)
     *
     *  @param force   can to check page ignoring dynamic data
     */
    fun GxApp.getRootState(force: Boolean = false): GxState? {
        // No root-marked state falls back to the first; no states gives null.
        val state: GxState? = states.firstOrNull { it.root } ?: states.firstOrNull()
        // A route containing "{" counts as dynamic.
        return if (!force && state?.route?.contains("{") == true)
            null
        else
            state
    }

    // Called in the static form, GxAppExtension.getRootState(app)
    @JvmName("getRootStateOf") fun getRootState(app: GxApp, force: Boolean = false): GxState? = app.getRootState(force)
}
