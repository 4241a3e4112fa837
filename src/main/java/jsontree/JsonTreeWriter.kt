package jsontree

import kotlinx.serialization.json.JsonElement

// Named only by the uncalled cases 3 to 5 and else of app.ui6.CallbackAdapter:
// only the members those cases name.

/** A JSON tree being written (CallbackAdapter kind 3): the tag stack and the element put under a tag. */
interface JsonTreeWriter {
    val tags: List<Any?>
    fun put(key: String, element: JsonElement)
}
