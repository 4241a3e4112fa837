package ru.sellenex.ml

import android.content.Context

class MeterService {
    private val meterRecognizer = MeterRecognizer()

    /**
     * Progress -1 with no result is the starting value, before any progress is reported.
     */
    val benchmarkResult: yk.b_2<BR> = yk.b_2.e(BR(null, -1))

    private var benchmarkDisposable: ek.b_2? = null

    data class BR(val result: MRBenchmarkResult?, val progress: Int)

    // Starts only when no result is known yet and no benchmark is running
    fun startBenchmark(context: Context) = if (benchmarkResult.f()?.result == null
        && (benchmarkDisposable == null || benchmarkDisposable!!.isDisposed)
    ) {
        benchmarkDisposable = xk.f_2.a
            .scheduleDirect {
                val br = meterRecognizer.benchmark(context) { progress ->
                    dk.b_2.a().scheduleDirect {
                        benchmarkResult.onNext(BR(null, progress))
                    }
                }
                // The finished run is published with progress 100 and its result; progress updates
                // always carry a null result.
                dk.b_2.a().scheduleDirect { benchmarkResult.onNext(BR(br, 100)) }
            }
        true
    } else false
}
