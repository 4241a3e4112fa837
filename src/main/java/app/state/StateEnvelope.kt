package app.state

/**
 * An event as it travels through a state flow; FormFlowLambda's envelope case hands only the
 * [payload] on to its lambda.
 */
class StateEnvelope(val payload: Any?)
