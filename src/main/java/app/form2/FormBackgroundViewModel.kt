/*
 * Holds the per-form state behind the field views: cached field view models, access and viewer
 * checks, document-loading marks, and colour and alignment lookups from field and container
 * params. Field edits, attach actions and navigation become events passed to the
 * CalculatorHolder's dispatch. Document opens run as coroutines in the base scope and are skipped
 * while loadingState says a load is running. The access and viewer checks are computed once under
 * loadLock and cached. The colour helpers take the field's own BACKGROUND first and fall back to
 * its row's or group's container.
 */
package app.form2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.contentColorFor
import app.attachments.AttachmentsViewModel
import app.actions.ViewModelBase
import app.flow.CoroutineTaskLambda
import app.form3.getFieldParamValue
import androidx.compose.ui.graphics.Color
import view.tree.WindowInsetsHelper
import app.layout.Alignment
import app.session.RpcCallLambda
import app.ui4.ColorLocal
import app.upload.DrawerAction
import app.util2.NavigationHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam

/**
 * ViewModel of the form component.
 */
class FormBackgroundViewModel(
    private val formParted: GxFormParted,
    state: GxState,
    private val calculatorHolder: CalculatorHolder,
    private val mediaLib: DrawerAction,
) : ViewModelBase(6), AttachmentsViewModel {

    /**
     * Guards the done flag so that runExclusive runs its handler at most once, even when callers
     * overlap.
     */
    private val mutex = Mutex()
    /**
     * Shared by both cached checks, so they never compute at the same time and each computes at
     * most once.
     */
    private val loadLock = Mutex()
    /**
     * Chosen once, when the model is built: a simple form reads the simple calculator's state, any
     * other form reads the full calculator's.
     */
    val background =
        if (formParted.isSimple) calculatorHolder.simpleCalculator.state else calculatorHolder.calculator.state
    private var done: Boolean = false

    /**
     * Null means not yet computed; after the first check it holds the cached answer for the life
     * of the model.
     */
    private var viewerAvailable: Boolean? = null
    private var permissionGranted: Boolean? = null

    /**
     * Keyed by field id in insertion order; fields without an id are never stored here.
     */
    private val fieldModels = LinkedHashMap<String, FormFieldViewModel>()

    /**
     * The first call stores its answer in permissionGranted and later calls return it, so the
     * context passed on later calls is not read.
     */
    internal suspend fun checkIsAllowed(context: Context): Boolean {
        return loadLock.withLock {
            permissionGranted ?: run {
                val access = true
                permissionGranted = access
                access
            }
        }
    }

    /**
     * The answer is false when showContractFragment returns null. When the platform has no
     * built-in viewer, it is false unless findViewer finds one for the fragment's context. The
     * result is cached like permissionGranted.
     */
    internal suspend fun checkViewerAvailable(context: Context): Boolean {
        return loadLock.withLock {
            viewerAvailable ?: run {
                var available = true
                NavigationHelpers.showContractFragment(context)?.let {
                    if (!WindowInsetsHelper.hasBuiltInViewer()) {
                        val pdfView = WindowInsetsHelper.findViewer(it.requireContext())
                        available = available && (pdfView != null)
                    }
                } ?: run {
                    available = false
                }
                viewerAvailable = available
                available
            }
        }
    }

    /**
     * Holds a key with a busy flag; it starts with the flag false, so the first open call is never
     * skipped.
     */
    private val loadingState = MutableStateFlow<Pair<String, Boolean>>("" to false)
    val loadingFlow = loadingState.asStateFlow()

    /** The loading marks under the name the document download (CoroutineTaskLambda 3, 4) writes them. */
    override val loadingKeys: MutableSharedFlow<Pair<String, Boolean>> get() = loadingState

    /** The media library prepares the file access before a document is fetched. */
    override val access: AttachmentsViewModel.FileAccess get() = mediaLib

    /** Files may be fetched unless the access check said no. */
    override val settings = object : AttachmentsViewModel.FileSettings {
        // True while the check has not run yet, because only a stored false disables it.
        override val enabled: Boolean get() = permissionGranted != false
    }

    /**
     * The whole call is dropped, not queued, while the current loading mark's flag is true.
     */
    fun openUrl(gxUiContext: Context, url: String, fieldId: String) {
        val onLoading: (Boolean) -> Unit = {}
        val done: () -> Unit = {}
        if (loadingState.value.second) return
        val session = dispatcher
        (scope as CoroutineScope).launch(
            block = CoroutineTaskLambda(this, fieldId, session, gxUiContext, url, onLoading, done, null, 3) as suspend CoroutineScope.() -> Unit
        )
    }


    /**
     * Same guard as openUrl; the only difference is the last argument passed to
     * CoroutineTaskLambda.
     */
    fun openDocument(gxUiContext: Context, url: String, fieldId: String) {
        val onLoading: (Boolean) -> Unit = {}
        val done: () -> Unit = {}
        if (loadingState.value.second) return
        val sessionProcessState = dispatcher

        (scope as CoroutineScope).launch(
            block = CoroutineTaskLambda(this, fieldId, sessionProcessState, gxUiContext, url, onLoading, done, null, 4) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Read on every access, so each open call passes the client the session state holds at that
     * moment.
     */
    val dispatcher
        get() = calculatorHolder.sessionState.client

    /** The form's controller, for the field suggestions (ValueCollector 5). */
    val calculators: CalculatorHolder
        get() = calculatorHolder

    /** The parted form these fields belong to (FormFieldViewModel reads its containers). */
    val formData: GxFormParted
        get() = formParted

    /** A field's value changed (FormFieldViewModel, after its input settles): the form's change path takes it. */
    suspend fun onFieldChanged(field: GxFormField) = calculatorHolder.dispatch(OnChangeEvent(formParted.form, field))

    /**
     * Gives the same model back on each call for a field with an id, so per-field state survives
     * recomposition. A field without an id gets a new model on every call.
     */
    fun getFieldModel(field: GxFormField): FormFieldViewModel {
        val fieldId = field.id
        if (fieldId == null) {
            this.formParted.form.id
            return FormFieldViewModel(this, field)
        }

        var model = fieldModels[fieldId]

        if (model == null) {
            this.formParted.form.id
            model = FormFieldViewModel(this, field)
            fieldModels[fieldId] = model
        }

        return model
    }

    /**
     * Traced: start gives 5, center gives 3, end gives 6, and any other alignment falls back to 5,
     * the same as start.
     */
    fun getLineAlignmentCode(field: GxFormField): Int {
        val alignment = resolveLineAlignment(field)
        return when (alignment) {
            Alignment.start -> 5
            Alignment.center -> 3
            Alignment.end -> 6
            else -> 5
        }
    }

    /**
     * A new flow is built on each call; it shows false until checkIsAllowed returns.
     */
    fun isEnabledFlow(context: Context): StateFlow<Boolean> =
        flow { emit(checkIsAllowed(context)) }
            .stateIn(scope as CoroutineScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Like isEnabledFlow, the view stays hidden (false) until the viewer check completes.
     */
    fun isVisibleFlow(context: Context): StateFlow<Boolean> =
        flow { emit(checkViewerAvailable(context)) }
            .stateIn(scope as CoroutineScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Wraps the new value, which may be null, with the form and field into a FormActionKey event.
     */
    fun dispatchFieldChange(value: String?, field: GxFormField) {
        val eventModel = FormActionKey(formParted.form, field, value)
        calculatorHolder.dispatch(eventModel)
    }

    /**
     * The uuid goes into the OnAttachAction event unchanged.
     */
    fun dispatchFieldAction(uuid: String, field: GxFormField) {
        val event = OnAttachAction(formParted.form, field, uuid)
        calculatorHolder.dispatch(event)
    }

    /**
     * The route event carries the destination together with the current form.
     */
    fun navigate(destination: String) {
        val event = RouteEvent(destination, formParted.form)
        calculatorHolder.dispatch(event)
    }

    @Composable
    fun fieldBackgroundColor(field: GxFormField): Color? {
        // Keyed on the field's params and id, so the lookup runs again only when one of them
        // changes. The param is matched to a GxBackground name ignoring case, and an empty or
        // unknown name gives null.
        val fieldBackgroundColor = remember(field.formParams, field.id) {
            field.getParam(GxFormParamKeyField.BACKGROUND)
                ?.takeIf { it.isNotEmpty() }
                ?.let { key ->
                    GxBackground.entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
                }
        }
        // The field's own background wins. Null and NONE both resolve to null and fall
        // through to the container.
        resolveBackgroundColor(fieldBackgroundColor)?.let { resolved -> return resolved }

        val groupId = getFieldParamValue(field, GxFormParamKeyField.GROUP)
        val rowId = getFieldParamValue(field, GxFormParamKeyField.ROW)
        // The row wins over the group. For example, a field with no background, in row "r1" whose
        // BACKGROUND_COLOR is "primary", resolves to primaryContainer.
        val containerId = remember(groupId, rowId) { rowId ?: groupId }
        val containerBackground = remember(containerId) {
            findContainerBackgroundById(containerId)
        }
        return resolveBackgroundColor(containerBackground)
    }

    @Composable
    fun fieldTintColor(field: GxFormField): Color? {
        // Same lookup as fieldBackgroundColor; only the colour role resolved from it differs.
        val fieldBackgroundColor = remember(field.formParams, field.id) {
            field.getParam(GxFormParamKeyField.BACKGROUND)
                ?.takeIf { it.isNotEmpty() }
                ?.let { key ->
                    GxBackground.entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
                }
        }
        // Gives the on-container colour that matches the background fieldBackgroundColor would
        // pick for the same field.
        resolveTintColor(fieldBackgroundColor)?.let { resolved -> return resolved }

        val groupId = getFieldParamValue(field, GxFormParamKeyField.GROUP)
        val rowId = getFieldParamValue(field, GxFormParamKeyField.ROW)
        val containerId = remember(groupId, rowId) { rowId ?: groupId }
        val containerBackground = remember(containerId) {
            findContainerBackgroundById(containerId)
        }
        return resolveTintColor(containerBackground)
    }

    /**
     * done is set only after handler.run() returns, so if the handler throws, a later call runs it
     * again. After one full run, every later call is a no-op.
     */
    suspend fun runExclusive(handler: RpcCallLambda) {
        mutex.withLock {
            if (!done) {
                handler.run()
            }
            done = true
        }
    }

    /** Resolve the alignment for the Line of FormField based on row style. */
    fun resolveLineAlignment(field: GxFormField): Alignment {
        val fieldId = field.id
        // The field is looked up again by id in the form's own field list, and that copy's ROW
        // param is used. If any step finds nothing, or the style name is unknown, the row counts
        // as START.
        val rowType = fieldId
            ?.let { id -> formParted.form.fields?.firstOrNull { it?.id == id } }
            ?.getParam(GxFormParamKeyField.ROW)
            ?.let { rowId ->
                formParted.form.containers?.firstOrNull { it?.id == rowId }
            }
            ?.getParam(GxFormParamKeyContainer.ROW_STYLE)
            ?.takeIf { it.isNotEmpty() }
            ?.let { style ->
                GxLineStyle.entries.firstOrNull { it.name.equals(style, ignoreCase = true) }
            }
            ?: GxLineStyle.START
        return when (rowType) {
            GxLineStyle.START,
            GxLineStyle.FIXED,
            GxLineStyle.LAZY, GxLineStyle.FLOW,
            GxLineStyle.LAZY_REVERSED -> Alignment.start

            GxLineStyle.CENTERED,
            GxLineStyle.CENTERED_EVENLY -> Alignment.center

            GxLineStyle.END -> Alignment.end

            // Requires the field to appear in rowsGrouped; otherwise first throws
            // NoSuchElementException.
            GxLineStyle.START_END -> {
                // Position of the field within its own row decides the alignment
                formParted.rowsGrouped.values
                    .first { groupRows -> groupRows.any { rowFields -> rowFields.any { it.id == field.id } } }
                    .first { rowFields -> rowFields.any { it.id == field.id } }
                    .let { rowFields ->
                        when {
                            // For a row [a, b, c]: a gets start, c gets end, and b gets center. A
                            // field alone in its row gets start.
                            rowFields.isEmpty() || rowFields.size == 1 || rowFields.first().id == field.id -> Alignment.start
                            rowFields.last().id == field.id -> Alignment.end
                            else -> Alignment.center
                        }
                    }
            }
        }
    }

    companion object {
        @Composable
        fun resolveBackgroundColor(fieldBackgroundColor: GxBackground?): Color? {
            // Null and NONE give no colour, so callers can fall back to the container or the
            // default.
            when (fieldBackgroundColor) {
                null,
                GxBackground.NONE -> null

                GxBackground.PRIMARY -> ColorLocal.localColors.current.primaryContainer
                GxBackground.SECONDARY -> ColorLocal.localColors.current.secondaryContainer
                GxBackground.ERROR -> ColorLocal.localColors.current.errorContainer
            }.let { backgroundColor ->
                return backgroundColor
            }
        }

        @Composable
        fun resolveTintColor(fieldBackgroundColor: GxBackground?): Color? {
            // Mirrors resolveBackgroundColor with the matching on-container colours.
            when (fieldBackgroundColor) {
                null,
                GxBackground.NONE -> null

                GxBackground.PRIMARY -> ColorLocal.localColors.current.onPrimaryContainer
                GxBackground.SECONDARY -> ColorLocal.localColors.current.onSecondaryContainer
                GxBackground.ERROR -> ColorLocal.localColors.current.onErrorContainer
            }.let { tintColor ->
                return tintColor
            }
        }


        /**
         * Cached per container id, so a change to the container's params under the same id is not
         * seen. With no background, it uses the content colour for the surface.
         */
        @Composable
        fun containerContentColor(container: GxFormContainer): Color =
            remember(container.id) { findContainerBackground(container) }
                .let { resolveContainerBackgroundColor(it, true) }
                ?: contentColorFor(ColorLocal.localColors.current.surface)

        /**
         * Falls back to the theme surface when the container has no background or its background
         * is NONE.
         */
        @Composable
        fun containerColor(container: GxFormContainer): Color {
            val containerBackground = remember(container.id) { findContainerBackground(container) }
            return resolveContainerBackgroundColor(containerBackground, false)
                ?: ColorLocal.localColors.current.surface
        }

        /**
         * Matches the param to a GxBackground name ignoring case; a missing, empty or unknown
         * value gives null.
         */
        fun findContainerBackground(container: GxFormContainer): GxBackground? {
            var background = container.getParam(GxFormParamKeyContainer.BACKGROUND_COLOR)
            if (background.isNullOrEmpty()) {
                background = null
            }
            return background
                ?.let { key ->
                    GxBackground.entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
                }
        }

        /**
         * With content true it picks the base colour (primary, secondary, error); otherwise it
         * picks the matching container colour.
         */
        @Composable
        private fun resolveContainerBackgroundColor(
            fieldBackgroundColor: GxBackground?,
            content: Boolean,
        ): Color? =
            when (fieldBackgroundColor) {
                null,
                GxBackground.NONE -> null

                GxBackground.PRIMARY -> if (content) ColorLocal.localColors.current.primary else ColorLocal.localColors.current.primaryContainer
                GxBackground.SECONDARY -> if (content) ColorLocal.localColors.current.secondary else ColorLocal.localColors.current.secondaryContainer
                GxBackground.ERROR -> if (content) ColorLocal.localColors.current.error else ColorLocal.localColors.current.errorContainer
            }
    }

    /**
     * Null when the id is null or no container in the form has that id.
     */
    fun findContainerBackgroundById(containerId: String?): GxBackground? =
        containerId?.let { id ->
            formParted.form
                .containers
                ?.firstOrNull { it?.id == id }
                ?.let { findContainerBackground(it) }
        }
}
