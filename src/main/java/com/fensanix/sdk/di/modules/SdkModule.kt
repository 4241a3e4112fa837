/*
 * Supplies the chat library's base objects from one Context and binds the Logger and Transmitter
 * interfaces to their default classes.
 */
package com.fensanix.sdk.di.modules

import android.content.Context
import com.fensanix.sdk.logger.DebugLogger
import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.async.SchedulersImpl

/** The chat library's basics, built from the application context. */
class SdkModule(private val appContext: Context) {
    /**
     * If applicationContext is null, sdkContext falls back to the given context. These three
     * fields are lazy and held by the module, so every provide call on one module returns the same
     * instance.
     */
    private val sdkContext by lazy { SdkContext(appContext.applicationContext ?: appContext) }
    private val storage by lazy { SharedStorage(appContext) }
    private val schedulers by lazy { SchedulersImpl() }

    fun provideSdkContext(): SdkContext = sdkContext

    fun provideSharedStorage(): SharedStorage = storage

    fun provideSchedulers(): Schedulers = schedulers

    /**
     * This binding lets the graph inject the Logger interface where only DebugLogger is
     * constructed; provideTransmitter does the same for Transmitter.
     */
    fun provideLogger(debugLogger: DebugLogger): Logger = debugLogger

    /**
     * Unlike the lazy fields above, each call to provideMarkwon creates a new Markwon.
     */
    fun provideMarkwon(): io.noties.markwon.Markwon = io.noties.markwon.Markwon.create(appContext)

    fun provideTransmitter(transmitter: DefaultTransmitter): Transmitter = transmitter
}
