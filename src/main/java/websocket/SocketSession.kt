package websocket

/** A chat socket connection session, handed to the socket listener's helper (androidx.lifecycle.f1_2 case 7). */
interface SocketSession
