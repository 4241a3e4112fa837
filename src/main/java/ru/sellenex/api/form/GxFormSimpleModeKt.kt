/*
 * Turns a loose text setting into a GxFormSimpleMode, accepting the digit codes or the enum names.
 */
@file:JvmName("GxFormSimpleModeKt")

package ru.sellenex.api.form

import java.util.Locale

fun gxFormSimpleMode(string: String?): GxFormSimpleMode {
	// null и неизвестные значения дают DIALOG
	if (string==null) return GxFormSimpleMode.DIALOG
	// Case and outer spaces are ignored, so " dialog " gives DIALOG.
	var s = string.uppercase(Locale.ROOT).trim()

	if (s == "0") return GxFormSimpleMode.DIALOG
	if (s == "1") return GxFormSimpleMode.BOTTOM_SHEET

	return GxFormSimpleMode.entries.firstOrNull { it.name == s } ?: GxFormSimpleMode.DIALOG
}
