package i0

// CameraX's use-case config types (not served) under the R8 names app.dispatch2.TaggedDispatcher's
// copied stream-sharing case uses.

// k1_2 (Config) and l1_2 (MutableOptionsBundle) are in CameraConfigTypes.kt.

/** OptionsBundle.from: an immutable copy of a config's options. */
object p1_2 {
    @JvmStatic
    fun a(config: l1_2): Any? = config
}

/** A use-case config builder: [a] its mutable config, [e] the config built. */
interface s2_2 {
    fun a(): k1_2
    fun e(): t2_2
}

/** A use-case config; [f1] is the capture-type option. */
interface t2_2 {
    companion object {
        @JvmField
        val f1: Any = "camerax.core.useCase.captureType"
    }
}

/** The capture types. */
enum class v2_2 { IMAGE_CAPTURE, PREVIEW, IMAGE_ANALYSIS, VIDEO_CAPTURE, STREAM_SHARING, METERING_REPEATING }
