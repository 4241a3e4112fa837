/*
 * Keeps one lazily created InstanceCache shared by all callers and looks up an AggregationOwner
 * per session in it. It also wraps a hint into a HintContentType and reads the hints back.
 */
package app.util2

import autofill.ContentKind
import autofill.HintContentType
import instances.InstanceCache

object SessionCache {
    @JvmField
    var cache: InstanceCache? = null

    @JvmStatic
    fun contentTypeOf(hint: String): HintContentType = HintContentType(setOf(hint))

    /**
     * The cast throws ClassCastException for any ContentKind that is not a HintContentType.
     */
    @JvmStatic
    fun contentHints(type: ContentKind): Array<String> =
        (type as HintContentType).hints.toTypedArray()

    @JvmStatic
    @Synchronized
    operator fun get(sessionId: String): AggregationOwner {
        // Both required properties are always set, so the check below passes.
        val setProperties = 0 or 1 or 2
        if (setProperties == 3) {
            val options = LoggerOptions(sessionId, 1)
            return synchronized(SessionCache::class.java) {
                // The cache is created on the first get and reused afterwards; an entry that is
                // not an AggregationOwner makes the cast throw.
                if (cache == null) {
                    cache = InstanceCache(1)
                }
                cache!!.get(options) as AggregationOwner
            }
        }
        val missing = StringBuilder()
        if ((setProperties and 1) == 0) {
            missing.append(" enableFirelog")
        }
        if ((setProperties and 2) == 0) {
            missing.append(" firelogEventType")
        }
        throw IllegalStateException("Missing required properties:" + missing.toString())
    }
}
