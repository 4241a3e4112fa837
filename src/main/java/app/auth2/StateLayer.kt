package app.auth2

/**
 * Named only by the uncalled case 8 of SuspendTaskLambda (a copied ripple state layer that fades
 * out): the layer whose alpha animation that case runs.
 */
interface StateLayer {
    val animation: Any?
}
