package c0

// CameraX's DeviceQuirks (not served): the quirks of this device; the stand-in device has none.

class b_2 private constructor() {
    /** The quirk of class [quirkClass] this device has, or null. */
    fun G(quirkClass: Class<*>): Any? = null

    companion object {
        @JvmField
        val a = b_2()
    }
}
