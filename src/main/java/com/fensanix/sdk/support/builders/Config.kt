package com.fensanix.sdk.support.builders

import androidx.annotation.StringRes

/**
 * The chat's look set by the host app (Jivo.setConfig): the texts of the welcome message shown
 * in an empty chat and of the message shown while no agent is online. 0 means the chat's own text.
 */
class Config private constructor(
    @StringRes val welcomeMessage: Int,
    @StringRes val offlineMessage: Int
) {

    class Builder {
        @StringRes
        private var welcomeMessage: Int = 0

        @StringRes
        private var offlineMessage: Int = 0

        fun setWelcomeMessage(@StringRes welcomeMessage: Int): Builder {
            this.welcomeMessage = welcomeMessage
            return this
        }

        fun setOfflineMessage(@StringRes offlineMessage: Int): Builder {
            this.offlineMessage = offlineMessage
            return this
        }

        fun build(): Config = Config(welcomeMessage, offlineMessage)
    }
}
