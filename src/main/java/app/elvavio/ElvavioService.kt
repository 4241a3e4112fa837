package app.elvavio

/** Named only by the uncalled else-case of androidx.lifecycle.e1_2: the agent a pay action is for. */
interface ElvavioService
