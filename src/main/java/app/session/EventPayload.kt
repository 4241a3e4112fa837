package app.session

import kotlinx.serialization.Serializable

/**
 * An event the app sends to the server's external event bus (SEventBusExternal): AddTemplate,
 * SberPay, Test. Encoded polymorphically, the serial name being the discriminator.
 */
@Serializable
sealed interface EventPayload

/** The server asks the app to reload the account ("EXT_NEED_RELOAD_ACCOUNT"). */
@Serializable
@kotlinx.serialization.SerialName("ru.sellenex.kmp.sg.SEventBusExternal.ReloadAccount")
object ReloadAccountEvent : EventPayload
