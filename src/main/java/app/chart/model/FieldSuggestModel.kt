/*
 * Drives an autocomplete text field: typed text is normalized and matched against the current list
 * of possible values, and either a matching value is written back to the field or a new lookup
 * request is emitted. onTextChanged sorts each edit into one of five cases (cleared, single match,
 * explicit selection, fully erased, other), applies the chosen value through applyValue, and for
 * lazy fields calls refreshSuggestions. refreshSuggestions launches requestPossibleValues unless
 * the cached list already covers the text. Requests pass through a shared flow that init collects
 * with a ValueCollector, while explicit selections go through selectedValue, debounced by 100 ms,
 * to fieldModel.applySuggestedValue.
 */
package app.chart.model

import app.actions.ViewModelBase
import app.form.ValueCollector
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.form.PossibleObjectsRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxDslExtensions.toGxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue

/**
 * Every coroutine here is launched in the scope inherited from ViewModelBase.
 */
class FieldSuggestModel(val formModel: FormBackgroundViewModel, val fieldModel: FormFieldViewModel): ViewModelBase() {

    /**
     * Starts from the field's options, dropping any that convert to null, so suggestions exist
     * before any request.
     */
    val valuesState = MutableStateFlow(fieldModel.options.mapNotNull{it.toGxPossibleValue()})
    val possibleValues = valuesState.asStateFlow()

    val textState = MutableStateFlow("")
    private val textEvents = textState.asSharedFlow()
    /**
     * Started eagerly, so the count follows valuesState from construction on.
     */
    val suggestionCount = valuesState.map{it.size}.stateIn(scope, SharingStarted.Eagerly, 0)

    /**
     * Only text longer than 3 characters can trigger a request; shorter text clears the list. With
     * waitResult false, the request is skipped when the cached list has fewer than 200 entries and
     * some name already contains the normalized text or its last part. Example: text "abc, defg"
     * with delimiter "," gives parts "abc" and "defg", so upperText is "ABC, DEFG" and lastText is
     * "DEFG".
     */
    fun refreshSuggestions(field:GxFormField, selectedValueId: String?, text: String, waitResult:Boolean){
        if(text.length>3){
            if(!waitResult) {
                if(text.isEmpty()){
                    scope.launch{
                        requestPossibleValues(selectedValueId, "", field)
                    }
                    return
                }
                val values = possibleValues.value
                // Falls back to a comma when the field has no COMMA param.
                val delimiter = field.getParam(GxFormParamKeyField.COMMA) ?: ","
                // Parts are only start-trimmed and rejoined with ", ", so trailing spaces inside a
                // part stay.
                val upperText = text.split(delimiter).nonEmpty(false).joinToString(", ").uppercase()
                val lastText = text.lastPart(delimiter)?.uppercase()
                // With 200 or more cached values this check is skipped, so the text is always sent
                // for lookup.
                if (values.isNotEmpty() && upperText.isNotEmpty() && upperText.length > 3 && possibleValues.value.size < 200) {
                    val exists = possibleValues.value.any{ it.name.uppercase().contains(upperText)}
                    if(exists) return
                    val existsLast = lastText!=null && lastText.isNotEmpty() && possibleValues.value.any{ it.name.uppercase().contains(lastText)}
                    if(existsLast) return
                }
            }
            // Reached when waitResult is true or no cached name covers the text.
            scope.launch{
                requestPossibleValues(selectedValueId, text, field)
            }
            return
        }
        // Emits only when the list is not already empty.
        if(valuesState.value.isNotEmpty()) scope.launch{valuesState.emit(listOf())}
    }

    /**
     * Holds only explicit selections; init debounces them.
     */
    private val selectedValue = MutableStateFlow<GxPossibleValue?>(null)

    /** Queries the server for the field's values; the answer lands in valuesState (ValueCollector kind 5). */
    private val requests = MutableSharedFlow<PossibleObjectsRequest>()

    private suspend fun requestPossibleValues(selectedValueId: String?, text: String, field: GxFormField) {
        requests.emit(PossibleObjectsRequest(field.id, selectedValueId, text))
    }

    /**
     * Skips onInput when the field already holds the same string form; a null value clears the
     * field.
     */
    private fun applyValue(field: GxFormField, possibleValue: GxPossibleValue?){
        val value = possibleValue?.toStringValue()
        if(field.value==value) return
        fieldModel.onInput(value)
    }

    /**
     * Non-breaking spaces (code 160) become plain spaces in both texts so comparisons ignore the
     * difference.
     */
    fun onTextChanged(field: GxFormField, currentValue: String, inTextValue: String, selectedValue:GxPossibleValue?, isValueCleared:Boolean) {
        val lastValidTextSpaces = currentValue.replace(160.toChar(),32.toChar())
        val textSpaces = inTextValue.replace(160.toChar(),32.toChar())
        val isLazy = field.isParamOrDefault(GxFormParamKeyField.LAZY, defValue = false)
        val lastValue = field.value?.toGxPossibleValue()

        //проверка на совпадение,
        // если ровно одно значение подходит-то это оно и ставим
        val exactMatched = if(textSpaces.isEmpty() || selectedValue!=null){
            null
        } else{
            // Unlike refreshSuggestions, parts are trimmed on both sides here. Example: with
            // values "Moscow" and "Moscow region", text "mosc" matches both, so nothing is
            // applied, while "region" matches one and is applied.
            val values = valuesState.value
            val delimiter = field.getParam(GxFormParamKeyField.COMMA) ?: ","
            val upperText = textSpaces.split(delimiter).nonEmpty(true).joinToString(", ").uppercase()
            val lastText = textSpaces.lastPart(delimiter)?.uppercase()
            val matched = values.filter{ g-> g.name.uppercase()==upperText || g.name.uppercase().contains(upperText) || (lastText!=null&&lastText.isNotEmpty() && g.name.uppercase().contains(lastText) ) }
            if(matched.size==1){ matched.first() }else { null }
        }

        // Id of the value currently in the field, sent as context with lookups.
        val selectedValueId = lastValue?.id

        if(isValueCleared){ //перешли с непустого значения на ввод нового значения

            applyValue(field, null)
            // With empty text, refreshSuggestions only clears the suggestion list and sends no
            // request.
            if(isLazy){ refreshSuggestions(field, null, "", true) }
        }
        else if(exactMatched!=null) {
            // Reachable only without an explicit selection, since exactMatched is null whenever
            // selectedValue is set.
            applyValue(field, exactMatched)
            //обновим подсказки
            if(isLazy){ refreshSuggestions(field, exactMatched.id, "", true) }
        }
        else if(selectedValue!=null) { //если есть выбранное значение то применим его
            // Besides the immediate applyValue, this feeds the debounced applySuggestedValue
            // started in init.
            this.selectedValue.value = selectedValue
            applyValue(field, selectedValue)
            //обновим подсказки
            if(isLazy){ refreshSuggestions(field, selectedValue.id, "", true) }
        } else if(lastValidTextSpaces.isEmpty()&&textSpaces.isEmpty()){ //если значение полностью удалено
            applyValue(field, null)
            //обновим подсказки
            if(isLazy){ refreshSuggestions(field, null, "", false) }
        }
        else {
            // Any other edit passes the full text and stored value id to refreshSuggestions, which
            // decides whether to query.
            val tUpper = textSpaces.uppercase()
            val lastUpper = lastValidTextSpaces.uppercase()
            if(!tUpper.contains(lastUpper)){
                //обновим подсказки
                if(isLazy){ refreshSuggestions(field, selectedValueId, textSpaces, false) }
            }
            else {
                //обновим подсказки
                if(isLazy){ refreshSuggestions(field, selectedValueId, textSpaces, false) }
            }
        }
    }


    init{
        // Runs for the scope's lifetime, receiving each request emitted by requestPossibleValues.
        scope.launch { requests.collect(ValueCollector(this@FieldSuggestModel, 5)) }
        scope.launch {
            // Only the last selection within 100 ms is applied; the initial null is not.
            selectedValue.filterNotNull().debounce(100).collect(
                FlowCollector{
                    fieldModel.applySuggestedValue(it)
                })
        }
    }

    companion object{
        /** The non-empty parts of [text] split at [delimiter] (FieldValueChangeListener's search). */
        fun splitNonEmpty(text: String, delimiter: String, trimAll: Boolean) = text.split(delimiter).nonEmpty(trimAll)

        /**
         * The JVM name keeps this apart from the private extension below, which has the same JVM
         * signature of two strings.
         */
        @JvmName("lastPartOf")
        fun lastPart(text: String, delimiter: String) = text.lastPart(delimiter)


        /**
         * Returns the second part only when the text splits into exactly two non-empty parts;
         * "a,b,c" or "a" gives null.
         */
        private fun String.lastPart(delimiter:String):String?{
            val split = split(delimiter).nonEmpty(false)
            if (split.size==2) {
                return split.last()
            }
            return null
        }

        // trimAll = true обрезает пробелы с обеих сторон, иначе только в начале
        private fun List<String>.nonEmpty(trimAll: Boolean):List<String>{
            // Parts that are empty after trimming are dropped, so "a,,b" gives "a" and "b"; with
            // trimAll false, " a " becomes "a ".
            return mapNotNull{(if(trimAll) it.trim() else it.trimStart()).run{
                if(isNotEmpty()){
                    this
                }
                else null
            }}
        }

    }


}
