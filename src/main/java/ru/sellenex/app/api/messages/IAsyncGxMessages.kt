/*
 * Suspending message calls; marking a message shown or read returns a message list.
 */
package ru.sellenex.app.api.messages

interface IAsyncGxMessages {
  suspend fun getMessages(): List<GxMessage>
  suspend fun shownMessage(id: String): List<GxMessage>
  suspend fun readMessage(id: String): List<GxMessage>
}
