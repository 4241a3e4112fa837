/*
 * MlDelegateLoader either chooses the meter-recognition delegate (kind 0) or applies a JSON bind
 * result to its owner (any other kind). Kind 0 tries each source in turn. It falls back to CPU
 * when the recognizer is unavailable. Otherwise it reuses a locally stored delegate if a non-NONE
 * mode was saved under the current DEVICE_INFO key. Failing that, it reads server params for
 * DEVICE_INFO, and only if those are incomplete does it run a fresh benchmark. Every kind-0 path
 * returns an MRDelegate.
 */
package app.cards

import android.util.Log
import app.ui6.setBenchmarkMode
import app.ui6.setDelegate
import app.ui6.setPreferenceValue
import app.util2.ObjectNames
import prefs.PreferenceNames
import abonent.payment.fromJson
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.ml.MRBenchmarkMode
import ru.sellenex.ml.MeterRecognizer
import ru.sellenex.ml.MRDelegate

class MlDelegateLoader(private val owner: CardManager, private val kind: Int) : (Any?) -> Any? {

    /** The ML-delegate choice (kind 0), as the benchmark request of Launcher asks for it. */
    constructor(owner: CardManager) : this(owner, 0)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val rpcMobile = p1 as IRpcMobileSync
            val context = owner.application
            val loader = owner.meterRecognizer
            // Without the recognizer, CPU with mode NONE is recorded for this device key and
            // returned, with no RPC lookup.
            if (!MeterRecognizer.isAvailable()) {
                setPreferenceValue(context, CardManager.DEVICE_INFO)
                setDelegate(context, MRDelegate.CPU)
                setBenchmarkMode(context, MRBenchmarkMode.NONE)
                MRDelegate.CPU
            } else {
                // A missing or empty value means no stored delegate. A non-empty value that is not
                // an MRDelegate name makes valueOf throw.
                val storedDelegate = PreferenceNames.getDefaultPreferences(context).getString("app_ml_delegate", "")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { MRDelegate.valueOf(it) }

                // The stored delegate is reused only when a benchmark mode was saved for the same key
                if (storedDelegate != null) {
                    val storedMode = context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
                        .getString("app_ml_mode", "NONE")
                    // A null stored mode counts as NONE, which skips the stored delegate.
                    if (MRBenchmarkMode.valueOf(storedMode ?: "NONE") != MRBenchmarkMode.NONE) {
                        val storedKey =
                            context.getSharedPreferences(PreferenceNames.defaultName(context), 0).getString("app_ml_key", "")
                                ?.takeIf { it.isNotEmpty() }
                        // An empty stored key maps to null. That case, or a key for another
                        // DEVICE_INFO, falls through to the server lookup.
                        if (storedKey == CardManager.DEVICE_INFO) {
                            // Models are loaded for the stored delegate before it is returned
                            // early from run.
                            loader.value.loadModelsOrReset(context, storedDelegate)
                            return@run storedDelegate
                        }
                    }
                }

                // A null response becomes an empty map, which leads to the benchmark branch.
                val map = rpcMobile.getParamsByKey(CardManager.DEVICE_INFO) ?: emptyMap()
                val delegate = map["ML_DELEGATE"]?.let { MRDelegate.valueOf(it) }
                val mode = map["ML_MODE"]?.let { MRBenchmarkMode.valueOf(it) }
                when {
                    // Both ML_DELEGATE and ML_MODE must be present; if either is missing, a local
                    // benchmark runs with an empty progress callback.
                    delegate == null || mode == null -> {
                        val result = loader.value.benchmark(context) { }
                        if (result != null) {
                            // A failed upload is only logged, and the benchmarked delegate is
                            // still returned.
                            try {
                                rpcMobile.setParamsByKey(
                                    CardManager.DEVICE_INFO, mapOf(
                                        "ML_DELEGATE" to result.delegate.toString(),
                                        "ML_MODE" to result.mode.toString(),
                                        "ML_TIME" to result.time.toString(),
                                    )
                                )
                            } catch (e: Exception) {
                                Log.e(ObjectNames.tagOf(owner), e.localizedMessage, e)
                            }
                        }
                        // A null benchmark result skips the upload and falls back to CPU.
                        result?.delegate ?: MRDelegate.CPU
                    }

                    else -> {
                        // Server values are saved locally through the same setters the unavailable
                        // branch uses, and the server delegate is returned.
                        setPreferenceValue(context, CardManager.DEVICE_INFO)
                        setDelegate(context, delegate)
                        setBenchmarkMode(context, mode)
                        delegate
                    }
                }
            }
        }

        else -> run {
            // A null JSON string or an unparsable result leaves the owner untouched, and the
            // result is Unit.
            val json = p1 as String?
            if (json != null) {
                val status = json.fromJson(BindResult::class.java) as BindResult?
                if (status != null) {
                    owner.applyBindResult(status)
                }
            }
            Unit
        }
    }
}
