/*
 * When invoked, opens the stored url with the stored context. It uses
 * CustomTabsLauncher.INSTANCE.openCustomTab when inCustomTabs is true, and otherwise passes both
 * to o1_2.d.
 */
package app.form3;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.customtabs.CustomTabsLauncher;

public final class LaunchLambda implements Function0 {

    public final boolean inCustomTabs;

    public final Context context;

    public final String url;

    public LaunchLambda(Context context, String url, boolean inCustomTabs) {
        this.inCustomTabs = inCustomTabs;
        this.context = context;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // The choice depends only on the flag fixed at construction; fields are read once into
        // locals.
        boolean inCustomTabs = this.inCustomTabs;
        String url = this.url;
        Context context = this.context;
        if (inCustomTabs) {
            CustomTabsLauncher.INSTANCE.openCustomTab(context, url);
        } else {
            com.google.crypto.tink.shaded.protobuf.o1_2.d(context, url);
        }
        return Unit.INSTANCE;
    }
}
