package app.form

/**
 * A query for a field's possible values (FieldSuggestModel.requestPossibleValues): the form field,
 * the currently selected value and the text typed so far. ValueCollector kind 5 runs it.
 */
data class PossibleObjectsRequest(val fieldId: String?, val valueId: String?, val text: String)
