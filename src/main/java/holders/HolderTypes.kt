package holders

/** Named only by the uncalled case 20 of app.dispatch.TaskDispatcher: a holder of a component whose service is lazy. */
interface ServiceHolder {
    val component: ServiceComponent
}

interface ServiceComponent {
    val service: Lazy<Any?>
}

/** Named only by camera.Camera2ControlState (the camera it updates), which only the uncalled case 19 of SwitchRunnable reads. */
interface BaseViewHolder
