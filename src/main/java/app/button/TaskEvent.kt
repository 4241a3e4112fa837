package app.button

import app.cards.ActionType

/**
 * Posted when a named session task starts or ends (TaskIntentReceiver, from the
 * "com.telrotec.mobile.INTENT_TASK" broadcast); [actionType] is null for an unknown task name.
 */
data class TaskEvent(val actionType: ActionType?, val success: Boolean)
