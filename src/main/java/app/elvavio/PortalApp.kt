/*
 * Builds the app's services from one cookie storage. It creates HTTP clients, then two JSON-RPC
 * requesters on separate endpoints. The first requester's client drives a single job runner that
 * every screen service receives, while the second client goes only to a user request. The Gx API
 * object is created last, with two callbacks bound to this instance.
 */
package app.elvavio

import app.cookies.CookieStorage
import app.lambdas.LambdaDispatcher
import app.network2.HttpSupport
import app.network2.JsonRpcHttpRequester
import app.rpc.JobRunner
import app.toast.SwitchSupplier
import ru.sellenex.api.form.dsl.GxApiDsl
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.urequest.UserRequest

class PortalApp(ex: CookieStorage) {

    val homeService: HomeService
    val searchService: MarketScreenState
    val pointService: PointService
    val userService: MetersScreenState
    val orderService: VotesScreenState
    val profileService: SettingsScreenState
    val catalogService: ServiceScreenState
    val api: IGxApiApp

    init {
        HttpSupport.createClient(ex)
        HttpSupport.createClient(ex, configure = LambdaDispatcher(17))
        val jsonRpcHttpRequester = JsonRpcHttpRequester(
            ex,
            "https://api.example:6443/ggate-2-47/searchingServiceJson",
            SwitchSupplier(8)
        )
        val jsonRpcHttpRequester2 = JsonRpcHttpRequester(
            ex,
            "https://api.example:6443/ggate-2-47/rpJson",
            SwitchSupplier(9)
        )
        val jsonRpcClient = JsonRpcClient(jsonRpcHttpRequester)
        val jsonRpcClient2 = JsonRpcClient(jsonRpcHttpRequester2)
        // All seven services below share this runner, and through it one RPC client.
        val jsonRpcRunner = JobRunner(jsonRpcClient)
        UserRequest(jsonRpcClient2)

        val homeService = HomeService(jsonRpcRunner)
        this.homeService = homeService
        searchService = MarketScreenState(jsonRpcRunner)
        pointService = PointService(jsonRpcRunner)
        userService = MetersScreenState(jsonRpcRunner)
        orderService = VotesScreenState(jsonRpcRunner)
        profileService = SettingsScreenState(jsonRpcRunner)
        catalogService = ServiceScreenState(jsonRpcRunner)
        // This is created only after every service field is assigned, because the callbacks
        // receive this.
        api = GxApiDsl.asyncApi(
            "Портал",
            "1.0.0",
            AsyncAppLambda(this, 0),
            AsyncAppLambda(this, 1)
        )
    }
}
