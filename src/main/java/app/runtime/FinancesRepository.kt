package app.runtime

import app.debug.debugLog
import app.flow.MappingFlow
import app.form5.OnDeviceFormHandler
import app.util2.wrapResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.IGxApiApp

class FinancesRepository(
    val localNavigation: AppRequest,
    val authorizedApi: IGxApiApp,
    private val clearSavedCredentials: suspend () -> Unit,
    private val onStated: suspend (GxApp, AppRequest) -> Unit,
) : IGxApiApp {
    /**
     * Set under the mutex and never reset, so the session loop runs at most once per instance,
     * even when it stops early on a failure.
     */
    private var started = false

    init {
        debugLog(3, this)
    }

    // Read on use: the holder is still being built while this repository is created.
    private val stateHolder get() = localNavigation.formInterface
    // Счётчики (badge): fid → текст; null/"0" → снимаем
    val badgeMap = MutableStateFlow<Map<String, String>>(emptyMap())
    val badgeMapFlow: StateFlow<Map<String, String>> = badgeMap.asStateFlow()

    private val formState = MutableStateFlow<GxResult<*>>(EmptyStateImpl())
    private val resultState = MutableStateFlow<GxResult<*>>(EmptyStateImpl())

    val formStateFlow: StateFlow<GxResult<*>> = formState.asStateFlow()
    val resultStateFlow: StateFlow<GxResult<*>> = resultState.asStateFlow()
    /** The badges as the app's shell draws them on its root states (UIApplication hands them to the bars): counts by state id. */
    val state = MutableStateFlow<Map<String, Int>>(emptyMap())
    val errorState =
        MutableStateFlow<Throwable?>(null)
    val errorStateFlow: StateFlow<Throwable?> =
        errorState.asStateFlow()
    private val mutex = Mutex()

    /** Готовую форму подтверждает через ready и возвращает как есть; иначе дозаполняет on-device поля. */
    private suspend fun resolveForm(form: GxForm): GxForm {
        // A ready form skips both on-device filling and the badge update.
        if (form.ready == true) {
            ready(form)
            return form
        }
        val filled = OnDeviceFormHandler.fillOnDeviceFields("api", this, form) as GxForm
        return updateBadge(null, filled)
    }

    override suspend fun api(name: String, params: Map<String, String>): GxForm =
        resolveForm(authorizedApi.api(name, params))

    override suspend fun app(): GxApp {
        return try {
            authorizedApi.app()
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    // Обновляет badgeMap по бейджу формы. Возвращает ту же форму.
    private suspend fun updateBadge(fieldId: String?, c: GxForm): GxForm {
        val badge = GxFormExtension.getBadge(c)
        if (badge != null) {
            val current = badgeMap.value.toMutableMap()
            // A null or "0" count removes the key; any other text replaces it. A fresh copy is
            // emitted rather than mutating the current map.
            if (badge.second == "0" || badge.second == null) current.remove(badge.first)
            else current[badge.first] = badge.second ?: ""
            badgeMap.emit(current)
            state.emit(current.mapValues { it.value.toIntOrNull() ?: 0 })
        }
        return c
    }

    /** Starts the session (theme, then app) unless it has started already. */
    suspend fun refresh() = startOnce()

    suspend fun startOnce() {
        // Holding the lock across runSessionLoop makes concurrent callers wait until the first
        // start has finished loading.
        mutex.withLock {
            if (!started) {
                started = true
                runSessionLoop()
                // Отмечаем у держателя состояния, что сессия запущена
                val startedFlow = stateHolder.startedState
                val current = startedFlow.value.successOrNull()
                // Emits only when the flag isn't already true.
                if (current == null || !current.value) {
                    startedFlow.emit(Success(true))
                }
            }
        }
    }

    override suspend fun calc(form: GxForm, fieldId: String?): GxForm {
        val updated = updateBadge(fieldId, authorizedApi.calc(form, fieldId))
        // Поля входа/выхода запускают соответствующее действие в фоне
        val field = GxDslExtensions.getFieldById(updated, fieldId)
        if (field != null) {
            val login = GxFormExtension.isLogin(field)
            val logout = GxFormExtension.isLogout(field)
            // Logout is checked first, so a field flagged as both only clears credentials and
            // never starts login.
            if (logout) {
                // Launched in the holder's scope so the work outlives this call and doesn't delay
                // the returned form.
                stateHolder.scope.launch { clearSavedCredentials() }
                return updated
            }
            if (login) {
                stateHolder.scope.launch { stateHolder.getState(updated) }
            }
        }
        return updated
    }

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
        updateBadge(field?.id, authorizedApi.change(form, field))

    private suspend fun runSessionLoop() {
        // Загружает тему и приложение, публикуя состояния загрузки
        val b = authorizedApi

        resultState.emit(Loading(null))
        formState.emit(EmptyStateImpl())

        val themeState = wrapResult(runCatching { b.theme() })
        resultState.emit(themeState)
        if (themeState is Failure) {
            errorState.emit(themeState.throwable)
        }
        // A theme failure ends the loop before the app is requested, so formState stays
        // EmptyState.
        if (themeState.isFailure()) return

        formState.emit(Loading(null))
        val appResult = runCatching { b.app() }
        val error = appResult.exceptionOrNull()
        if (error != null) {
            formState.emit(Failure(error))
            errorState.emit(error)
        }
        if (!appResult.isSuccess) return

        val app = appResult.getOrThrow()
        formState.emit(Success(app))
        if (localNavigation.openRootState(app)) {
            // With a root state, waits until the root screen's state has started (loading or
            // loaded) before onStated runs.
            MappingFlow(localNavigation.screenState, 12).first()
        }
        onStated(app, localNavigation)
    }

    override suspend fun getPossibleValues(formId: String, fieldId: String, filter: String, value: String) =
        authorizedApi.getPossibleValues(formId, fieldId, filter, value)

    override suspend fun ready(form: GxForm) {
        authorizedApi.ready(form)
    }

    override suspend fun theme() = authorizedApi.theme()
}
