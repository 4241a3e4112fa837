package ru.sellenex.api.form

//Parse the {placeholder} names from a route
private fun String.params(): List<String> =
    "\\{([^}]*)\\}"
        .toRegex()
        .findAll(this)
        .map { it.groupValues[1] }
        .toList()

/**
 * For "/a/{id}/{tab}" keys are id and tab; repeated names give one key.
 */
fun GxState.associateWith(call: (String) -> String): Map<String, String> = route.params().associateWith(call)
