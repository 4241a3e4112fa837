/*
 * Re-runs a camera composable with the stored controller, analyzer and flags. Kind 0 calls
 * CameraPermissionKt.withCameraPermission, and any other kind calls MeterScreenKt.cameraScreen.
 * The second argument p2 is ignored.
 */
package app.ui6;

import app.meter.MeterScreenKt;
import androidx.camera.view.LifecycleCameraController;
import app.meter.MeterAnalyzer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeRetryFunction implements Function2
    {
    public final int kind;
    public final int flags;

    public final LifecycleCameraController owner;
    public final MeterAnalyzer host;

    public ComposeRetryFunction(LifecycleCameraController owner, MeterAnalyzer host, int flags, int kind)
        {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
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
                // OR-ing 1 sets bit 0, the bit that composables in this package pass as the second
                // argument of shouldExecute. The stored flags then go through updateChangedFlags.
                i = RecomposeScopeImplKt.updateChangedFlags(this.flags | (byte)1);
                CameraPermissionKt.withCameraPermission(owner, host, composer, i);
                return Unit.INSTANCE;
                default:
                i = RecomposeScopeImplKt.updateChangedFlags(this.flags | (byte)1);
                MeterScreenKt.cameraScreen(owner, host, composer, i);
                return Unit.INSTANCE;
                }
        }
}
