package transport

/** An event a transport sends (DataTransport's EventInternal). */
interface EventPayload
