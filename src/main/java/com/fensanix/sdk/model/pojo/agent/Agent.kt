package com.fensanix.sdk.model.pojo.agent

/** A chat agent as the socket describes it (atom/user.* frames). */
data class Agent(
    val id: String,
    val name: String = "",
    val title: String = "",
    val photo: String = ""
)
