/*
 * Carries a share action's url, method and per-field values.
 */
package app.form2

data class GxFormActionShare(
    val url: String,
    val fieldValues: Map<String, Any?>,
    val method: String,
)
