/*
 * Enumerates four device kinds, each pairing a messaging service with a mobile platform.
 */
package com.telrotec.external;

import java.io.Serializable;

public enum DeviceTypeEnum implements Serializable {
    FIREBASE_ANDROID,
    FIREBASE_IOS,
    HMS_ANDROID,
    APNS_IOS
}
