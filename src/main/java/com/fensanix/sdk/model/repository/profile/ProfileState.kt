package com.fensanix.sdk.model.repository.profile

/** The client as the chat server knows it: its id (atom/me.id) and its url path (atom/me.url). */
data class ProfileState(val id: String = "", val url: String = "")
