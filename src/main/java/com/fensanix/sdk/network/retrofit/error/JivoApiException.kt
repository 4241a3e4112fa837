package com.fensanix.sdk.network.retrofit.error

/** A chat server error: [errors] maps each reported error code to its detail (may be empty). */
class JivoApiException(val errors: Map<String, String>) :
    Exception(errors.entries.joinToString { if (it.value.isEmpty()) it.key else "${it.key}: ${it.value}" })
