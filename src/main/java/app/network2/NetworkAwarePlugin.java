/*
 * Holds one MetricsPlugin instance and an AttributeKey named "NetworkAwarePlugin", both created
 * once in the static initializer.
 */
package app.network2;

import io.ktor.util.AttributeKey;
import io.ktor.util.reflect.TypeInfo;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class NetworkAwarePlugin {
    public static final AttributeKey attributeKey;
    public static final MetricsPlugin plugin;

    static {
        MetricsPlugin metricsPlugin = new MetricsPlugin();
        plugin = metricsPlugin;
        KClass<NetworkAwarePlugin> orCreateKotlinClass = Reflection.getOrCreateKotlinClass(NetworkAwarePlugin.class);
        KType kType = null;
        try {
            // If typeOf throws, the failure is swallowed and the key's TypeInfo carries a null
            // KType alongside the KClass.
            kType = Reflection.typeOf(NetworkAwarePlugin.class);
        } catch (Throwable unused) {
        }
        attributeKey = new AttributeKey<>("NetworkAwarePlugin", new TypeInfo(orCreateKotlinClass, kType));
    }

}
