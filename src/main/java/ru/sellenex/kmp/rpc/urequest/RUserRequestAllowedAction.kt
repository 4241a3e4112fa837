/*
 * Serializable enum with three action values: REVOKE, MESSAGING and REVIEW.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
enum class RUserRequestAllowedAction { REVOKE, MESSAGING, REVIEW }
