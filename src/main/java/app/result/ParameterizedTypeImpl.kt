/*
 * Builds a ParameterizedType from a raw class and its type arguments, and reports no owner type.
 */
package app.result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(
    private val rawType: Class<*>,
    private val typeArguments: Array<Type>
) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        val list = ArrayList<Type>(this.typeArguments.size)
        this.typeArguments.forEach {
            // An argument that prints as "void", such as the primitive void class, is returned as
            // java.lang.Void.
            list.add(if (it.toString() == "void") Void::class.java else it)
        }
        return list.toTypedArray()
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return this.rawType
    }

    override fun toString(): String {
        var args = ""
        this.typeArguments.forEach {
            args = if (args.isEmpty()) it.toString() else "$args, $it"
        }
        // For List with String this gives "type java.util.List<class java.lang.String>"; the
        // arguments are printed without the void mapping.
        return "type ${rawType.canonicalName}<$args>"
    }
}
