package listenable

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler.

/** The future type the futures package's Java interfaces use. */
typealias ListenableFuture = ld.ListenableFuture
