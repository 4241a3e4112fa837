/*
 * Serializable bundle of authorization settings held as strings; only tokenToService accepts null,
 * and no field has a default.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxOpenAuth (
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val clientId: String,
    val redirectUri: String,
    val scope: String,
    val tokenToService: String?
)
