/*
 * Ten constants naming list kinds; declaration order fixes each ordinal.
 */
package ru.sellenex.api.form.dsl

enum class GxListType {
    Switch,
    Slider,
    Radio,
    Segmented,
    Select,
    Roll,
    PickerHorizontal,
    PickerVertical,
    Tabs,
    Simple,
}
