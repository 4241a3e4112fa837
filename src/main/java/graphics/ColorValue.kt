package graphics

/** A colour held in a state: its packed value (Color.value as a Long). */
class ColorValue(val value: Long)
