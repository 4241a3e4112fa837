/*
 * Keeps the state of a screen of server-driven forms as StateFlows: the shown form result, a
 * user-facing error message and a back stack of earlier forms. Navigation and recalculation
 * methods call formApi.calc (or a group load), wrap the outcome as a GxResult and pass it to
 * dispatchAction. dispatchAction may push the previous form onto the back stack, then hands the
 * result to updateState and applyResult, and records currentForm through publishState. A failed
 * result never reaches the state flow; its throwable goes to the error flow instead. Recalc events
 * from the network's file store arrive on an IO coroutine and are matched against the open form's
 * ids.
 */
package app.runtime

import app.messaging.DelegatingHolder
import app.flow.MappingFlow
import app.flow.StateCheckLambda
import app.ui.components.ErrorFormLambda
import app.error.ApiException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import app.cookies.IoDispatchers
import app.util2.newId
import app.util2.toUserMessage
import app.util2.wrapResult
import app.form5.GroupFormBuilder
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isActionOnly
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.app.api.IGxForm
import kotlinx.serialization.json.Json
import app.debug.createLogger

class FormStateManager(
    state: GxState,
    val formApi: IGxForm,
    network: GxSessionClient,
    depth: Int
) : ConnectionSource {
    /**
     * Deep copy of the last result published by publishState, or null after an empty one;
     * updateState falls back to it when no previously shown form is passed.
     */
    var currentForm: GxForm? = null

    init {
        newId()
    }

    val logger: DelegatingHolder = createLogger(3, this)

    /**
     * Receives only results that applyResult lets through, so it never holds a failure.
     */
    val mutableState = MutableStateFlow<GxResult<GxForm>>(EmptyStateImpl())
    override val state: StateFlow<GxResult<GxForm>> = mutableState.asStateFlow()
    val mutableError = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = mutableError.asStateFlow()
    /**
     * Earlier forms, oldest first; every write goes through filterNavigable, so it holds only
     * navigable forms.
     */
    val mutableStack = MutableStateFlow<List<GxForm>>(emptyList())
    val backStack: StateFlow<List<GxForm>> = mutableStack.asStateFlow()
    val mutablePending = MutableStateFlow<GxResult<GxForm>>(EmptyStateImpl())
    val pending: StateFlow<GxResult<GxForm>> = mutablePending.asStateFlow()
    val formCache = mutableMapOf<String, GxForm>()
    @Suppress("UNCHECKED_CAST")
    override val formsFlow: Flow<List<GxForm>> = MappingFlow(backStack, 13) as Flow<List<GxForm>>

    init {
        // Started after the flows above exist: the collector runs on another thread at once.
        // A recalc event (the server's SSE "recalc", or the app's own eventReCalcForm) recalculates the open form or one group of it.
        network.fileStore.recalcFlow.onEach { if (it.groupId == null) recalcDependents(it.eventId) else recalcGroupOnEvent(it.groupId, it.eventId) }
            .launchIn(CoroutineScope(IoDispatchers.dispatcher))
    }

    /**
     * Pops the newest back-stack entry and publishes the shorter stack before calculating, so the
     * UI drops that entry even if the calc fails. Returns false only when the stack is empty.
     */
    override suspend fun refresh(): Boolean {
        if (backStack.value.isEmpty()) return false

        val target = mutableState.value.successOrNull()?.value
        val stack = backStack.value.toMutableList()

        val finalResult: GxResult<GxForm> = stack.removeLastOrNull().let { lastCached ->
            mutableStack.emit(stack.filterNavigable())

            // When the shown form names a NAVIGATE_UP target, the server computes the way back
            // from the shown form; otherwise the popped form is recalculated, or the result is
            // empty if nothing was popped.
            val navigateTo = target?.getParam(GxFormParamKeyForm.NAVIGATE_UP)
            when {
                target == null || navigateTo == null -> {
                    if (lastCached != null) {
                        wrapResult(runCatching { formApi.calc(lastCached, null) })
                    } else {
                        EmptyStateImpl()
                    }
                }
                else -> {
                    wrapResult(runCatching { formApi.calc(target, navigateTo) })
                }
            }
        }

        dispatchAction(ActionKind.Up, finalResult)
        return true
    }

    /**
     * Pushes the form being left (cached, else currentForm) onto the back stack only on a major
     * transition to a form with a different id, and only if that form is navigable.
     */
    suspend fun updateState(result: GxResult<GxForm>, cached: GxForm?, isMajorTransition: Boolean) {
        if (isMajorTransition && result is FormValue) {
            val success = result.value
            val form = cached ?: currentForm
            if (form != null && form.id != success.id && isNavigableForm(form)) {
                val stack = backStack.value.toMutableList().apply {
                    add(form.deepCopy())
                }
                mutableStack.emit(stack.filterNavigable())
            }
        }

        val newForm = result.successOrNull()?.value
        if (cached != null && newForm != null) {
            // Nothing to apply when the new form serializes exactly like the previous one
            val json = Json.Default
            if (json.encodeToString(GxForm.serializer(), cached) == json.encodeToString(GxForm.serializer(), newForm)) return
        }
        applyResult(result)
    }

    /**
     * Recalculates the shown form when the event id is listed in its ON_CALC_EVENT_IDS param or
     * equals its id; returns false when the event does not concern it.
     */
    suspend fun recalcDependents(eventId: String?): Boolean {
        if (eventId == null) return false

        val formTarget = findFormForRecalc() ?: return false

        val paramIds = formTarget.getParam(GxFormParamKeyForm.ON_CALC_EVENT_IDS)
            ?.split(",")
            ?.map { it.trim() }
        val formIds = (paramIds ?: emptyList()).toMutableList()
        formTarget.id?.let { formIds.add(it) }
        // With param "a, b" and form id "f", formIds is [a, b, f]: event "b" triggers a calc,
        // event "c" returns false.
        if (eventId !in formIds && eventId != formTarget.id) return false

        val cacheForm = formTarget.deepCopy()
        val result = wrapResult(runCatching { formApi.calc(cacheForm, null) })

        dispatchAction(ActionKind.Calculate, result)
        return true
    }

    /**
     * Matches the group id, not the event id, against the form's ids, then loads only that group;
     * a null event id still returns false after the match.
     */
    suspend fun recalcGroupOnEvent(groupId: String?, eventId: String?): Boolean {
        logger.logDebug("calcGroupOnEventRecalc 0")
        if (groupId == null) return false

        logger.logDebug("calcGroupOnEventRecalc 1")

        val formTarget = findFormForRecalc() ?: return false

        logger.logDebug("calcGroupOnEventRecalc 3 ${formTarget.id}")

        val paramIds = formTarget.getParam(GxFormParamKeyForm.ON_CALC_EVENT_IDS)
            ?.split(",")
            ?.map { it.trim() }
        val formIds = (paramIds ?: emptyList()).toMutableList()
        formTarget.id?.let { formIds.add(it) }
        if (groupId !in formIds && groupId != formTarget.id) return false

        logger.logDebug("calcGroupOnEventRecalc 4")

        val cacheForm = formTarget.deepCopy()
        val result = GroupFormBuilder.loadGroupForm(logger, formApi, eventId ?: return false, cacheForm)

        logger.logDebug("calcGroupOnEventRecalc 5")
        dispatchAction(ActionKind.Calculate, result)
        return true
    }

    suspend fun clearError() {
        mutableError.emit(null)
    }

    /**
     * Shutdown cancellations are dropped silently; other errors are turned into a user message on
     * the error flow.
     */
    suspend fun emitError(cause: Throwable) {
        if (cause.isShutdownCancellation()) return

        val mappedException = when {
            cause is CancellationException -> CancellationException(cause.message, cause.cause)
            // A status equal to NotFound is replaced by an ApiException with the same code and a
            // fixed not-found message; other API errors pass through unchanged.
            cause is ApiException -> if (HttpStatusCode(cause.code, cause.message ?: "") == HttpStatusCode.NotFound) {
                ApiException(cause.code, "Файл не найден на сервере")
            } else {
                cause
            }
            else -> cause
        }

        mutableError.emit(mappedException.toUserMessage())
    }

    /**
     * A failure goes to the error flow and leaves the shown form in place.
     */
    suspend fun applyResult(result: GxResult<GxForm>) {
        val failure = result.errorOrNull()?.throwable
        if (failure != null) {
            emitError(failure)
            return
        }
        mutableState.emit(result)
    }

    /**
     * When the new form has a different id from the shown one, the transition may record history;
     * a same-id result or a failure passes with isMajorTransition false, so the back stack is
     * untouched.
     */
    suspend fun dispatchAction(action: ActionKind, result: GxResult<GxForm>) {
        val current = result.successOrNull()?.value
        val last = mutableState.value.successOrNull()?.value
        // Only the first action kind records the previous form in the back stack
        val isMajorTransition = action.ordinal == 0
        if (current != null && current.id != last?.id) {
            updateState(FormValue(current), last, isMajorTransition)
        } else {
            updateState(result, last, false)
        }
        // The action kind with ordinal 1 does not update currentForm.
        if (action.ordinal != 1) {
            publishState(result)
        }
    }

    /**
     * Suspends until the state satisfies the StateCheckLambda predicate, then returns its
     * successful form or null.
     */
    suspend fun findFormForRecalc(): GxForm? =
        state.first(StateCheckLambda(2, 6, null) as suspend (GxResult<GxForm>) -> Boolean).successOrNull()?.value

    fun publishState(result: GxResult<GxForm>) {
        if (result is FormValue) currentForm = result.value.deepCopy()
        if (result is EmptyStateImpl) currentForm = null
    }

    /**
     * A failure other than shutdown cancellation clears the back stack and shows a generated error
     * form with a fresh id; a success clears the back stack and shows the new form.
     */
    suspend fun showResult(result: Result<GxForm>) {
        val failure = result.exceptionOrNull()
        if (failure != null && !failure.isShutdownCancellation()) {
            if (mutableStack.value.isNotEmpty()) {
                mutableStack.emit(emptyList())
            }
            val errorForm = GxDsl.form("errorForm" + newId(), ErrorFormLambda(0, failure))
            val errorResult: GxResult<GxForm> = if (errorForm == null) EmptyStateImpl() else FormValue(errorForm)
            dispatchAction(ActionKind.Top, errorResult)
        }
        // Failed results stop here after the error form has been dispatched.
        if (!result.isSuccess) return

        if (mutableStack.value.isNotEmpty()) {
            mutableStack.emit(emptyList())
        }
        dispatchAction(ActionKind.Top, wrapResult(result))
    }

    /**
     * A null formId falls back to refresh. An id absent from the stack returns true without any
     * change.
     */
    suspend fun navigateUpTo(formState: GxState, formId: String?): Boolean {
        if (formId == null) return refresh()

        val stack = backStack.value.toMutableList()
        val index = stack.indexOfLast { it.id == formId }
        val current = state.value.successOrNull()?.value
        if (index == -1) return true

        val form = stack[index]
        // Removes from the top down to the match: for stack [A, B, C] and formId B, index is 1, C
        // then B are removed, leaving [A], and B is recalculated.
        for (position in stack.size - 1 downTo index) {
            stack.removeAt(position)
        }

        val navigateTo = current?.getParam(GxFormParamKeyForm.NAVIGATE_UP)
        val result = if (current == null || navigateTo == null) {
            wrapResult(runCatching { formApi.calc(form, null) })
        } else {
            wrapResult(runCatching { formApi.calc(current, navigateTo) })
        }

        mutableStack.emit(stack.filterNavigable())
        dispatchAction(ActionKind.UpTo, result)
        return true
    }

    /**
     * Recalculates the shown form for the given path and reports whether the calc succeeded; with
     * no form shown it returns false without calling the server.
     */
    suspend fun recalcCurrent(path: String?): Boolean {
        val formTarget = state.value.valueOrNull() ?: return false

        val result = runCatching { formApi.calc(formTarget, path) }
        val wrappedResult = wrapResult(result)

        dispatchAction(ActionKind.Calculate, wrappedResult)
        return wrappedResult.isSuccess()
    }

    suspend fun refreshSuspend(): Boolean {
        val formTarget = state.value.valueOrNull() ?: return false

        // Same as recalcCurrent but with the fixed refresh path.
        val wrappedResult = wrapResult(runCatching { formApi.calc(formTarget, "GxConstant-onRefresh") })

        dispatchAction(ActionKind.Calculate, wrappedResult)
        return wrappedResult.isSuccess()
    }

    /** A route that no form of the app took (NavigationHandler.navigate): it is only logged. */
    suspend fun onRouteNotHandled() {
        logger.logDebug("route not handled")
    }

    fun List<GxForm>.filterNavigable(): List<GxForm> = this.filter { isNavigableForm(it) }

    /**
     * A form stays out of the back stack when it sets SKIP_BACKSTACK (absent means false), has a
     * null or empty id, or is action-only.
     */
    fun isNavigableForm(form: GxForm): Boolean =
        !form.isParamOrDefault(GxFormParamKeyForm.SKIP_BACKSTACK, false) &&
        !form.id.isNullOrEmpty() &&
        !form.isActionOnly()
}
