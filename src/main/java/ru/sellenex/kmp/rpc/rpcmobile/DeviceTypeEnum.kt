package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

/**
 * Serializable enum of six device types, encoded by constant name.
 */
@Serializable
enum class DeviceTypeEnum {
    FIREBASE_ANDROID,
    FIREBASE_IOS,
    HMS_ANDROID,
    APNS_IOS,
    RUSTORE,
    UNKNOWN;
}
