package app.checkout.form

/**
 * 600000 ms is 10 minutes, measured from the last onPause.
 */
const val CARD_PROVIDER_TIMEOUT =            600000L      // Через сколько после паузы обновлять данные карты
