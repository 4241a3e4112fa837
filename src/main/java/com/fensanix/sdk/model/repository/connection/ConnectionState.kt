package com.fensanix.sdk.model.repository.connection

/** The chat socket's state as the screen shows it. */
enum class ConnectionState { INITIAL, LOAD_CONFIG, CONNECTING, CONNECTED, DISCONNECTED, ERROR, STOPPED }
