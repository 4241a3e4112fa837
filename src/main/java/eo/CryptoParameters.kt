package eo

import org.bouncycastle.crypto.CipherParameters

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** Parameters of a key agreement. */
interface d1_2 : CipherParameters
