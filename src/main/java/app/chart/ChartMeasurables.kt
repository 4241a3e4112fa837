/*
 * Holds the eight measurables of a chart layout (grid, chart, and each axis with its labels and
 * title) as a value object with field-by-field equality, a matching hash and a readable toString.
 */
package app.chart

import app.text2.CommonUtils

import kotlin.jvm.internal.Intrinsics

import layout.CheckStep

class ChartMeasurables(
    val grid: CheckStep,
    val chart: CheckStep,
    val xAxis: CheckStep,
    val xAxisLabels: List<*>,
    val xAxisTitle: CheckStep,
    val yAxis: CheckStep,
    val yAxisLabels: List<*>,
    val yAxisTitle: CheckStep
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ChartMeasurables) {
            return false
        } else {
            val measurables = other
            // Fields are compared in declaration order with null-safe equality, and the first
            // difference returns false.
            if (!Intrinsics.areEqual(this.grid, measurables.grid)) {
                return false
            } else if (!Intrinsics.areEqual(this.chart, measurables.chart)) {
                return false
            } else if (!Intrinsics.areEqual(this.xAxis, measurables.xAxis)) {
                return false
            } else if (!Intrinsics.areEqual(this.xAxisLabels, measurables.xAxisLabels)) {
                return false
            } else if (!Intrinsics.areEqual(this.xAxisTitle, measurables.xAxisTitle)) {
                return false
            } else if (!Intrinsics.areEqual(this.yAxis, measurables.yAxis)) {
                return false
            } else if (!Intrinsics.areEqual(this.yAxisLabels, measurables.yAxisLabels)) {
                return false
            } else {
                return Intrinsics.areEqual(this.yAxisTitle, measurables.yAxisTitle)
            }
        }
    }

    override fun hashCode(): Int {
        // Mixes the fields in declaration order with the multiplier 31, bringing each label list
        // in through CommonUtils.combineListHash where it appears, so the hash covers the same
        // eight fields that equals compares.
        return this.yAxisTitle.hashCode() + CommonUtils.combineListHash((this.yAxis.hashCode() + (this.xAxisTitle.hashCode() + CommonUtils.combineListHash((this.xAxis.hashCode() + (this.chart.hashCode() + this.grid.hashCode() * 31) * 31) * 31, 31, this.xAxisLabels)) * 31) * 31, 31, this.yAxisLabels)
    }

    override fun toString(): String {
        // Prints under the name Measurables, not ChartMeasurables.
        return "Measurables(grid=${this.grid}, chart=${this.chart}, xAxis=${this.xAxis}, xAxisLabels=${this.xAxisLabels}, xAxisTitle=${this.xAxisTitle}, yAxis=${this.yAxis}, yAxisLabels=${this.yAxisLabels}, yAxisTitle=${this.yAxisTitle})"
    }
}
