package serialization

import kotlin.reflect.KClass

/** A factory registered for a data type ([kind] 5: a fetcher factory for [dataClass]). */
class b1_2(@JvmField val kind: Int, @JvmField val factory: Any?, @JvmField val dataClass: KClass<*>)
