package com.fensanix.sdk.support.builders

/**
 * The client's contacts that the host app hands to the chat (Jivo.setContactInfo); sent to the
 * chat server once the socket is connected.
 */
data class ContactInfo(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val description: String = ""
) {

    class Builder {
        var name: String = ""
        var email: String = ""
        var phone: String = ""
        var description: String = ""

        fun setName(name: String): Builder = apply { this.name = name }

        fun setEmail(email: String): Builder = apply { this.email = email }

        fun setPhone(phone: String): Builder = apply { this.phone = phone }

        fun setDescription(description: String): Builder = apply { this.description = description }

        fun build(): ContactInfo = ContactInfo(name, email, phone, description)
    }
}
