/*
 * Pairs a benchmark mode and delegate with one measured time.
 */
package ru.sellenex.ml

data class MRBenchmarkResult(val mode: MRBenchmarkMode, val delegate:  MRDelegate, val time: Float)
