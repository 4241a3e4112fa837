/*
 * Adds the payment parts of a form group: the bottom button area and an agent picker.
 * addPaymentButtons picks exactly one layout from the wizard, order and pay-screen flags, then
 * from the outcome of the PaySumm result. It hands the button rows to PayButtonLine or other line
 * builders. addAgentSelection draws a header and the allowed agents in sorted order, plus an
 * advertising block when any agent has one. Both find the selected agent the same way: they parse
 * selectedAgentId as an Int and match it against the agents left by
 * TaskResultHelper.filterByGroups.
 */
package app.belrera

import cart.GAgent
import androidx.lifecycle.e1_2
import app.cards.FormBuilder2
import app.chart.CallbackDispatcher
import app.checkout.form.FormLambda
import app.form.builders.FlagLambda
import app.form.builders.FormScopeLambda
import io.ktor.http.a_2
import recurrent.RecurrentMode
import app.runtime.GxResult
import ru.sellenex.api.form.dsl.FormLambdaDispatcher
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import app.sorting.AgentComparator
import ru.sellenex.api.form.dsl.action
import ru.sellenex.api.form.dsl.header
import ru.sellenex.api.form.dsl.line
import ru.sellenex.api.form.dsl.list
import ru.sellenex.api.form.dsl.listSwitch
import ru.sellenex.api.form.dsl.navigate
import app.util2.TaskResultHelper
import app.util2.randomId

object PaymentFormSections {
    @JvmStatic
    fun addPaymentButtons(
        scope: GxFormContainerScope.GroupScope,
        orderCreated: Boolean,
        isPayScreen: Boolean,
        isWizardMode: Boolean,
        isWizardStarted: Boolean,
        isWizardComplete: Boolean,
        paySumm: GxResult<PaySumm>,
        allowRecurrentCheck: Boolean,
        showRecurrentPermission: Boolean,
        allowTemplate: Boolean,
        saveCard: Boolean,
        selectedAgentId: String?,
        allAgents: List<GAgent>,
        allowedAgentsId: List<List<Int>>,
    ) {
        // This is null when the id is null, not numeric, or not among the filtered agents. Every
        // branch that shows pay details needs it to be non-null.
        val selectedAgent = TaskResultHelper.filterByGroups(allAgents, allowedAgentsId)
            .firstOrNull { it.agentId == selectedAgentId?.toIntOrNull() }
        // The dropdown lists all agents unfiltered, while selectedAgent comes only from the
        // filtered set. A null id is passed as an empty string.
        val agentLabels = allAgents.map { it.agentId.toString() }
        scope.list("DEFAULT_AGENT", agentLabels, onValue = FormLambdaDispatcher(selectedAgentId.orEmpty(), 8))
        val summ = paySumm.value
        // This is non-null only for a Failure whose throwable carries a message.
        val error = (paySumm as? GxResult.Failure)?.throwable?.message
        // The branch order decides the layout. For example, isPayScreen=true with
        // isWizardStarted=false skips the first two branches and the third, and ends in the final
        // else branch.
        if (!isWizardMode && (!isWizardComplete || !orderCreated) && !isPayScreen) {
            scope.action("Сохранить и продолжить", onClick = FormLambda(9))
        } else if (!isWizardMode && (!isWizardComplete || !orderCreated) && isPayScreen && isWizardStarted) {
            scope.line("SAVE_TO_CART_OR_PAY_LINE_ID", FormLambda(3))
        } else if (isWizardStarted && !isWizardComplete) {
            if (error != null && selectedAgent != null) {
                scope.action(text = "Выбрать способ оплаты", onClick = FormLambda(10))
                scope.warning(error)
            } else if (paySumm.isFailure() && selectedAgent != null) {
                scope.header("К оплате ...", onClick = FormLambda(11))
                scope.navigate(selectedAgent.name, onClick = NavigateLabelSetter(selectedAgent, 1))
                scope.line(randomId(), FlagLambda(allowTemplate, 4))
            } else if (summ != null && selectedAgent != null) {
                scope.header("К оплате", onClick = CallbackDispatcher(summ, 13))
                if (allowRecurrentCheck) {
                    val recurrentAllowedInfo = summ.recurrentAllowedInfo
                    if (recurrentAllowedInfo != null) {
                        // unmatched or missing mode codes fall back to UNKNOWN
                        when (RecurrentMode.entries.firstOrNull {
                            it.code == recurrentAllowedInfo.mode
                        } ?: RecurrentMode.UNKNOWN) {
                            // UNKNOWN, including a missing or unmatched mode, adds nothing.
                            RecurrentMode.UNKNOWN -> {}
                            // The action label falls back to a default text when action is null.
                            RecurrentMode.NOT_ALLOWED -> {
                                scope.label(recurrentAllowedInfo.message)
                                scope.action(
                                    recurrentAllowedInfo.action
                                        ?: "Перейти к настройке",
                                    onClick = CallbackDispatcher(
                                        recurrentAllowedInfo,
                                        15
                                    )
                                )
                            }

                            RecurrentMode.ALLOWED_BY_DEFAULT -> {
                                scope.listSwitch(
                                    valueLabel = recurrentAllowedInfo.action,
                                    onValue = FormScopeLambda(
                                        recurrentAllowedInfo,
                                        showRecurrentPermission,
                                        5
                                    )
                                )
                                // The rules action appears only for a non-empty setupUrl. Its
                                // label falls back to "Правила" when action is null or empty.
                                val setupUrl = recurrentAllowedInfo.setupUrl?.takeIf { it.isNotEmpty() }
                                if (setupUrl != null) {
                                    scope.action(
                                        text = recurrentAllowedInfo.action?.takeIf { it.isNotEmpty() } ?: "Правила",
                                        onClick = FormLambdaDispatcher(setupUrl, 7)
                                    )
                                }
                            }

                            // ASK_USER only adds a warning, and only for a non-empty message.
                            RecurrentMode.ASK_USER -> {
                                recurrentAllowedInfo.message?.takeIf { it.isNotEmpty() }?.let {
                                    scope.warning(it)
                                }
                            }
                        }
                    }
                }
                scope.navigate(selectedAgent.name, onClick = NavigateLabelSetter(selectedAgent, 0))
                // The argument order selects kind 0. summ is non-null here, so the !! inside
                // invoke holds.
                val payLine = PayButtonLine(summ, allowTemplate, saveCard)
                scope.line(randomId(), payLine)
            } else {
                // This handles any other case, such as no selected agent, or a null value without
                // a failure. The whole result goes to a_2.
                val pay2Line = a_2(allowTemplate, paySumm, saveCard, 1)
                scope.line(randomId(), pay2Line)
            }
        } else {
            // The argument order selects kind 1. summ may be null here.
            val backLine = PayButtonLine(allowTemplate, saveCard, summ)
            scope.line(randomId(), backLine)
        }
    }

    @JvmStatic
    fun addAgentSelection(
        scope: GxFormContainerScope.GroupScope,
        selectedAgentId: String?,
        allAgents: List<GAgent>,
        agents: List<List<Int>>,
    ) {
        val filteredAgents = TaskResultHelper.filterByGroups(allAgents, agents)
        // This is null when the id does not match a filtered agent, and the header then receives
        // null.
        val selectedAgent = filteredAgents.firstOrNull { it.agentId == selectedAgentId?.toIntOrNull() }
        // Each pair maps an agent id to a label. For id 42 it is "ACTION_AGENT_SELECT,42,<random
        // id>", so the suffix changes on every build.
        val valueLabels = filteredAgents.map { it.agentId to "ACTION_AGENT_SELECT,${it.agentId},${randomId()}" }
        scope.header(
            "Выбор способа оплаты",
            onClick = ActionContinuation(valueLabels.find { it.first == selectedAgent?.agentId }, 0)
        )
        // The list is sorted after the labels are built, and the lookup is by id, so the order
        // does not matter. If ids are duplicated, the first pair wins.
        filteredAgents.sortedWith(AgentComparator(4)).forEach { a ->
            val valueLabel = valueLabels.find { it.first == a.agentId }?.second
            scope.navigate(
                a.desc,
                onClick = e1_2(valueLabel, selectedAgent, a, 23)
            )
        }
        // The divider and the advertising line appear only when at least one filtered agent has
        // advertising. The any check alone already implies the list is non-empty.
        if (filteredAgents.isNotEmpty() && filteredAgents.any { it.advertising != null }) {
            scope.divider()
            scope.line(randomId(), FormBuilder2(8, filteredAgents))
        }
    }
}
