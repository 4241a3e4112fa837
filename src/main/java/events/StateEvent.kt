package events

/**
 * A screen-state event that FunctionDispatcher case 17 accepts before it schedules its delayed
 * follow-up; nothing is read from it.
 */
class StateEvent
