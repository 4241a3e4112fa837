package status

/** A loading status that StateCheckLambda (case 4) waits on until it leaves [IdleStatus]. */
interface Status

/** The status before any work started. */
object IdleStatus : Status
