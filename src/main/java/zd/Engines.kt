package zd

import java.security.Provider

// Named only by the uncalled engine cases of app.dispatch2.TaggedDispatcher and
// app.ui.state.StateHolder (Tink's EngineFactory).

/** Creates an engine for an algorithm from a provider (null: the default one). */
interface j_2 {
    fun d(algorithm: String, provider: Provider?): Any?
}

/** Tink's EngineFactory policy: [h] the engine for an algorithm. */
interface h_2 {
    fun h(algorithm: String): Any?
}
