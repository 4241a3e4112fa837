package app.ui6;

import app.meter.MeterScreen;
import app.dialog.CaptureRequest2;
import app.meter.MeterAnalyzer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.RuntimeUtils;

/**
 * Re-invokes one of two composables with the captured owner, host and flags.
 */
public final class ComposeRetryFunction implements Function2
    {
    public final int kind;
    public final int flags;

    public final CaptureRequest2 owner;
    public final MeterAnalyzer host;

    public ComposeRetryFunction(CaptureRequest2 owner, MeterAnalyzer host, int flags, int kind)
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
                // Bit 0 is always forced on before the flags are updated and passed on. Kind 0
                // goes to withCameraPermission; every other kind goes to cameraScreen.
                i = RuntimeUtils.updateChangedFlags(this.flags | (byte)1);
                CameraPermissionKt.withCameraPermission(owner, host, composer, i);
                return Unit.INSTANCE;
                default:
                i = RuntimeUtils.updateChangedFlags(this.flags | (byte)1);
                MeterScreen.cameraScreen(owner, host, composer, i);
                return Unit.INSTANCE;
                }
        }
}
