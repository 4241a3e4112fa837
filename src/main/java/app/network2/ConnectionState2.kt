package app.network2

/** State of the SSE connection, with the kind of failure that ended it. */
enum class ConnectionState2 { DISCONNECTED, CONNECTED, CANCELED, IO_ERROR, SSE_ERROR, OTHER_ERROR }

typealias ConnectedState = ConnectionState2
