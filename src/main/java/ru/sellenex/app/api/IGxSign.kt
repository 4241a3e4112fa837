/*
 * Suspending signing contract: get the value to sign from a form and PEM, submit value plus
 * signature, and fetch a PEM certificate.
 */
package ru.sellenex.app.api

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormSignResult

interface IGxSign {
  suspend fun getValueToSign(form: GxForm, pem: String): GxFormSignResult
  suspend fun setValueAndSign(value: String, sign: String): GxForm
  suspend fun requestPEMCertificate(username: String): String
}
