/*
 * Serializable holder for the ESIA authorization and token endpoints plus an optional
 * tokenToService value.
 */
package app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.telrotec.mobile.backend.rx.UnAuthorizedService.ESIAConfig")
data class ESIAConfig(
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val tokenToService: String?
)
