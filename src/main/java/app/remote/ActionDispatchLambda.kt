/*
 * Implements one Function1 whose behaviour is chosen by index: each branch casts its argument to
 * the type that branch expects and uses the two captured strings. The branches configure Ktor HTTP
 * authentication, fill form DSL scopes, forward to field initializers in GxFormFieldsScope or
 * UploadRepositoryImpl, or write a SharedPreferences entry. Authentication is set up in three
 * ways: installing Auth on a client config, calling basic or bearer on an AuthConfig, or filling a
 * provider config that already exists. A caller must pass an argument of the type its index
 * expects, or the cast throws ClassCastException.
 */
package app.remote

import android.content.SharedPreferences
import app.util2.randomId
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.upload.UploadFilesState
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.BasicAuthConfig
import io.ktor.client.plugins.auth.providers.BasicAuthCredentials
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.basic
import io.ktor.client.plugins.auth.providers.bearer
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormFieldsScope

/** Several lambda bodies sharing one class; [index] selects which one runs. */
class ActionDispatchLambda(val `index`: Int, val primary: String?,
    val secondary: String) : Function1<Any?, Any?> {
  /**
   * Branches 0, 1 and 11 to 24 return the delegated call's result. Every other branch only changes
   * its argument and returns Unit.
   */
  override fun invoke(p1: Any?): Any? {
    when (index) {
      0 -> return UploadRepositoryImpl.e(primary, secondary, p1 as StateRepository.Action)
      1 -> return UploadRepositoryImpl.d(primary, secondary, p1 as UploadFilesState)
      2 -> {
        (p1 as AuthConfig).basic {
          // In the basic branches primary is the username and secondary the password. A null
          // primary makes primary!! throw NullPointerException.
          credentials { BasicAuthCredentials(primary!!, secondary) }
          // Returning false makes Ktor send the credentials only after the server answers with an
          // authentication challenge, not up front.
          sendWithoutRequest { false }
        }
        return Unit
      }
      3 -> {
        (p1 as BasicAuthConfig).apply {
          // Same setup as index 2, but applied to a BasicAuthConfig the caller already holds, for
          // example from inside a basic block.
          credentials { BasicAuthCredentials(primary!!, secondary) }
          sendWithoutRequest { false }
        }
        return Unit
      }
      4 -> {
        (p1 as AuthConfig).bearer {
          // In the bearer branches primary is the access token and secondary the refresh token.
          loadTokens { BearerTokens(primary!!, secondary) }
          sendWithoutRequest { false }
        }
        return Unit
      }
      5 -> {
        (p1 as BearerAuthConfig).apply {
          // Same setup as index 4, but applied to an existing BearerAuthConfig.
          loadTokens { BearerTokens(primary!!, secondary) }
          sendWithoutRequest { false }
        }
        return Unit
      }
      6 -> {
        (p1 as GxFormFieldStaticScope.Label).apply {
          value = primary
          // Stores secondary as the markdown fallback and marks the big value as MARKDOWN, while
          // primary becomes the plain value.
          bigValueMarkdownFallback = secondary
          bigValue = GxFormValue.MARKDOWN
        }
        return Unit
      }
      7 -> {
        (p1 as GxFormContainerScope.GroupScope).line(randomId()) {
          style = GxLineStyle.CENTERED
          action("Сохранить") {
            actionFilling = GxActionFilling.FILLED
            actionType = GxActionType.PAY
            // The target is the two strings joined, so "pay/" and "42" give "pay/42". A null
            // primary contributes the text "null".
            open = primary + secondary
          }
        }
        return Unit
      }
      8 -> {
        (p1 as GxFormContainerScope.LineScope).apply {
          // Same centred line content as index 7, but written into a LineScope that already exists
          // instead of a new line.
          style = GxLineStyle.CENTERED
          action("Сохранить") {
            actionFilling = GxActionFilling.FILLED
            actionType = GxActionType.PAY
            open = primary + secondary
          }
        }
        return Unit
      }
      9 -> {
        (p1 as GxFormFieldActionScope.Action).apply {
          // Only the action settings of indices 7 and 8, for an Action scope the caller already
          // created.
          actionFilling = GxActionFilling.FILLED
          actionType = GxActionType.PAY
          open = primary + secondary
        }
        return Unit
      }
      10 -> {
        val config = p1 as HttpClientConfig<*>
        // Bearer auth is only installed when an access token is present
        if (primary!!.isNotEmpty()) {
          // With an empty token no Auth plugin is installed, so the client's requests carry no
          // Authorization header from this setup.
          config.install(Auth) {
            bearer {
              loadTokens { BearerTokens(primary!!, secondary) }
              sendWithoutRequest { false }
            }
          }
        }
        return Unit
      }
      // Indices 11 to 24 each pass both strings and the field to one GxFormFieldsScope initializer
      // and return its result. Each of them requires a non-null primary.
      11 -> return GxFormFieldsScope.initImageField(primary!!, secondary, p1 as GxFormField)
      12 -> return GxFormFieldsScope.initLabelField(primary!!, secondary, p1 as GxFormField)
      13 -> return GxFormFieldsScope.initCartField(primary!!, secondary, p1 as GxFormField)
      14 -> return GxFormFieldsScope.initHeaderField(primary!!, secondary, p1 as GxFormField)
      15 -> return GxFormFieldsScope.initSumField(primary!!, secondary, p1 as GxFormField)
      16 -> return GxFormFieldsScope.initWarningField(primary!!, secondary, p1 as GxFormField)
      17 -> return GxFormFieldsScope.initPhoneField(primary!!, secondary, p1 as GxFormField)
      18 -> return GxFormFieldsScope.initSnilsField(primary!!, secondary, p1 as GxFormField)
      19 -> return GxFormFieldsScope.initFileField(primary!!, secondary, p1 as GxFormField)
      20 -> return GxFormFieldsScope.initDateField(primary!!, secondary, p1 as GxFormField)
      21 -> return GxFormFieldsScope.initEditField(primary!!, secondary, p1 as GxFormField)
      22 -> return GxFormFieldsScope.initNavigateField(primary!!, secondary, p1 as GxFormField)
      23 -> return GxFormFieldsScope.initActionField(primary!!, secondary, p1 as GxFormField)
      24 -> return GxFormFieldsScope.initNumberField(primary!!, secondary, p1 as GxFormField)
      25 -> {
        // Here secondary is the preference key and primary the stored value.
        val editor = p1 as SharedPreferences.Editor
        // A null value removes the key
        if (primary == null) {
          editor.remove(secondary)
        } else {
          // Nothing is committed here, so the caller must still call apply or commit on the
          // editor.
          editor.putString(secondary, primary)
        }
        return Unit
      }
      else -> {
        (p1 as HttpClientConfig<*>).install(Auth) {
          // Fallback for any index not matched above, including negatives: it installs Auth with
          // basic credentials on a client config.
          basic {
            credentials { BasicAuthCredentials(primary!!, secondary) }
            sendWithoutRequest { false }
          }
        }
        return Unit
      }
    }
  }
}
