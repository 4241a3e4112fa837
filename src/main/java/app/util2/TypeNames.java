/*
 * Returns the qualified name, or null when kClass is null or Kotlin reports none, as for anonymous
 * classes.
 */
package app.util2;

import kotlin.reflect.KClass;

public abstract class TypeNames {

    public static final String qualifiedNameOf(KClass kClass) {
        Object obj;
        if (kClass != null) {
            obj = kClass.getQualifiedName();
        } else {
            obj = null;
        }
        return (String)obj;
    }
}
