/*
 * Gives one read-only view over two meter models, a Counter (kind 0) or a MeterItem (kind 1), so
 * callers read values without checking the type. The constructor is private, so only the two typed
 * constructors set kind, which keeps each getter's cast matching source. isAvailable adds a
 * runtime check for meter recognition.
 */
package app.ui6

import prefs.PreferenceNames

import android.content.Context
import app.serialization2.NumDecimal
import app.util2.AppComponentAccess
import meters.MeterItem
import ru.sellenex.kmp.rpc.rpcmobile.Counter
import ru.sellenex.ml.MRBenchmarkMode

class MeterHolder private constructor(val kind: Int, val source: Any) {

    constructor(meter: MeterItem) : this(1, meter)
    constructor(counter: Counter): this(0, counter)

    val score: Int get() = if (kind == 0) (source as Counter).bitCounter else (source as MeterItem).bits
    /**
     * A missing previous value reads as NumDecimal.ZERO for either model.
     */
    val location: NumDecimal get() = if (kind == 0) (source as Counter).prev ?: NumDecimal.ZERO else (source as MeterItem).prevValue ?: NumDecimal.ZERO
    val path: String get() = if (kind == 0) (source as Counter).counterGroup.orEmpty() else (source as MeterItem).groupId
    val meterId: Long get() = if (kind == 0) (source as Counter).id else (source as MeterItem).id.toLong()
    /**
     * Prefers the recognition-specific maximum consumption and falls back to the general maximum
     * when it is null.
     */
    val position: NumDecimal get() = if (kind == 0) (source as Counter).maxRecognitionConsum ?: (source as Counter).maxConsum else (source as MeterItem).maxRecognizedConsum ?: (source as MeterItem).maxConsum
    val priority: Int get() = if (kind == 0) (source as Counter).decimalPoint else (source as MeterItem).point
    val isEnabled: Boolean get() = if (kind == 0) (source as Counter).needRoundReading else (source as MeterItem).needRoundReading

    fun isAvailable(context: Context): Boolean {
        val allowed = if (kind == 0) (source as Counter).allowedMeterRecognition else (source as MeterItem).allowedMeterRecognition
        if (!allowed) {
            val componentAccess = AppComponentAccess.from(context)
            val session = componentAccess.session
            // With no session, pan is null and the check fails. A session without a pan is matched
            // as an empty string.
            val pan = if (session != null) session.account.pan ?: "" else null
            if (pan == null || !componentAccess.deps().recognitionPans.contains(pan)) {
                return false
            }
        }
        // An unknown stored name makes valueOf throw. runCatching turns that into null, so
        // recognition counts as off.
        val mode = runCatching {
            val name = context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
                .getString("app_ml_mode", "NONE")
            MRBenchmarkMode.valueOf(name ?: "NONE")
        }.getOrNull()
        return mode != null && mode != MRBenchmarkMode.NONE
    }
}
