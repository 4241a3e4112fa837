package com.fensanix.sdk.support.utils

/** The engine part of the chat's User-Agent: the JVM the app runs on. */
val engineInfo: String
    get() = "${System.getProperty("java.vm.name") ?: "unknown"}/${System.getProperty("java.vm.version") ?: ""}"
