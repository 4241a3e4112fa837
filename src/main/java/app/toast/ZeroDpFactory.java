/*
 * Function0 whose invoke returns a new o3.s_2 built from o3.s_2.b on every call.
 */
package app.toast;

import kotlin.jvm.functions.Function0;

public final class ZeroDpFactory implements Function0 {
    public static final ZeroDpFactory instance = new ZeroDpFactory();

    @Override
    public final Object invoke() {
        return new o3.s_2(o3.s_2.b);
    }
}
