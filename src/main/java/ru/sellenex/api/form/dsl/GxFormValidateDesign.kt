/*
 * Checks a form for duplicate container ids, field ids and parameter names, and then for a missing
 * form id. It returns the same form so calls can be chained. Null entries are skipped, and the
 * first failing check throws an IllegalStateException whose message names the form id and the
 * duplicates.
 */
package ru.sellenex.api.form.dsl

import app.util2.randomId

import ru.sellenex.api.form.GxForm

fun GxForm.validateDesign(): GxForm {
    // key for missing ids; duplicates under it are reported as "null"
    val sRandom = randomId()
    val duplicatedContainerIds = containers?.filterNotNull().orEmpty().groupBy {
        val idField = it.id ?: sRandom
        idField
    }.mapNotNull {
        // A group of size 1 maps to null and is dropped. For example, two id-less containers
        // report ["null"], but a single one passes.
        val key = if (it.value.size > 1) (if (it.key != sRandom) it.key else "null") else null
        key
    }
    val duplicatedFieldIds = fields?.filterNotNull().orEmpty().groupBy {
        val idField = it.id ?: sRandom
        idField
    }.mapNotNull {
        val key = if (it.value.size > 1) (if (it.key != sRandom) it.key else "null") else null
        key
    }
    val duplicatedParamKeys = formParams?.filterNotNull().orEmpty().groupBy {
        val key = it.name
        key
    }.mapNotNull {
        val key = if (it.value.size > 1) it.key else null
        key
    }
    // The duplicate checks run before the id check, so a form failing both reports its duplicates
    // first.
    check(duplicatedContainerIds.isEmpty()) { "validate: $id duplicated container id: $duplicatedContainerIds" }
    check(duplicatedFieldIds.isEmpty()) { "validate: $id duplicated field id: $duplicatedFieldIds" }
    check(duplicatedParamKeys.isEmpty()) { "validate: $id duplicated parameter name: $duplicatedParamKeys" }
    check(id?.isNotEmpty() == true) { "validate: id of form is null or empty\n$this" }
    return this
}
