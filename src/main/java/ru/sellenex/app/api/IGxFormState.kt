/*
 * Exposes one read-only GxState property for the implementing form.
 */
package ru.sellenex.app.api

import ru.sellenex.api.form.GxState

interface IGxFormState {
  val state: GxState
}
