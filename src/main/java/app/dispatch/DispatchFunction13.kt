package app.dispatch

/** A one-argument callback that ForwardingHandler kind 6 hands each value to. */
interface DispatchFunction13 : (Any?) -> Any?
