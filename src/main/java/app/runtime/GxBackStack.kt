package app.runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * Хранит стек GxFormViewModel и текущую форму (current).
 *
 * `pushRoute` — если route текущей формы совпадает с переданным, ничего не делаем.
 * Иначе текущая форма добавляется в стек.
 *
 * `dispatch` — передаёт событие в network текущей формы: без route —
 * в `refresh`, иначе — в `navigateUpTo(state, route)`.
 */
class GxBackStack(
    destination: GxStateDestination,
) {
    private val _stack = MutableStateFlow<List<GxFormViewModel>>(emptyList())
    val stack: StateFlow<List<GxFormViewModel>> = _stack.asStateFlow()

    private val _current = MutableStateFlow<GxFormViewModel?>(null)
    val current: StateFlow<GxFormViewModel?> = _current.asStateFlow()

    private val mutex = Mutex()

    /** The stack, written by AppRequest when it reshapes the navigation. */
    val mutableStack: MutableStateFlow<List<GxFormViewModel>> get() = _stack

    /** The current form, written by StateHolder.navigateTo. */
    val state: MutableStateFlow<GxFormViewModel?> get() = _current

    private val _visible = MutableStateFlow(false)
    /** Whether the destination (e.g. the bottom sheet) is shown. */
    val visible: StateFlow<Boolean> = _visible.asStateFlow()

    fun show() {
        _visible.value = true
    }

    fun hide() {
        _visible.value = false
    }

    /** Keeps only the earliest entry of the stack. */
    suspend fun clearExceptEarliest() {
        _stack.emit(_stack.value.take(1))
    }

    suspend fun clearCurrent() {
        _current.emit(null)
    }

    /**
     * Returns false and leaves the stack as is when there is no current form or its route already
     * equals route. True means the current form was pushed.
     */
    suspend fun pushRoute(route: String): Boolean {
        val currentVm = _current.value ?: return false
        val last = currentVm.state.route
        if (last == route) return false
        // The filter runs over the whole stack, so earlier entries also drop out if their top form
        // now carries SKIP_BACKSTACK.
        val newStack = _stack.value.toMutableList().apply { add(currentVm) }
        // убираем формы, помеченные SKIP_BACKSTACK
        val cleaned = filterSkipBackstack(newStack)
        _stack.emit(cleaned)
        return true
    }

    suspend fun dispatch(state: GxState, route: String?): Any? {
        // With no current form the result is false, not null.
        val vm = _current.value ?: return false
        val network = vm.network
        return if (route == null) network.refresh() else network.navigateUpTo(state, route)
    }

    suspend fun processCurrent() {
        // Only this method takes the mutex, so overlapping calls run recalcCurrent one at a time.
        // pushRoute and dispatch are not serialized with it.
        mutex.withLock {
            _current.value?.network?.recalcCurrent(null)
        }
    }

    internal companion object {
        /**
         * Формы с параметром `SKIP_BACKSTACK` = true исключаются из стека.
         * Форма берётся с вершины стека network, иначе — из его текущего результата.
         */
        fun filterSkipBackstack(list: List<GxFormViewModel>): List<GxFormViewModel> =
            list.filter { vm ->
                val top = vm.network.backStack.value.firstOrNull()
                    ?: vm.network.state.value.value
                // A form with no top and no result, or with the flag absent, stays in the stack.
                // Only an explicit true removes it.
                top?.let { with(GxDslExtensions) { it.isParamOrNull(GxFormParamKeyForm.SKIP_BACKSTACK) } } != true
            }
    }
}
