package app.runtime

import android.net.Uri
import app.actions.ViewModelBase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import app.holders.createHolder
import app.messaging.DelegatingHolder
import app.util2.NavigationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxForm

class GxFormViewModel(
    val gxApp: GxApp,
    val gxState: GxState,
    network: GxSessionClient,
    val path: String,
    val api: IGxForm,
) : ViewModelBase() {

    /** Set to the scope the form's work outlives the view model in, once the view model has started. */
    val scopeHolder = java.util.concurrent.atomic.AtomicReference<kotlinx.coroutines.CoroutineScope?>(null)
    /**
     * Empty unless the route matches. For example, template "/item/{id}" and path "/item/42" give
     * id=42.
     */
    val params: Map<String, String> = run {
        val routeTemplate = gxState.route
        val currentPath = path
        if (!NavigationUtils.matchRoute(routeTemplate, currentPath)) {
            emptyMap()
        } else {
            val result = mutableMapOf<String, String>()

// Разбиваем шаблон и путь на _path_ и query
            val (templatePathPart, templateQueryPart) = routeTemplate.split("?").let {
                it[0] to it.getOrNull(1)
            }
            val (actualPathPart, actualQueryPart) = currentPath.split("?").let {
                it[0] to it.getOrNull(1)
            }

// Обработка _path_ части
            val templateSegments = templatePathPart.split("/")
            val actualSegments = actualPathPart.split("/")
            for (i in templateSegments.indices) {
                val templateSegment = templateSegments[i]
                val actualSegment = actualSegments[i]

                if (templateSegment.startsWith("{") && templateSegment.endsWith("}")) {
                    val paramKey = templateSegment.substring(1, templateSegment.length - 1)
                    result[paramKey] = actualSegment
                } else if (templateSegment != actualSegment) {
                    // A literal segment mismatch drops any parameters already captured.
                    return@run emptyMap()
                }
            }

            // Query parameters are read only when both template and path have a query part.
            if (templateQueryPart != null && actualQueryPart != null) {
                val templateParams = templateQueryPart.split("&")
                val actualParams = actualQueryPart.split("&")
                for (templateParam in templateParams) {
                    val key = templateParam.removePrefix("{").removeSuffix("}")

// Собираем все фактические значения для текущего ключа
                    val allValues = actualParams.filter { it.startsWith("$key=") }

                    if (allValues.isNotEmpty()) {
                        result[key] = allValues.map { Uri.decode(it.split("=", limit = 2)[1]) }.joinToString(",")
                    }
                }
            }
            result
        }
    }
    /**
     * The third argument is the constructor parameter, which shadows this property inside
     * initializers.
     */
    val network: FormStateManager = FormStateManager(gxState, api, network, 16)

    /** The state (screen) this view model shows; callers read it as `state`. */
    val state: GxState get() = gxState
    /**
     * Same app instance and same path give the same key.
     */
    val key: String = "${gxApp.hashCode()}|$path"

    /** Where the form controller (app.form2.FormViewModel) hands a calculated form and its errors; its screen sets them. */
    var callbacks: GxFormCallbacks? = null

    init {
        // If viewModelScope is already cancelled, this block never runs.
        viewModelScope.launch {
            scopeHolder.set(GlobalScope)
        }
        // The state's form loads as soon as its screen model exists (Loading, then api(state.api, params) shown).
        viewModelScope.launch(block = androidx.lifecycle.o0_2(this, this, null, 17) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /**
     * Errors while cancelling are ignored. Afterwards, new launches on viewModelScope do not run.
     */
    fun cancelScope() {
        try {
            viewModelScope.cancel(CancellationException("Отмена операции"))
        } catch (_: Throwable) {
        }
    }
}
