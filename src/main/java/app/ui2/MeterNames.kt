package app.ui2

import app.meter.MeterAnalyzer
import app.ui6.MeterHolder

// The recognised meter's members under the names DeferredAction's recognition branch uses.

/** The meter being recognised. */
internal val MeterAnalyzer.meter: MeterHolder get() = meterRecognized

/** The recognised text as a number (null when it is not one). */
internal fun MeterAnalyzer.parseValue(text: String?) = parseDecimal(text)

/** The meter's group (MeterItem.groupId). */
internal fun MeterHolder.groupId(): String = path

internal fun MeterHolder.id(): Long = meterId

/** The meter's decimals (MeterItem.point), which the recognised reading is stored with. */
internal fun MeterHolder.number(): Int = priority

/** 0 for a Counter, 1 for a MeterItem. */
internal val MeterHolder.mode: Int get() = kind
