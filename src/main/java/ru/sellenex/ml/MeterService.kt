/*
 * Runs a one-off recognizer benchmark on the computation scheduler and publishes its progress and
 * final result through a BehaviorSubject, with every emission posted to the Android main thread.
 */
package ru.sellenex.ml

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class MeterService {
    private val meterRecognizer = MeterRecognizer()

    /**
     * Starts at BR(null, -1), so a subscriber sees no result and progress -1 until the first
     * callback; the final emission carries progress 100.
     */
    val benchmarkResult: BehaviorSubject<BR> = BehaviorSubject.createDefault(BR(null, -1))

    private var benchmarkDisposable: Disposable? = null

    data class BR(val result: MRBenchmarkResult?, val progress: Int)

    // Starts only when no result is known yet and no benchmark is running
    fun startBenchmark(context: Context) = if (benchmarkResult.value?.result == null
        && (benchmarkDisposable == null || benchmarkDisposable!!.isDisposed)
    ) {
        /**
         * Keeping the Disposable lets startBenchmark refuse a second start while this task is
         * undisposed.
         */
        benchmarkDisposable = Schedulers.computation()
            .scheduleDirect {
                val br = meterRecognizer.benchmark(context) { progress ->
                    AndroidSchedulers.mainThread().scheduleDirect {
                        benchmarkResult.onNext(BR(null, progress))
                    }
                }
                AndroidSchedulers.mainThread().scheduleDirect { benchmarkResult.onNext(BR(br, 100)) }
            }
        true
    } else false
}
