package quirks

// CameraX's DeviceQuirks (not served): the stand-in device has no quirks.

class Quirks private constructor() {
    /** The quirk of class [quirkClass] this device has, or null. */
    fun getQuirk(quirkClass: Class<*>): Any? = null

    /** The same as [getQuirk]. */
    fun get(quirkClass: Class<*>): Any? = getQuirk(quirkClass)

    companion object {
        /** This device's quirks. */
        @JvmField
        val current = Quirks()

        /** The same as [current]. */
        @JvmField
        val deviceQuirks = current
    }
}
