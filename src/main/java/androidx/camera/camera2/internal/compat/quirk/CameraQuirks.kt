package androidx.camera.camera2.internal.compat.quirk

// CameraX's camera2 quirks (not served; stubs/camerax has none): the two app.actions.TypedWrapper
// looks up.

/** The device crops more than asked for some stream sizes. */
class ExtraCroppingQuirk

/** The device supports surface combinations beyond the guaranteed ones. */
class ExtraSupportedSurfaceCombinationsQuirk
