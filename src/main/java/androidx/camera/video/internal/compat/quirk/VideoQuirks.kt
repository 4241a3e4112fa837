package androidx.camera.video.internal.compat.quirk

// CameraX's video quirks (not served; stubs/camerax has none): the ones the copied Recorder cases of
// app.actions.SwitchRunnable and MultiTaskRunnable look up.

/** The encoder's input surface must be deactivated before the encoder stops. */
class DeactivateEncoderSurfaceBeforeStopEncoderQuirk

/** Stopping the codec after its surface is removed crashes the media server. */
class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
