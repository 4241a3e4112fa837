/*
 * Turns user actions on a form into dialogs, PDF handling, QR scans, navigation or calculator
 * calls, and publishes the resulting loading, error and form state. Effects posted through
 * handleEvent go into mutableEvents; a collector started in init passes each one to processEffect,
 * which mirrors it into mutableState. Actions enter through emitFormAction or launchAction and run
 * processAction in scope. Loading goes to formStateHolder for simple forms and to sessionLoader
 * otherwise. Results of simple forms become formStateHolder events, while other results reach
 * stateSession callbacks through runCalculation.
 */
package app.form2

import android.content.Context
import app.actions.ViewModelBase
import app.util2.randomId
import app.util2.wrap as toGxResult
import app.debug.trackInstance
import app.runtime.ActionKind
import app.runtime.ActionRunner
import app.runtime.AppRequest
import app.runtime.EmptyState
import app.runtime.Failure
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.runtime.Loading
import app.runtime.Success
import app.runtime.successOrNull
import app.runtime.valueOrNull
import app.scanner.scanQrCode
import app.upload.FormMode
import app.text2.CommonUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtExtensions
import ru.sellenex.api.form.dsl.GxDslExtensions

class FormViewModel(
    val uiContext: Context,
    val localNavigation: AppRequest,
    val stateSession: GxFormViewModel,
    val calculator: FormHandler
) : ViewModelBase(6) {

    init {
        trackInstance(3, this)
    }

    val sessionLoader = AppSessionLoader(stateSession)
    val formStateHolder = FormStateHolder()

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends: only the newest effect is kept and
     * replayed, and older unread ones are dropped.
     */
    val mutableEvents = MutableSharedFlow<GxResult<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<GxResult<*>> = mutableEvents.asSharedFlow()

    init {
        events.onEach {
            processEffect(it)
        }.launchIn(scope)
    }

    val mutableState = MutableStateFlow<GxResult<*>>(EmptyState())
    val state: StateFlow<GxResult<*>> = mutableState.asStateFlow()

    fun emitFormAction(form: GxForm, isRemote: Boolean, field: GxFormField?, contextTag: String?) {
        val id = field?.id
        // the field id and the tag form one action key when both are present
        val key = if (id != null && contextTag != null) id + ":tag:" + contextTag else id ?: contextTag

        launchAction(uiContext, isRemote, key, form)
    }

    suspend fun processEffect(effect: GxResult<*>) {
        when (effect) {
            is Loading -> {
                // Loading is published 5 ms late, while Failure and EmptyState are published at
                // once.
                delay(5)
                mutableState.emit(effect)
                println(effect)
            }

            is Success<*> -> {
                // A success clears the visible state, then ensureReady may clear the session
                // loader's loading flag.
                mutableState.emit(EmptyState())
                scope.launch { ensureReady() }
            }

            is Failure -> mutableState.emit(effect)
            is EmptyState -> mutableState.emit(effect)
        }
    }

    fun navigateToRoute(gxUiContext: Context, string: String) {
        scope.launch { localNavigation.navigate(gxUiContext, stateSession, string) }
    }

    suspend fun searchResults(calculatorId: String, form: String, remoteTag: String, search: String) =
        calculator.getPossibleValues(calculatorId, form, remoteTag, search).valueOrNull().orEmpty().take(200)

    fun handleEvent(effect: GxResult<*>) {
        scope.launch { mutableEvents.emit(effect) }
    }

    suspend fun showDialogIfConfirm(actionId: String?, form: GxForm): Boolean {
        // Only a "confirm" action on a simple form that has a PDF source shows a dialog; a false
        // return lets processAction go on normally.
        if (actionId != "confirm" || !GxFormExtension.isSimple(form)) return false
        return findPdfSource(form)?.let {
            val dialogForm = GxDsl.dialog(form.id ?: randomId()) {}
            // The copy has every field turned into a LABEL and is set to the
            // DIALOG_WITHOUT_ACTIONS simple mode, so the merged dialog shows read-only content.
            val iconForm = GxFormExtension.deepCopy(form).also {
                it.fields?.forEach { field -> field?.type = GxFormFieldType.LABEL }
                GxDslExtensions.setParam(
                    it,
                    GxFormParamKeyForm.SIMPLE_MODE,
                    "DIALOG_WITHOUT_ACTIONS"
                )
            }
            val merged = GxDslExtExtensions.mergeForm(iconForm, dialogForm)

            formStateHolder.emitEvent(Success(merged))
            true
        } ?: false
    }

    suspend fun shareOrOpenPdf(uiContext: Context, actionId: String?, form: GxForm): Boolean {
        // Both checks and the PDF lookup return false before anything is emitted, so a refused
        // action leaves the state untouched.
        if (actionId !in listOf("actionId-open", "actionId-share")) return false
        if (!GxFormExtension.isSimple(form)) return false
        val pdfContext = findPdfSource(form) ?: return false
        val openPdfDocument = actionId == "actionId-open"
        // An empty dialog is emitted before the PDF handler runs; "actionId-open" uses
        // FormMode.UseIO and "actionId-share" uses FormMode.UseSwing, and handler errors are sent
        // to reportError.
        formStateHolder.emitEvent(Success(GxDsl.dialog(form.id ?: randomId()) {}))
        val calculatorContext = calculator.calculatorContext
        calculatorContext.pdfHandler.handle(
            calculatorContext.client,
            uiContext,
            pdfContext.documentId,
            pdfContext.documentUrl,
            "result.pdf",
            form,
            if (openPdfDocument) FormMode.UseIO else FormMode.UseSwing
        ) { error -> reportError(error) }
        return true
    }

    suspend fun setLoading(isSimple: Boolean, pending: Boolean) {
        if (isSimple) formStateHolder.setLoading(pending) else sessionLoader.setLoading(pending)
    }

    fun ensureReady() {
        // The session loader's flag is cleared only when formStateHolder holds non-empty state;
        // formStateHolder's own loading flag is not changed here.
        if (formStateHolder.stateFlow.value is EmptyState) return
        scope.launch { setLoading(isSimple = false, pending = false) }
    }

    suspend fun reportError(error: Throwable) {
        stateSession.callbacks?.onError(error)
    }

    suspend fun runCalculation(kind: ActionKind, result: GxResult<*>) {
        // The success value is read as a GxForm; a simple form stays on this screen, and any other
        // result dismisses it and goes to the session callbacks, which must be set.
        val upd = result.successOrNull()?.value as GxForm?

        if (upd != null && GxFormExtension.isSimple(upd)) {
            formStateHolder.emitEvent(result)
            return
        }

        formStateHolder.dismiss()

        stateSession.callbacks!!.onResult(kind, result)
    }

    fun launchAction(
        gxUiContext: Context,
        isRemote: Boolean,
        tag: String?,
        inForm: GxForm
    ) {
        scope.launch {
            processAction(gxUiContext, isRemote, tag, inForm)
        }
    }

    suspend fun processAction(
        uiContext: Context,
        isRemote: Boolean,
        inTag: String?,
        inForm: GxForm
    ) {
        // Working on a deep copy keeps the caller's form unchanged; the QR value below is written
        // into the copy's field, which is the form passed to calc.
        var form = GxFormExtension.deepCopy(inForm, "GxCalculatorModel internalOnAction")
        // Simplicity is taken from the incoming form, so the loading target stays the same after
        // the form is rebuilt from an action group.
        val isSimpleForm = GxFormExtension.isSimple(inForm)

        // These local shortcuts return before loading is set, so the finally block below never
        // runs for them.
        if (!isRemote && isSimpleForm && showDialogIfConfirm(inTag, form)) return
        if (!isRemote && isSimpleForm && shareOrOpenPdf(uiContext, inTag, form)) return

        val gxState = stateSession.gxState
        val dsl = GxDslExtensions
        // If the tapped field carries ACTION_GROUP, the form is replaced by one built from that
        // group, and all later lookups use the new form.
        dsl.getFieldById(form, inTag)
            ?.let { dsl.getParam(it, GxFormParamKeyField.ACTION_GROUP) }
            ?.let { form = GxDslExtExtensions.makeFormFromGroup(form, it) }

        setLoading(isSimple = isSimpleForm, pending = true)

        val start = CommonUtils.now()
        try {
            val actionField = dsl.getFieldById(form, inTag)
            val backForm = actionField?.let { dsl.getParam(it, GxFormParamKeyField.NAVIGATEBACK) }
            val route = actionField?.let { dsl.getParam(it, GxFormParamKeyField.ROUTE) }

            when {
                // NAVIGATEBACK is checked before ROUTE; each path dismisses the holder, fires
                // onActionHandled and returns without calling the calculator.
                !backForm.isNullOrEmpty() -> {
                    formStateHolder.dismiss()
                    calculator.onActionHandled?.invoke()
                    stateSession.network.navigateUpTo(gxState, backForm)
                    return
                }

                !route.isNullOrEmpty() -> {
                    formStateHolder.dismiss()
                    calculator.onActionHandled?.invoke()
                    navigateToRoute(uiContext, route)
                    return
                }
            }

            // A field is scanned only when the tag is non-empty, matches its id and the field has
            // QRCODE set to true.
            val qrField = form.fields?.filterNotNull()?.firstOrNull { true == inTag?.isNotEmpty() && it.id == inTag && dsl.isParamOrDefault(it, GxFormParamKeyField.QRCODE, false) }
            if (qrField != null) {
                // A failed scan clears the field and its result param and then rethrows; the
                // finally block still clears loading. Any other result leaves the field as it was.
                when (val result = scanQrCode(uiContext)) {
                    is Success<*> -> (result.value as String).also { value ->
                        qrField.value = value
                        dsl.setParam(qrField, GxFormParamKeyField.QRCODE_RESULT, value)
                    }

                    is Failure -> {
                        qrField.value = null
                        dsl.setParam(qrField, GxFormParamKeyField.QRCODE_RESULT, null as String?)
                        throw result.throwable
                    }

                    else -> {}
                }
            }

            val calcResult = calculator.calc(form, inTag)
            // The calculated value is treated as non-null, and valueOrNull gives null for a result
            // that is not a success.
            val mapped = calcResult.transform { calculated -> calculated!! }
            val resultForm = mapped.valueOrNull()

            if (resultForm != null) {
                // a non-empty route on the result form leaves the calculator
                val resultRoute = dsl.getParam(resultForm, GxFormParamKeyForm.ROUTE)?.takeIf { it.isNotEmpty() }
                if (resultRoute != null) {
                    navigateToRoute(uiContext, resultRoute)
                    formStateHolder.dismiss()
                    calculator.onActionHandled?.invoke()
                    return
                }

                // Results are handled in this order: action-only forms run their actions, simple
                // forms are shown or finish, and anything else goes to the session callbacks.
                if (with(dsl) { resultForm.isActionOnly() }) {
                    val outcome = ActionRunner.run(uiContext, resultForm, calculator.buildContext())
                        .map { resultForm }
                        .toGxResult()
                    // A failed action run only calls ensureReady, while a successful one shows the
                    // result form.
                    if (!outcome.isSuccess()) ensureReady() else formStateHolder.emitEvent(outcome)
                } else if (GxFormExtension.isSimple(resultForm)) {
                    // A simple result marked ready ends the flow through ensureReady instead of
                    // being shown again.
                    if (resultForm.ready == true) ensureReady() else formStateHolder.emitEvent(Success(resultForm))
                } else {
                    runCalculation(ActionKind.Calculate, Success(resultForm))
                }
            } else if (isSimpleForm) {
                // A non-success result for a simple form, such as a Failure, is shown through
                // formStateHolder instead of the session callbacks.
                formStateHolder.emitEvent(mapped)
            } else {
                runCalculation(ActionKind.Calculate, mapped)
            }
        } finally {
            // a refresh keeps its loading state for at least BARCODE_DEBOUNCE_TIME ms
            val finish = CommonUtils.now()
            // Example: a refresh that ends after 120 ms waits another 180 ms, so loading stays
            // visible for 300 ms. Only the "GxConstant-onRefresh" tag is padded.
            if (inTag == "GxConstant-onRefresh" && finish - start < BARCODE_DEBOUNCE_TIME) {
                delay(BARCODE_DEBOUNCE_TIME - (finish - start))
            }

            setLoading(isSimple = isSimpleForm, pending = false)
        }
    }

    companion object {
        /**
         * This is the minimum loading time in milliseconds used for the refresh action.
         */
        const val BARCODE_DEBOUNCE_TIME = 300L
    }
}
