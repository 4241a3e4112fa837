package app.elvavio

import kotlinx.serialization.json.JsonBuilder

/**
 * Json settings of the embedded app screens; [kind] tells which. 16: BaseAppFragment's Json,
 * which tolerates keys the app does not know (as the app's other server Json does).
 */
class ServiceMenuLambda(private val kind: Int) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
