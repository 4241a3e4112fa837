package agents

import kotlinx.serialization.Serializable

/**
 * Kind of a payment agent, as coded in Agent.agentType: WEB pays on the gate's page, SBER through
 * the SberPay deep link.
 */
@Serializable
enum class AgentType(val code: Int) {
    WEB(0),
    SBER(1);

    companion object {
        val all: List<AgentType> = entries
    }
}
