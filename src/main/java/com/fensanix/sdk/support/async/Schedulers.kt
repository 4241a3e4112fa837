package com.fensanix.sdk.support.async

import java.util.concurrent.Executor

/** The chat library's threads: [ui] posts to the main thread, [io] for files, [network] for calls. */
interface Schedulers {
    val ui: Executor
    val io: Executor
    val network: Executor
}
