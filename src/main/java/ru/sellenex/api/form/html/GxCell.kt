/*
 * Pairs a GxLine with a buid string; both are read-only and set at construction.
 */
package ru.sellenex.api.form.html

class GxCell(
    val line: GxLine,
    val buid: String
)
