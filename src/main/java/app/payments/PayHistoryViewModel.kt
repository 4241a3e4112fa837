package app.payments

import ru.sellenex.app.api.messages.IGxMessaging

/** The pay history screen's model: its [messaging] recalculates the form when the history items change. */
class PayHistoryViewModel(val messaging: IGxMessaging)
