package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of an address on the main screen: a real address, or a plain group of services. */
@Serializable
@SerialName("ru.sellenex.kmp.sg.front.home.model.GxAddressType")
enum class AddressType { ADDRESS, SIMPLE }
