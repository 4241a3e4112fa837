/*
 * Captures the arguments for one NavFormHostKt.c call and replays them each time it is invoked
 * with a composer and an Integer, returning Unit.
 */
package app.nav;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentLambda implements Function2 {
    public final ArrayList items;
    public final ComposableLambda first;
    public final ComposableLambda second;
    public final Function4 content;
    public final float spacing;
    public final ComposableLambda third;
    public final float offsetX;
    public final float offsetY;
    public final j2.l modifier;
    public final float padding;

    /**
     * The constructor takes padding before third, which is the order NavFormHostKt.c receives
     * them, while the fields are declared in a different order.
     */
    public ContentLambda(ArrayList items, ComposableLambda first, ComposableLambda second, Function4 content, float spacing, float padding, ComposableLambda third, float offsetX, float offsetY, j2.l modifier, int flags) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.content = content;
        this.spacing = spacing;
        this.padding = padding;
        this.third = third;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast and touched with getClass, so a null or non-Integer
        // value throws, but its number is never used.
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).getClass();
        // The flags passed on are a fixed constant run through u2.b_2.w, not anything taken from
        // the call.
        int i = u2.b_2.w(14159281);
        NavFormHostKt.c(this.items, this.first, this.second, this.content, this.spacing, this.padding, this.third, this.offsetX, this.offsetY, this.modifier, composer, i);
        return Unit.INSTANCE;
    }
}
