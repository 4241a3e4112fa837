/*
 * Pairs a form id and a field id with the result that holds an uploaded file's uuid.
 */
package app.runtime

data class GxNetworkUploadedFile(
    val formId: String,
    val fieldId: String,
    val uuid: GxResult<String>
)
