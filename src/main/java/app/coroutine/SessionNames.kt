package app.coroutine

import app.runtime.AppRequest
import app.runtime.GxBackStack

// What the uncalled kinds 5 and 7 of ComposeLambdaWrapper (the bottom bar's items, the root's
// drawer) name on the app's session: its regular stack and its connection.

internal fun AppRequest.navigation(): GxBackStack = regularDestination()

internal val GxBackStack.currentEntry get() = current

internal val AppRequest.session get() = formInterface
