package app.firebase.token

/** The push providers in order of preference: Firebase first, then the ones that never answer. */
object AppInitializers {
    @JvmStatic
    val initializers: List<AppInitializer> = listOf(
        TokenProvider.tokenFetcher,
        TokenProvider.playServicesChecker,
        TokenProvider.noopProvider
    )
}
