package app.files

/**
 * Adapter row that is either a group header (header set) or an item row (item set), tagged with
 * its group's file type.
 */
data class GroupAddItem(val header: String? = null, val item: AddItem? = null,
                        val groupType: FileType)
