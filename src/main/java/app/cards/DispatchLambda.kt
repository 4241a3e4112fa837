/*
 * Routes one untyped argument through a branch chosen by kind. Each branch casts the argument to
 * the type it expects, then configures it, converts it, forwards it to a repository helper,
 * notifies listeners, or just returns Unit. Passing the wrong type for a kind throws
 * ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cards

import android.content.pm.Signature
import app.runtime.GxResult
import com.telrotec.mobile.MobileApplication
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState
import com.fensanix.sdk.model.repository.upload.UploadFilesState
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.popup
import f3.i
import f3.n_2
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import kotlinx.serialization.cbor.CborBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.Baselines
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.urequest.RCalcResponse
import ru.sellenex.kmp.rpc.urequest.RUserRequestStatus
import app.lambdas2.m1_2
import androidx.compose.ui.Modifier

/**
 * kind is fixed at construction, so an instance always takes the same branch; values outside 0 to
 * 26 fall to the final branch.
 */
class DispatchLambda(private val kind: Int) : Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 prints the stack trace and swallows the throwable, returning Unit.
                val cause = p1 as Throwable
                val debug = MobileApplication.debugFlag
                cause.printStackTrace()
                return Unit
            }

            // Kinds 1 and 2 do the same thing: they map a Signature to its character-string form.
            1 -> return (p1 as Signature).toCharsString()
            2 -> return (p1 as Signature).toCharsString()
            3 -> {
                // Kinds 3, 4, 5, 8, 11, 12, 20, 22 and 24 only cast their argument, so they act as
                // type checks returning Unit.
                p1 as GxResult<*>
                return Unit
            }

            4 -> {
                p1 as Int
                return Unit
            }

            5 -> {
                p1 as Boolean
                return Unit
            }

            6 -> return UnsupportedRepositoryImpl.i(p1 as UnsupportedState)
            7 -> {
                val jsonBuilder = p1 as JsonBuilder
                // Clears all three flags; kinds 9 and 10 set only ignoreUnknownKeys.
                jsonBuilder.prettyPrint = false
                jsonBuilder.ignoreUnknownKeys = false
                jsonBuilder.explicitNulls = false
                return Unit
            }

            8 -> {
                p1 as CborBuilder
                return Unit
            }

            9 -> {
                val jsonBuilder = p1 as JsonBuilder
                // Kinds 9 and 10 are identical: unknown JSON keys are tolerated and other settings
                // are left untouched.
                jsonBuilder.ignoreUnknownKeys = true
                return Unit
            }

            10 -> {
                val jsonBuilder = p1 as JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                return Unit
            }

            11 -> {
                p1 as String
                return Unit
            }

            12 -> {
                val gxForm = p1 as GxForm
                return Unit
            }

            13 -> {
                val jsonRpcClient = p1 as JsonRpcClient
                // Kind 13 switches the client to the mobile RPC baseline.
                jsonRpcClient.useBaseline(Baselines.baselineRpcMobile)
                return Unit
            }

            14 -> {
                val map = p1 as Map<*, *>
                // The map cast is unchecked under erasure, so wrong key or value types surface
                // only when the JsonObject is read.
                return JsonObject(map as Map<String, JsonElement>)
            }

            // Kind 15 returns its argument unchanged.
            15 -> return p1
            16 -> return UploadRepositoryImpl.i(p1 as StateRepository.Action)
            17 -> return UploadRepositoryImpl.f(p1 as UploadFilesState)
            18 -> return UploadRepositoryImpl.g(p1 as Boolean)
            // Kind 19 extracts the form from a calculation response.
            19 -> return (p1 as RCalcResponse).form
            20 -> {
                val status = p1 as RUserRequestStatus
                return Unit
            }

            21 -> {
                val httpClientConfig = p1 as HttpClientConfig<*>
                // Kind 21 installs default-request handling with an empty configuration block.
                httpClientConfig.defaultRequest { }
                return Unit
            }

            22 -> {
                p1 as DefaultRequest.DefaultRequestBuilder
                return Unit
            }

            23 -> {
                // Notifies every registered listener under the shared lock
                synchronized(n_2.c) {
                    val listeners = n_2.i
                    val listenerCount = listeners.size
                    // The size is read once before the loop, and each listener runs while the lock
                    // is held.
                    for (i in 0 until listenerCount) {
                        val listener = listeners[i] as Function1<Any?, Unit>
                        listener.invoke(p1)
                    }
                    return Unit
                }
            }

            24 -> {
                val snapshot = p1 as SnapshotIdSet
                return Unit
            }

            25 -> {
                val semanticsScope = p1 as SemanticsPropertyReceiver
                // Kind 25 marks the semantics node as a popup.
                semanticsScope.popup()
                return Unit
            }

            26 -> {
                val semanticsScope = p1 as SemanticsPropertyReceiver
                val key = SemanticsProperties.Heading
                val value = Unit
                (semanticsScope as SemanticsConfiguration).set(key, value)
                return value
            }

            else -> {
                // Unlisted kinds cast to m1_2 and return the Modifier companion, the empty
                // modifier.
                p1 as m1_2
                return Modifier
            }
        }
    }
}
