package a4

// Named only by the uncalled case 7 of app.flow.CoroutineTaskLambda (a copied Compose input internal): only the members that case names.

/** The receiver scope the kind-7 constructor is given. */
interface b0_2

/** The scope the kind-7 body hands its block to. */
interface t0_2 {
    suspend fun P0(block: Any?): Any?
}
