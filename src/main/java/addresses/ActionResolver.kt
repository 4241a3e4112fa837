/*
 * Turns a form plus an optional action id into the next form to show, or into a fresh copy of the
 * current one. It switches first on the form id and then on the action id. Home selector actions
 * build a new form from a fixed id and a setup block, or hand off to the invoice factories.
 * Actions on the SG invoice forms can switch invoices, open a search action form, or store a
 * chosen billing period before the invoice form is rebuilt. Any case that is not handled comes
 * back as an encode/decode copy of the input.
 */
package addresses

import app.debug.createLogger
import app.form3.FormLambda
import app.serialization2.CLocalDate
import app.session.ChequeService
import app.session.CodecHolder
import app.upload.NotFoundException
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions

object ActionResolver {

    val log = createLogger(3, this)

    /**
     * It is declared suspend, so it must be called from a coroutine. Branches written with return
     * leave the function at once and skip the outer when's value.
     */
    suspend fun resolveAction(c: ChequeService, form: GxForm, actionId: String?): GxForm {
        log.logDebug("calc actionId=$actionId")
        return when (form.id) {
            "HOME_SELECTOR_FORM" -> when (actionId) {
                "HOME_SELECTOR_ACTION_AIS_ELVAVIO" -> {
                    GxDsl.form("DEFAULT_AIS_ELVAVIO_FORM_ID", FormBlock(7))
                }

                "HOME_SELECTOR_ACTION_DOMA_AI" -> {
                    GxDsl.form("DEFAULT_DOMA_AI_ELVAVIO_FORM_ID", FormBuilderLambda(2))

                }

                "HOME_SELECTOR_ACTION_DOM_GOSUS" -> {
                    GxDsl.form("DEFAULT_DOM_GOSUS_FORM_ID", HomeFormBlock(6))
                }

                "HOME_SELECTOR_ACTION_ABONENT" -> {
                    // The form builder's receiver scope is passed on to a FormLambda instance, so
                    // that block configures the new form.
                    GxDsl.form("DEFAULT_ABONENT_PLUS_FORM_ID") { FormLambda(23)(this) }
                }

                "HOME_SELECTOR_ACTION_AESB" -> InvoiceFormFactory.buildForm(c)
                "HOME_SELECTOR_ACTION_SG1", "HOME_SELECTOR_ACTION_SG2", "HOME_SELECTOR_ACTION_SG3", -> {
                    // All three SG actions go through one factory, and the action id tells it
                    // which form to build.
                    return InvoiceFormFactory2.buildForm(actionId, c)
                }

                "HOME_SELECTOR_ACTION_BRIS" -> {
                    GxDsl.form("DEFAULT_BRIS_FORM_ID", FormBlock(15))
                }

                else -> {
                    // An unrecognised home selector action leaves the form unchanged. The caller
                    // still gets a decoded object rather than the instance it passed in.
                    CodecHolder.binaryFormat.let { it.decodeFromByteArray(GxForm.serializer(), it.encodeToByteArray(GxForm.serializer(), form)) }
                }
            }

            // Forms left unchanged are returned as a copy made by a serialization round trip
            "DEFAULT_DOM_GOSUS_FORM_ID", "DEFAULT_BRIS_FORM_ID", "DEFAULT_AIS_ELVAVIO_FORM_ID", "DEFAULT_AESB_FORM_ID", "DEFAULT_DOMA_AI_ELVAVIO_FORM_ID" -> {
                CodecHolder.binaryFormat.let { it.decodeFromByteArray(GxForm.serializer(), it.encodeToByteArray(GxForm.serializer(), form)) }
            }

            "DEFAULT_SG_FORM_ID1", "DEFAULT_SG_FORM_ID2", -> {
                // This maps the form id back to the selector action that builds it, so the factory
                // can rebuild the same form. For example, DEFAULT_SG_FORM_ID2 maps to
                // HOME_SELECTOR_ACTION_SG2.
                val formId: String = when (form.id) {
                    "DEFAULT_SG_FORM_ID1" -> {
                        "HOME_SELECTOR_ACTION_SG1"
                    }

                    "DEFAULT_SG_FORM_ID2" -> {
                        "HOME_SELECTOR_ACTION_SG2"
                    }

                    "DEFAULT_SG_FORM_ID2" -> {
                        "HOME_SELECTOR_ACTION_SG3"
                    }

                    else -> {
                        "HOME_SELECTOR_ACTION_SG1"
                    }
                }

                if (actionId != null && actionId.startsWith("switch;")) {
                    // The invoice number is the text after the last ';'. For example,
                    // "switch;a;42" gives "42".
                    val s = actionId.split(";").last()
                    c.messaging.eventWarningMessage("Вы выбрали счет №$s для помещения в корзину")
                    println("switch $s")
                    return InvoiceFormFactory2.buildForm(
                        formId,
                        c
                    )
                } else if (actionId != null && actionId.startsWith("raction://")) {
                    val params = actionId.removePrefix("raction://").split("?")
                        .first().split("/")
                    val group = params[0]
                    val type = params[1]
                    return c.searchState.loadActionForm(group, type)
                } else if (actionId != null && actionId.startsWith("INVOICE_PERIOD_ID")) {
                    // The action id must match a field on the current form, or a NotFoundException
                    // stops the update.
                    val field = with(GxDslExtensions) { form.getFieldById(actionId) }
                        ?: throw NotFoundException("action not found", 0)
                    // The account id is the second ';' segment of the field id. For example,
                    // "INVOICE_PERIOD_ID;77" gives "77". An id with no ';' throws on the index.
                    val id = (field.id ?: ";").split(";")[1]
                    // Only the name of the field's selected possible value is used. A field with
                    // no value fails with "period not found".
                    val value = with(GxDslExtensions) { field.value?.toGxPossibleValue() }?.name
                        ?: throw NotFoundException("period not found", 0)

                    // "долг" stands for the debt period, any other value is a month's name ("март 2024")
                    val v = if (value == "долг") {
                        300000
                    } else {
                        // "01" is appended so the parser gets a day suffix after the month name.
                        // The exact format is set by CLocalDate.dateParser.
                        val period = CLocalDate.dateParser.parse("${value}01")
                        // This encodes the period as year*100+month. For example, March 2024 gives
                        // 202403.
                        period.year * 100 + period.monthValue
                    }

                    // The chosen period is saved on the account before the form is rebuilt, so the
                    // new form reflects it.
                    c.searchState.updateAccount(id, v)
                    return InvoiceFormFactory2.buildForm(
                        formId,
                        c
                    )
                }

                // Other SG actions, and a null action, leave the form unchanged.
                return CodecHolder.binaryFormat.let { it.decodeFromByteArray(GxForm.serializer(), it.encodeToByteArray(GxForm.serializer(), form)) }
            }
            // A form with no id cannot match any named case, so it is copied.
            null -> CodecHolder.binaryFormat.let { it.decodeFromByteArray(GxForm.serializer(), it.encodeToByteArray(GxForm.serializer(), form)) }
            else -> CodecHolder.binaryFormat.let { it.decodeFromByteArray(GxForm.serializer(), it.encodeToByteArray(GxForm.serializer(), form)) }
        }
    }
}
