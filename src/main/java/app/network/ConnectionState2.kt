package app.network

/** Whether the device has a usable connection to the backend. */
enum class ConnectionState2 { OFFLINE, ONLINE }
