package app.node

// Named only by the uncalled case 5 of app.form2.FormFlowCollector: the node is told to redraw
// once its state layer exists; how is not known here.

object NodeInvalidation {
    @Suppress("UNUSED_PARAMETER")
    fun invalidate(node: Any?) {
    }
}
