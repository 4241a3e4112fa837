/*
 * Immutable display name and id; the id is appended to the thumbnail address.
 */
package app.formfield

data class FormFieldFileItem(val name: String, val id: String)
