package testing

/**
 * Opens form app [appName] as an in-app link does (AuthFragmentActivity → CgFormFragment) and waits until its state's form
 * is loaded; gives the app's session and the screen's entry (the state's form session).
 */
fun forms1OpenFormApp(appName: String): Pair<app.runtime.AppRequest, app.runtime.GxFormViewModel> {
    val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("app://cabinet.example/app/$appName"))
    val activity = org.robolectric.Robolectric.buildActivity(com.telrotec.mobile.ui.AuthFragmentActivity::class.java, link).setup().get()
    val session = { activity.supportFragmentManager.fragments.filterIsInstance<app.form.FormFragment>().firstOrNull()?.navigator }
    val entry = { session()?.regularDestination()?.current?.value?.takeIf { it.network.state.value is app.runtime.GxResult.Success<*> } }
    return waitFor(stepMs = 200) { entry()?.let { session()!! to it } }
}
