/*
 * FormStateApp serves a set of forms by passing calc, change, getPossibleValues, api and states
 * straight to an AppApiClient. The client is built from the session, the service's
 * extensionEmitter and a list of form ids. The constructor chosen sets kind and fixes that list
 * and the GxState. The three-argument constructor uses the ids of InvalidationServiceProxy
 * entries. The four-argument one uses the names of RecurrentFormId entries.
 */
package app.eltevan

import app.cards.DispatchLambda
import app.session.ChequeService
import app.session.RpcSession
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.IGxFormStateApp

/**
 * [IGxFormStateApp] that delegates its calls to [AppApiClient].
 * The three-argument constructor serves the identification forms,
 * the four-argument one the recurrent payment forms.
 */
class FormStateApp : IGxFormStateApp {

    /** 0 for the identification forms, 1 for the recurrent payment forms. */
    private val kind: Int

    /**
     * Built once in whichever constructor runs; ready is the only override that does not reach it.
     */
    private val delegate: AppApiClient

    override val state: GxState

    @Suppress("UNUSED_PARAMETER")
    constructor(service: ChequeService, session: RpcSession, onReady: () -> Unit) {
        // Kind 0 sends isMyForm to the InvalidationServiceProxy ids and lets ready inspect the
        // completion form.
        kind = 0
        delegate = AppApiClient(
            session,
            service.extensionEmitter,
            ArrayList(InvalidationServiceProxy.entries.map { it.id }),
        )
        state = GxState(
            "Payment",
            false,
            "Идентификация",
            "/ident/{unp}",
            "IdentMain",
            emptyList<GxFormParam>(),
        )
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(service: ChequeService, session: RpcSession, onReady: () -> Unit, marker: Byte) {
        // The extra Byte parameter only tells this overload apart from the three-argument one;
        // kind 1 takes the else branches below.
        kind = 1
        delegate = AppApiClient(
            session,
            service.extensionEmitter,
            ArrayList(RecurrentFormId.entries.map { it.name }),
        )
        state = GxState(
            "Payment",
            false,
            "Идентификация",
            "appscheme://service.example/app/recurrent/recurrent",
            "recurrentMain",
            emptyList<GxFormParam>(),
        )
    }

    /**
     * The id list is rebuilt on each call, so it must stay in step with the list the matching
     * constructor gave AppApiClient.
     */
    override fun isMyForm(formId: String): Boolean =
        when (kind) {
            0 -> formId in InvalidationServiceProxy.entries.map { it.id }
            else -> formId in RecurrentFormId.entries.map { it.name }
        }

    override suspend fun calc(form: GxForm, action: String?): GxForm =
        delegate.calc(form, action)

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
        delegate.change(form, field)

    override suspend fun getPossibleValues(
        pageId: String, field: String, search: String, parent: String,
    ): List<GxPossibleValue> = delegate.getPossibleValues(pageId, field, search, parent)

    override suspend fun ready(form: GxForm) {
        when (kind) {
            // Only the form with id "identification-complete" under kind 0 is looked at. For any
            // other form, or for kind 1, ready returns without doing anything.
            0 -> if (form.id == "identification-complete") {
                GxDslExtensions.getFieldById(form, "httpUrl")?.value
            }
            else -> {}
        }
    }

    override suspend fun api(method: String, params: Map<String, String>): GxForm =
        delegate.api(method, params)

    override suspend fun states(): List<GxState> = delegate.states()
}
