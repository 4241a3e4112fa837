/*
 * Serializable enum of the two attachment types that RAttachment records carry.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
enum class RAttachmentTypeEnum {
    IMAGE,
    DOCUMENT;
}
