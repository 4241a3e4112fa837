/*
 * Lists the modes, video, image or none, stored in benchmark results.
 */
package ru.sellenex.ml

enum class MRBenchmarkMode{
    VIDEO, IMAGE, NONE
}
