/*
 * Captures a color, modifier, shape, elevation and s_2 content. When invoked with a Composer it
 * passes them to be_2.b along with a fixed flag value run through u2.b_2.w. The Integer argument
 * is only cast.
 */
package app.render;

import app.compose.lambda.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.be_2;

import o3.o0_2;

public final class ChangeContinuation implements Function2 {
    public final long color;
    public final float elevation;
    public final s_2 content;
    public final androidx.compose.ui.Modifier modifier;
    public final o0_2 shape;
    public ChangeContinuation(long j, androidx.compose.ui.Modifier modifier, o0_2 shape, float f, s_2 content, int i) {
        this.color = j;
        this.modifier = modifier;
        this.shape = shape;
        this.elevation = f;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        long j = this.color;
        androidx.compose.ui.Modifier modifier = this.modifier;
        // The flag value is a constant and is not taken from the caller, so every call passes the
        // same flags.
        be_2.b(j, modifier, this.shape, this.elevation, this.content, composer, u2.b_2.w(196657));
        return Unit.INSTANCE;
    }
}
