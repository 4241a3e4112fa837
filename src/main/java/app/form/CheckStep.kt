package app.form

import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * The reading step of a meter check (Launcher.start): the meter behind [query] ("neuro_meter/<group>/<id>")
 * is scanned on [activity] and the text read comes back from [run]. DialogHelper fills both in;
 * without them (no camera permission) run fails, so the check gives null.
 */
class CheckStep {
    var activity: HostFragmentActivity? = null
    var query: String? = null

    /** The status the dialog shows, told to whoever listens. */
    var onStatus: (String) -> Unit = {}

    /** Marks the step as begun (DispatchRunnable kind 1 posts it when the dialog shows). */
    fun execute() {
        onStatus("started")
    }

    suspend fun run(): Result<String?> = runCatching {
        val host = activity ?: error("meter check: no activity")
        val meter = query ?: error("meter check: no meter")
        onStatus("scanning")
        val value = host.scanMeter(meter)
        onStatus(if (value.isNullOrEmpty()) "empty" else "done")
        value
    }
}
