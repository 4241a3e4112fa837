/*
 * Stores fourteen arguments and, when invoked with a composer and an Integer, forwards them with
 * that composer to NavFormHostKt.d, then returns Unit. Both int fields are converted on each call,
 * so one instance can be invoked repeatedly.
 */
package app.nav;

import app.chat.ui.Slot;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ExtendedContentLambda implements Function2 {
    public final ArrayList items;
    public final LayoutKey host;
    public final ComposableLambda first;
    public final ComposableLambda second;
    public final Function4 content;
    public final float spacing;
    /**
     * This field holds a composable lambda and fills the seventh argument slot of NavFormHostKt.d,
     * right after spacing.
     */
    public final ComposableLambda padding;
    public final float offsetX;
    public final float offsetY;
    public final j2.l modifier;
    public final Slot startSlot;
    public final Slot endSlot;
    public final int flags;
    public final int changedFlags;

    public ExtendedContentLambda(ArrayList items, LayoutKey host, ComposableLambda first, ComposableLambda second, Function4 content, float spacing, ComposableLambda padding, float offsetX, float offsetY, j2.l modifier, Slot startSlot, Slot endSlot, int flags, int changedFlags) {
        this.items = items;
        this.host = host;
        this.first = first;
        this.second = second;
        this.content = content;
        this.spacing = spacing;
        this.padding = padding;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.modifier = modifier;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only cast and null-checked through getClass, and its value is
        // not read.
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).getClass();
        // Unlike changedFlags, flags has its lowest bit set before conversion: flags 6 reaches w
        // as 7, while changedFlags 6 reaches w as 6.
        int i = u2.b_2.w(this.flags | 1);
        int i2 = u2.b_2.w(this.changedFlags);
        NavFormHostKt.d(this.items, this.host, this.first, this.second, this.content, this.spacing, this.padding, this.offsetX, this.offsetY, this.modifier, this.startSlot, this.endSlot, composer, i, i2);
        return Unit.INSTANCE;
    }
}
