package app.camera

/** The camera controller as the meter scan screen's content names it: CameraX's (stubs/camerax stands in). */
typealias CameraController = androidx.camera.view.CameraController
