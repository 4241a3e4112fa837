package ru.sellenex.app.api.messages

/**
 * Only eventReCalcForm suspends; every other event returns without waiting.
 */
interface IGxMessaging {
  /**
   * Получение uuid компонента
   */
  val uuid: String

  /**
   * Получена новое сообщение
   */
  fun eventNewMessages()

  /**
   * Ping
   */
  fun eventPing()

  /**
   * Пересчёт формы
   */
  suspend fun eventReCalcForm(formId: String?, groupId: String?, comment: String?)

  /**
   * Получена новую связку
   */
  fun eventRoute(formId: String, route: String?)

  /**
   * Takes plain text, not a GxMessage.
   */
  fun eventWarningMessage(message: String)
}
