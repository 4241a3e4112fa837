package app.form

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Данные из API для экрана формы. */
@Serializable
@SerialName("ru.sellenex.android.app.ui.fragment.sys.ComposeAppFormDataFragment.ApiDefault")
data class ApiDefault(
    val showHeader: Boolean,
    val type: FormType,
    val appname: String,
    val deepLink: String?,
    val params: Map<String, String> = emptyMap())
