package org.bouncycastle.crypto

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A digest: [w] its byte length (declared in cryptoroles: no class of ours may sit in bcprov's signed package). */
typealias i0_2 = cryptoroles.i0_2

/** AsymmetricCipherKeyPairGenerator: [O] is init, [t] generateKeyPair. */
typealias a0_2 = cryptoroles.a0_2

/** CryptoServicesRegistrar: [e] holds the services constraints in force (none by default). */
typealias o_2 = cryptoroles.o_2
