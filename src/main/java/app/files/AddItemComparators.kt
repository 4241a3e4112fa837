package app.files

/**
 * Orders the groups of services, catalogue entries and templates by their heading.
 */
val mapKeyComparator: Comparator<String> = compareBy { it.trim().lowercase() }

/**
 * Items inside a group: attached ones first, then by name.
 */
fun addItemsComparator(): Comparator<AddItem> =
    compareBy<AddItem> { it.bindState != 1 }.thenBy { it.name.lowercase() }
