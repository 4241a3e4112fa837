package com.fensanix.sdk.di.ui.chat

import com.fensanix.sdk.ui.chat.JivoChatFragment

/** The chat screen's sub-component: gives the fragment its view-model factory and row adapter. */
interface JivoChatComponent {
    fun inject(fragment: JivoChatFragment)
}
