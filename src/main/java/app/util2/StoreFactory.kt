/*
 * Builds read-only parameter collections and assembles a data store object from migrations, a
 * scope and a file source. buildAdditionalParameters copies caller-supplied parameters and refuses
 * any key listed in the reserved set. createDataStore threads produceFile, the migrations and a
 * FormHelper into n6.b0_2, then wraps the result twice in oc.a_2.
 */
package app.util2

import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import barcode.ServiceKind
import app.form4.FormHelper

object StoreFactory {

    fun unmodifiableSetOf(vararg set: String): Set<String> {
        // No arguments gives the shared empty set, and duplicate strings otherwise collapse in the
        // HashSet copy.
        if (set.isEmpty()) return Collections.emptySet()
        return Collections.unmodifiableSet(HashSet(Arrays.asList(*set)))
    }

    fun buildAdditionalParameters(
        additionalParameters: Map<String, String>?,
        reservedParameterNames: Set<String>,
    ): Map<String, String> {
        if (additionalParameters == null) {
            return Collections.emptyMap()
        }
        // LinkedHashMap keeps the caller's iteration order in the returned read-only map.
        val map: MutableMap<String, String> = LinkedHashMap()
        for ((key, value) in additionalParameters) {
            requireNonNull(key, "additional parameter keys cannot be null")
            requireNonNull(value, "additional parameter values cannot be null")
            // A reserved key throws IllegalArgumentException, so no partial map is returned.
            require(!reservedParameterNames.contains(key)) {
                "Parameter " + key + " is directly supported via the authorization request builder, " +
                        "use the builder method instead"
            }
            map[key] = value
        }
        return Collections.unmodifiableMap(map)
    }

    fun createDataStore(
        migrations: List<Any>,
        scope: CoroutineScope,
        produceFile: ServiceKind,
    ): oc.a_2 {

        val map = p6.e_2(hm.t_2.c, s2.a_2(produceFile, 1))

        val myCorruptionHandler = FormHelper(18)

        val singletonImmutableList =
            listOf(
                n6.d_2(
                    migrations,
                    null,
                    0
                )
            )

        val chequeSource = n6.b0_2(map, singletonImmutableList, myCorruptionHandler, scope)

        return oc.a_2(oc.a_2(chequeSource))
    }

}
