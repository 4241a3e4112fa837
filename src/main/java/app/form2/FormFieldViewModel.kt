/*
 * Holds the editing state of one form field and keeps the displayed text in step with the value
 * stored on the field. Input arrives through `onInput`, `onDateInput` or `applySuggestedValue` and
 * is normalised against an optional digit mask in which each '0' is a digit slot. It then reaches
 * `setFormValue`, which either calls `model.onFieldChanged` at once or emits to `inputEvents`. A
 * collector set up in the second init block forwards those emissions after 800 ms of quiet.
 * Display flags such as `bigValue`, `isLazy` and `isOptional` are read once, at construction.
 */
package app.form2

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.actions.ViewModelBase
import app.dates.FormDates
import app.debug.createLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue

class FormFieldViewModel(
    formModel: FormBackgroundViewModel,
    inField: GxFormField,
) : ViewModelBase() {
    private val model = formModel
    val field = inField
    val logger = createLogger(3, this)

    val valueState: StateFlow<String?>
    val enabledState: StateFlow<Boolean>
    val revealState: StateFlow<Boolean?>
    val enableScheduler: ActionLocationState

    val displayState: StateFlow<VisualTransformation?>
    val options: List<String>

    /**
     * `ActionLoader` is built only on the first read of `deferred.value`.
     */
    val deferred = lazy { ActionLoader(field, scope) }
    val groupId = field.getParam(GxFormParamKeyField.GROUP)
    val rowId = field.getParam(GxFormParamKeyField.ROW)

    /**
     * Example: with mask "00/00/0000", MASK_VALUE on and a stored value of "12/34/5678", the
     * lengths match, so the text shown is "12345678". A stored value whose length differs from the
     * mask shows as null.
     */
    private val _valueState = MutableStateFlow(
        field.value?.let {
            val mask = getMask(field)

            if (field.isParamOrDefault(GxFormParamKeyField.MASK_VALUE, false) && mask != null) {
                // Keep only the characters at the mask's digit positions
                if (it.length == mask.length) mask.mapIndexedNotNull { index, c -> if (c == '0') it[index] else null }
                    .joinToString("")
                else null
            } else
                it
        }
    )
    /**
     * A null `enabled` counts as enabled, and only an explicit false disables the field.
     */
    private val _enabledState = MutableStateFlow(field.enabled != false)
    private val _revealState = MutableStateFlow(false)
    /**
     * A mask takes precedence over PASSWORD. Because `_revealState` starts as false, a password
     * field without a mask starts out hidden.
     */
    private val _displayState = MutableStateFlow(
        when {
            getMask(field) != null -> MaskTransformation(getMask(field)!!)
            field.isParamOrDefault(GxFormParamKeyField.PASSWORD, false) && _revealState.value != true -> PasswordVisualTransformation()
            else -> VisualTransformation.None
        }
    )

    init {
        valueState = _valueState.asStateFlow()
        enabledState = _enabledState.asStateFlow()
        revealState = _revealState.asStateFlow()
        displayState = _displayState.asStateFlow()
        // Null entries are dropped, and `selectedIndex` looks values up in this list.
        options = field.possibleValues?.filterNotNull() ?: emptyList()
        // Container lookups; the results are not kept
        model.formData.form.containers?.find { it?.id == groupId }
        model.formData.form.containers?.find { it?.id == rowId }
        enableScheduler = ActionLocationState(Dispatchers.Unconfined, _enabledState)
    }

    /**
     * Yields -1 when the value is null or is not among `options`. The map runs only while this
     * flow has subscribers.
     */
    val selectedIndex: StateFlow<Int> = valueState
        .map { value -> value?.let { options.indexOf(it) } ?: -1 }
        .stateIn(scope, SharingStarted.WhileSubscribed(), -1)

    /**
     * `gui` is the text shown and `value` is what is stored on the field. When neither has
     * changed, the method returns without emitting. Example with EDIT_CALC_THRESHOLD 3 on a field
     * that is not CALCULABLE: "ab" takes the debounced path, while "abc" or "" calls
     * `onFieldChanged` immediately.
     */
    fun setFormValue(gui: String?, value: String?) {
        if (field.value == value && _valueState.value == gui) return
        if (field.value != value)
            field.value = value
        if (_valueState.value != gui)
            _valueState.value = gui
        if (!field.isParamOrDefault(GxFormParamKeyField.CALCULABLE, false)) {
            val inputLength = gui?.length ?: 0

            // Threshold reached or input cleared
            if (field.getParam(GxFormParamKeyField.EDIT_CALC_THRESHOLD)
                    ?.toIntOrNull()?.let { inputLength >= it || inputLength == 0 } == true
            ) {
                scope.launch { model.onFieldChanged(field) }
                return
            }
        }
        // `inputEvents` drops its oldest entry on overflow, so this emit does not suspend.
        scope.launch { inputEvents.emit(_valueState.value) }
    }

    /**
     * Example with mask "00/00/0000" (8 digit slots): "12345678" is shown as typed and stored as
     * "12/34/5678" when MASK_VALUE is on. Seven characters are shown but the stored value is set
     * to null. Nine characters clear both. The last two branches write the state directly, so they
     * trigger no change notification.
     */
    fun onInput(v: String?) {
        val digitLimit = countMaskDigits(field)
        if (v == null) {
            setFormValue(gui = null, value = null) // Leave completely blank
        } else if (digitLimit != null && v.length == digitLimit) {
            val mask = getMask(field)
            val guessedValue = if (field.isParamOrDefault(GxFormParamKeyField.MASK_VALUE, false) && mask != null &&
                v.length == mask.count { it == '0' }
            ) {
                // `currentIndex` advances once per '0' in the mask. The length check above ensures
                // that `v` has exactly that many characters.
                var currentIndex = 0
                mask.map { if (it == '0') v[currentIndex++] else it }.joinToString("")
            } else v
            setFormValue(gui = v, value = guessedValue)
        } else if (digitLimit != null && v.length < digitLimit) {
            // Incomplete masked input is shown but not stored in the field
            _valueState.value = v
            field.value = null
        } else if (digitLimit != null) {
            _valueState.value = null
            field.value = null
        } else {
            setFormValue(gui = v, value = v)
        }
    }

    /** Applies a chosen suggestion (FieldSuggestModel), unless it is the value already set. */
    fun applySuggestedValue(value: GxPossibleValue?) {
        val text = value?.toStringValue()
        if (text != field.value) onInput(text)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    fun onDateInput(s: String?, state: DatePickerState) {
        if (s != null && s.length >= 8) {
            val safeFormatted = runCatching { FormDates.DATE_FORMAT.format(FormDates.DATE_FORMAT.parse(s)) }.getOrNull()
            if (safeFormatted == null) {
                state.selectedDateMillis = null
                onInput(null)
            } else {
                val mil = parseDateMillis(safeFormatted)
                var applied = true
                if (state.selectedDateMillis != mil) {
                    // Writing to the picker state is wrapped in `runCatching`. If it fails, the
                    // value is cleared instead of being applied.
                    applied = runCatching {
                        state.selectedDateMillis = mil
                        if (mil != null)
                            state.displayedMonthMillis = mil
                    }.isSuccess
                }
                // `onInput` runs only when the normalised text differs from the text already
                // shown.
                if (_valueState.value != safeFormatted) {
                    if (applied) {
                        onInput(safeFormatted)
                    } else {
                        state.selectedDateMillis = null
                        onInput(null)
                    }
                }
            }
        } else {
            state.selectedDateMillis = null
            onInput(s)
        }
    }

    /**
     * Length is capped by the number of mask digits, or by EDIT_LENGTH when there is no mask.
     * After that, at most one rule applies, in this order: SNILS, any mask, then NUMBER.
     */
    fun isValidInput(text: String, isIntermediate: Boolean): Boolean {
        if (!isIntermediate) return false;
        if (text.isEmpty()) return true;

        // Digits after, digits before & digit mask length limits enforced (e.g. dates)

        val limitLong = field.getParam(GxFormParamKeyField.DECIMAL_LENGTH)?.toIntOrNull() ?: Int.MAX_VALUE
        val limitDecimal = field.getParam(GxFormParamKeyField.DECIMAL_POINT)?.toIntOrNull() ?: Int.MAX_VALUE
        val maxLength = field.getParam(GxFormParamKeyField.EDIT_LENGTH)?.toIntOrNull() ?: Int.MAX_VALUE
        val charMask = countMaskDigits(field) ?: maxLength

        if (text.length > charMask) {
            return false
        } else if (field.isParamOrDefault(GxFormParamKeyField.SNILS, false)) {
            // SNILS text shorter than 11 characters passes unchecked. The mask cap rejects
            // anything longer than 11.
            if (text.length >= 11) {
                if (!isAllDigits(text)) return false
                try {
                    val lpart = text.substring(0, 9)
                    val rpart = text.substring(9, 11)

                    // Weights run from 9 down to 1 over the first nine digits. Example:
                    // "123456789" gives 165, and 165 % 101 = 64, so "12345678964" passes.
                    var sum = 0L
                    for ((index, chr) in lpart.withIndex()) {
                        val num = (9 - index) * chr.toString().toInt()
                        sum += num
                    }

                    // Checksum is the last two digits of (sum mod 101)
                    val ost = sum % 101
                    val calc = ost.toString().padStart(5, '0')
                    return rpart == calc.substring(3, 5)
                } catch (e: Throwable) {
                    return false
                }
            }
        } else if (countMaskDigits(field) != null) {
            return isAllDigits(text)
        } else if (field.type == GxFormFieldType.NUMBER) {
            // regex splits string by separator and returns a list
            val parts = text.split(Regex("[,|.]"))

            if (parts.isEmpty()) return true
            val partCount = parts.size
            val digitLeft = parts.first()
            val digitRight = parts.last()

            if (limitDecimal == 0 && partCount > 1) return false
            if (partCount > 2) return false
            if (!isAllDigits(digitLeft)) return false
            if (partCount == 2 && digitRight.isNotEmpty() && !isAllDigits(digitRight)) return false
            if (digitLeft.length > limitLong) return false
            if (partCount == 2 && digitRight.length > limitDecimal) return false
        } // else anything goes
        return true
    }

    /**
     * Returns true when the value has 11 or more characters and NO_BIG_VALUE is off. Otherwise it
     * returns true only if BIG_VALUE names a `GxFormValue` entry, compared ignoring case.
     */
    private fun computeBigValue(): Boolean {
        val shortValue = (field.value?.length ?: 0) < 11
        val noBigValue = field.isParamOrDefault(GxFormParamKeyField.NO_BIG_VALUE, false)
        val editorType = field.getParam(GxFormParamKeyField.BIG_VALUE).let { if (it.isNullOrEmpty()) null else it }
        val valueBigger = when {
            shortValue || noBigValue -> editorType?.let { bigValue -> GxFormValue.values().firstOrNull { it.name.equals(bigValue, true) } } != null
            else -> true
        }
        return valueBigger
    }

    /**
     * Computed from the field value at construction, so later edits do not change it.
     */
    val bigValue = computeBigValue()
    val isLazy = field.isParamOrDefault(GxFormParamKeyField.LAZY, false)
    val isMultiFile = field.isParamOrDefault(GxFormParamKeyField.FILES_MULTI, false)
    val imagesAllowed = field.isParamOrDefault(GxFormParamKeyField.FILES_IMAGES_ALLOWED, true)
    /**
     * A null `optional` counts as optional.
     */
    val isOptional = field.optional != false

    val hasValue: Flow<Boolean> = valueState.map { !it.isNullOrEmpty() }

    val inputEvents = MutableSharedFlow<String?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Only the last value of a burst reaches `onFieldChanged`. Cancellation is rethrown so the
        // collector stops along with `scope`. Other exceptions are swallowed, which keeps
        // collection alive.
        inputEvents.debounce(800).onEach {
            try {
                model.onFieldChanged(field)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }.catch { }
            .launchIn(scope)

        if (field.value.isNullOrEmpty()) { // анализируем первое заполнение
            val enableTimeout = field.getParam(GxFormParamKeyField.ACTION_TIMED_ENABLE)?.toIntOrNull()
            val desiredState = field.enabled != false
            val enable = { _enabledState.value = true }
            // Applies only when ACTION_TIMED_ENABLE parses as an integer. Any earlier job is
            // cancelled before `runNext` is launched.
            if (enableTimeout != null) {
                with(enableScheduler) {
                    job?.cancel()
                    job = this.scope.launch { runNext(enableTimeout, desiredState, enable) }
                }
            }
        }
    }

    companion object {
        /**
         * Returns true for an empty string.
         */
        fun isAllDigits(str: String): Boolean = str.fold(true) { acc, c -> acc && c.isDigit() }
        /**
         * A non-empty MASK parameter wins. Otherwise the defaults are chosen by SNILS, then DATE,
         * then PHONE with AUTO.
         */
        fun getMask(field: GxFormField): String? {
            return field.getParam(GxFormParamKeyField.MASK)
                .let { if (it.isNullOrEmpty()) null else it }
                ?: when {
                    field.isParamOrDefault(GxFormParamKeyField.SNILS, false) -> "000-000-000-00"
                    field.type == GxFormFieldType.DATE -> "00/00/0000"
                    field.type == GxFormFieldType.PHONE && field.isParamOrDefault(GxFormParamKeyField.AUTO, false) -> "+7(000)-000-0000"
                    else -> null
                }
        }

        /**
         * Returns null when there is no mask. Example: "00/00/0000" gives 8.
         */
        fun countMaskDigits(field: GxFormField): Int? {
            return getMask(field)?.count { it == '0' }
        }
    }
}
