package app.network2

/** The client plugin setups (25: JSON content negotiation, 27: gzip/deflate encoding) live in AppConfigLambda. */
typealias HttpPluginSetup = app.form2.AppConfigLambda
