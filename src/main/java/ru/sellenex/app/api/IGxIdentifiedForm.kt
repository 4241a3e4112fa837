/*
 * Lets an implementation say whether a given form identifier belongs to it.
 */
package ru.sellenex.app.api

interface IGxIdentifiedForm {
  fun isMyForm(formId: String): Boolean
}
