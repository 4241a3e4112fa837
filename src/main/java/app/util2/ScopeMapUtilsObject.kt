package app.util2

import abonent.payment.ServiceKind

/** ScopeMapUtils as the callers name it (an object; the top-level helpers of ScopeMapUtils.kt stay there). */
object ScopeMapUtils {
    /** A bound service or template can be unlinked from the account (see ServiceClickListener). */
    @JvmStatic
    fun isFinalStatus(status: ServiceKind): Boolean = status == ServiceKind.SERVICE || status == ServiceKind.TEMPLATE
}
