/*
 * Implements one Function1 whose branch is chosen by the integer kind fixed at construction, so
 * one class stands in for many one-argument lambdas. invoke casts its untyped argument to the type
 * that branch expects, then either returns a computed value or changes the argument and returns
 * Unit. Kinds 13 and 16 build nested dispatchers of kinds 14 and 15, so those numbers must stay
 * paired.
 */
package meters

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView
import com.fensanix.sdk.db.dao.AgentDao_Impl
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.MessageEntry
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel
import app.formfield.FormFieldFileItem
import io.ktor.client.HttpClientConfig
import kotlinx.serialization.cbor.CborBuilder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import ru.sellenex.android.yapay.ui.UxCoil
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldWait
import ru.sellenex.api.form.GxLabelTextAlign
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import app.upload.MediaLibFileResult
import app.util.concatThree
import web.CertWebViewClient
import kotlin.reflect.KClass

@OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
public class `FormLambdaDispatcher`
public constructor(public val `kind`: Int) : Function1<Any?, Any?> {
  public override fun invoke(it: Any?): Any? {
    // A wrong argument type for the chosen kind fails with ClassCastException at the cast. Any
    // kind outside 0 to 28, including negative ones, falls to the else branch and expects a
    // GxFormField.
    when (kind) {
      0 -> { val header = it as GxFormFieldStaticScope.Header
             header.sticky = true
             return Unit
      }
      1 -> { val `it`: ClientMessageEntry = it as ClientMessageEntry
             return ClientImageItemViewModel.i(`it`)
      }

      2 -> { val `it`: KClass<*> = it as KClass<*>
             // A compiled serializer is tried first. Only when none exists does an interface get a
             // PolymorphicSerializer, and a concrete class without one yields null.
             var serializer: KSerializer<*>? = `it`.serializerOrNull()
             if (serializer == null) {
               serializer = if (`it`.java.isInterface) PolymorphicSerializer(`it`) else null
             }
             return serializer
      }
      3 -> { val `it`: KClass<*> = it as KClass<*>
             var serializer: KSerializer<*>? = `it`.serializerOrNull()
             if (serializer == null) {
               serializer = if (`it`.java.isInterface) PolymorphicSerializer(`it`) else null
             }
             // Same lookup as kind 2, but a found serializer is wrapped so it also accepts null. A
             // missing one still gives null rather than a nullable wrapper.
             return if (serializer != null) (serializer as KSerializer<Any>).nullable else null
      }
      4 -> { val it: Pair<*, *> = it as Pair<*, *>
             // For example Pair(3, 7) gives "3,7", and a null part prints as the text null.
             return "${it.first},${it.second}"
      }
      5 -> { val `it`: Int = it as Int
             return Unit
      }
      6 -> { val `it`: FormFieldFileItem = it as FormFieldFileItem
             return concatThree(`it`.name, ",", `it`.id)
      }
      7 -> { val `it`: String = it as String
             return Unit
      }
      8 -> { val `it`: String = it as String
             return Unit
      }
      9 -> { val `it`: String = it as String
             return Unit
      }
      10 -> { val `it`: String = it as String
             return Unit
      }
      11 -> { val `it`: String = it as String
             return Unit
      }
      12 -> { val `it`: String = it as String
             return Unit
      }
      13 -> { val line = it as GxFormContainerScope.LineScope
             line.style = GxLineStyle.CENTERED
             // The label gets no name. Its settings come from a fresh kind 14 dispatcher run on
             // the label scope, which adds a wait indicator and a description.
             line.label(null) { FormLambdaDispatcher(14).invoke(this) }
             return Unit
      }
      14 -> { val label = it as GxFormFieldStaticScope.Label
             label.wait = GxFormFieldWait.MEDIUM
             label.desc = "Ожидание оплаты.\nМожно закрыть экран, если платеж совершен, то он проведётся"
             return Unit
      }
      15 -> { val label = it as GxFormFieldStaticScope.Label
             label.textAlign = GxLabelTextAlign.Center
             label.desc = "Можно закрыть экран, если платеж совершен, то он проведётся"
             return Unit
      }
      16 -> { val line = it as GxFormContainerScope.LineScope
             line.style = GxLineStyle.CENTERED
             // Same centered line as kind 13, but with a fixed name and kind 15's center-aligned
             // description instead of a wait indicator.
             line.label("Оплата пока не поступила") { FormLambdaDispatcher(15).invoke(this) }
             return Unit
      }
      17 -> { val connection = it as androidx.sqlite.SQLiteConnection
             return AgentDao_Impl.queryAllAgents(connection)
      }
      18 -> { val `it`: MessageEntry = it as MessageEntry
             return ClientTextItemViewModel.h(`it`)
      }
      19 -> { val `it`: MessageEntry = it as MessageEntry
             return ClientTextItemViewModel.i(`it`)
      }
      20 -> { val builder = it as CborBuilder
             // The original body (a ktor-serialization-kotlinx-cbor lambda, not served) is not
             // known: the builder keeps Cbor's defaults.
             return Unit
      }
      21 -> { val builder = it as CborBuilder
             // Default values are not written and unknown keys are rejected. Key, value and object
             // tags are both written and checked, output uses definite lengths, and CBOR labels
             // are preferred over names. The empty module leaves no contextual or polymorphic
             // registrations.
             builder.encodeDefaults = false
             builder.ignoreUnknownKeys = false
             builder.encodeKeyTags = true
             builder.encodeValueTags = true
             builder.encodeObjectTags = true
             builder.verifyKeyTags = true
             builder.verifyValueTags = true
             builder.verifyObjectTags = true
             builder.useDefiniteLengthEncoding = true
             builder.preferCborLabelsOverNames = true
             builder.serializersModule = EmptySerializersModule()
             return Unit
      }
      22 -> { val `it`: SharedPreferences.Editor = it as SharedPreferences.Editor
             // This only stages the removal; the key stays stored until the caller commits or
             // applies the editor.
             `it`.remove("last_pan")
             return Unit
      }
      23 -> { val `it`: Context = it as Context
             // The view gets a CertWebViewClient before it is returned, so its navigation
             // callbacks go to that client unless the caller replaces it.
             val view = WebView(it)
             view.setWebViewClient(CertWebViewClient())
             return view
      }
      24 -> { val it: MediaLibFileResult = it as MediaLibFileResult
             return it.name
      }
      25 -> { val `it`: HttpClientConfig<*> = it as HttpClientConfig<*>
             return UxCoil.configureClient(`it`)
      }
      26 -> { val it: GxFormField = it as GxFormField
             return Unit
      }
      27 -> { val it: GxFormField = it as GxFormField
             return Unit
      }
      28 -> { val it: GxFormField = it as GxFormField
             return Unit
      }
      else -> { val it: GxFormField = it as GxFormField
             return Unit
      }
    }
  }
}
