/*
 * Gives one Function1 instance per behaviour by switching on an integer kind. Kinds 0–4 set label
 * ids to the home selector action ids that ActionResolver handles. Other kinds configure JSON
 * builders, set form routes, or style footer, meter and image fields. The remaining kinds map an
 * argument to a value, often by forwarding to chat view-model functions. Each branch casts its
 * argument to the one type it expects, so passing any other type throws ClassCastException.
 */
package addresses

import android.content.Context

import app.errors.ChainableException

import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.MessageEntry
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

import e4.y0_2


import kotlinx.serialization.json.JsonBuilder

import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldImageScale
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldImageScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

// Form DSL setup blocks and small mapping functions, selected by [kind].
class FormConfigLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Setup branches return Unit. Mapping branches return the computed value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as GxFormFieldStaticScope.Label).id = "HOME_SELECTOR_ACTION_ABONENT"
            Unit
        }

        1 -> {
            (p1 as GxFormFieldStaticScope.Label).id = "HOME_SELECTOR_ACTION_AIS_ELVAVIO"
            Unit
        }

        2 -> {
            (p1 as GxFormFieldStaticScope.Label).id = "HOME_SELECTOR_ACTION_AESB"
            Unit
        }

        3 -> {
            (p1 as GxFormFieldStaticScope.Label).id = "HOME_SELECTOR_ACTION_DOMA_AI"
            Unit
        }

        4 -> {
            (p1 as GxFormFieldStaticScope.Label).id = "HOME_SELECTOR_ACTION_DOM_GOSUS"
            Unit
        }

        // This branch forwards the cast entry and returns the call's result unchanged, as do kinds
        // 10, 11 and 14–19.
        5 -> AgentFileItemViewModel.i(p1 as AgentMessageEntry)
        6 -> {
            val builder = p1 as JsonBuilder
            // explicitNulls=true writes null properties into output, and ignoreUnknownKeys lets
            // decoding skip unexpected keys. prettyPrint gives indented output.
            builder.explicitNulls = true
            builder.ignoreUnknownKeys = true
            builder.prettyPrint = true
            Unit
        }

        7 -> {
            val builder = p1 as JsonBuilder
            // With explicitNulls=false, null-valued properties are left out of encoded JSON.
            builder.explicitNulls = false
            Unit
        }

        8 -> {
            // The cast only checks the argument type. The result is always the fixed factor 1.0f,
            // not the device density.
            p1 as Context
            1.0f
        }

        // This gives the real pixels-per-dp factor. For example, 2.0 means one dp spans two
        // pixels.
        9 -> (p1 as Context).resources.displayMetrics.density
        10 -> ClientFileItemViewModel.i(p1 as ClientMessageEntry)
        11 -> ClientFileItemViewModel.j(p1 as ClientMessageEntry)
        // This is the identity for Int, and any other argument throws.
        12 -> p1 as Int
        13 -> (p1 as y0_2).d
        14 -> MessageItemViewModel.b(p1 as Agent)
        15 -> MessageItemViewModel.a(p1 as MessageEntry)
        16 -> MessageItemViewModel.f(p1 as Agent)
        17 -> MessageItemViewModel.e(p1 as MessageEntry)
        18 -> MessageItemViewModel.d(p1 as MessageEntry)
        19 -> MessageItemViewModel.g(p1 as MessageEntry)
        // This keeps the matched text's last character as a String. For example, "ab3" gives "3",
        // and an empty match gives "".
        20 -> (p1 as MatchResult).value.takeLast(1)
        21 -> {
            (p1 as GxFormScope.FullScope).route = ":ROUTE_FROM_BACKSTACK"
            Unit
        }

        22 -> (p1 as ChainableException).value
        23 -> {
            (p1 as GxFormScope.FullScope).route = ":ROUTE_FROM_BACKSTACK"
            Unit
        }

        24 -> {
            val field = p1 as GxFormField
            field.id = "FOOTER_ACTION_CLOSE"
            // The id is set first, and the filling param then marks the close button as filled.
            // Kind 25 does the same for the next button.
            with(GxDslExtensions) { field.setParam(GxFormParamKeyField.ACTION_STYLE_FILLING, "FILLED") }
            Unit
        }

        25 -> {
            val field = p1 as GxFormField
            field.id = "FOOTER_ACTION_NEXT"
            with(GxDslExtensions) { field.setParam(GxFormParamKeyField.ACTION_STYLE_FILLING, "FILLED") }
            Unit
        }

        26 -> {
            val action = p1 as GxFormFieldActionScope.Action
            // The send-zero action is shown as a text-style action and is always visible.
            action.id = "METER_ACTION_SEND_ZERO_ID"
            action.actionFilling = GxActionFilling.TEXT
            action.visible = true
            Unit
        }

        27 -> {
            val image = p1 as GxFormFieldImageScope.Image
            // The image is reloaded rather than served from cache and is scaled to fit.
            image.notUseImageCache = true
            image.scale = GxFormFieldImageScale.FIT
            Unit
        }

        28 -> {
            val listSwitch = p1 as GxFormFieldListScope.ListSwitch
            // The switch is on ("Да") by default. Its description says the meter photo is sent
            // with the readings to improve recognition.
            listSwitch.desc = "Фотография счетчика отправляется вместе с показаниями для улучшения точности распознавания"
            listSwitch.value = "Да"
            Unit
        }

        else -> {
            // Every kind not listed above, including negatives and values over 28, lands here. It
            // sets up the send-readings action as filled but disabled.
            val action = p1 as GxFormFieldActionScope.Action
            action.id = "METER_ACTION_SEND_ID"
            action.actionFilling = GxActionFilling.FILLED
            action.enabled = false
            Unit
        }
    }
}
