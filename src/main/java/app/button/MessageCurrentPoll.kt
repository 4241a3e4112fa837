/*
 * Wraps a Poll, so two instances are equal exactly when their polls are.
 */
package app.button

import ru.sellenex.kmp.rpc.rpcmobile.Poll

data class MessageCurrentPoll(val poll: Poll)
