/*
 * Re-runs one of the two permission screens with the stored content callback. Kind 0 calls
 * CameraPermissionKt.showPermissionRequest, and any other kind calls showPermissionDenied. Like
 * the camera variant, it ignores p2 and sets bit 0 of the stored flags before updateChangedFlags.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeWrapperFunction implements Function2
    {
    public final int kind;
    public final int flags;
    public final Function0 content;

    /**
     * Flags comes before kind here, the reverse of the ComposeRetryFunction constructor.
     */
    public ComposeWrapperFunction(int flags, int kind, Function0 content)
        {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
        }

    @Override
    public final Object invoke(Object p1, Object p2)
        {
        int i;
        Composer composer = (Composer)p1;
        switch (kind)
            {
                case 0:
                i = RecomposeScopeImplKt.updateChangedFlags(flags | (byte)1);
                CameraPermissionKt.showPermissionRequest(content, composer, i);
                return Unit.INSTANCE;
                default:
                i  = RecomposeScopeImplKt.updateChangedFlags(flags | (byte)1);
                CameraPermissionKt.showPermissionDenied(content, composer, i);
                return Unit.INSTANCE;
                }
        }
}
