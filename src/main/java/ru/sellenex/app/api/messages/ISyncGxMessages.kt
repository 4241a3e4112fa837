/*
 * Blocking version of the message calls, each returning a message list.
 */
package ru.sellenex.app.api.messages

interface ISyncGxMessages {
  fun getMessages(): List<GxMessage>
  fun shownMessage(id: String): List<GxMessage>
  fun readMessage(id: String): List<GxMessage>
}
