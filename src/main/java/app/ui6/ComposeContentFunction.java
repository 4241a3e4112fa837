/*
 * Composable lambda that wraps camera-permission content in the app theme. Kind 0 renders
 * ThemedContent around a kind-1 copy of itself. Kind 1 calls
 * CameraPermissionKt.withCameraPermission with the held camera controller and analyzer. Both kinds
 * skip their body through skipToGroupEnd when shouldExecute returns false.
 */
package app.ui6;

import app.compose.lambda.ComposeUtils;
import androidx.camera.view.LifecycleCameraController;
import app.meter.MeterAnalyzer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import theme.AppThemeConfig;

public final class ComposeContentFunction implements Function2
    {
    public final int kind;
    public final LifecycleCameraController owner;
    public final MeterAnalyzer host;

    public ComposeContentFunction(LifecycleCameraController owner, MeterAnalyzer host, int kind)
        {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        }

        @Override
        public final Object invoke(Object p1, Object p2)
            {
                Composer composer = (Composer)p1;
                int i = (Integer)p2;
                // Only kind 0 is matched, so every other kind falls through to the permission call
                // below.
                switch (this.kind) {
                    case 0: {
                        int n = i;
                        if (composer.shouldExecute((n & 0x3) != 2, n & 0x1)) {
                            // The inner kind-1 instance goes to rememberOrUpdate under a fixed
                            // key. It carries the same controller and analyzer, so both levels act
                            // on one camera setup.
                            AppThemeConfig.ThemedContent(48, ComposeUtils.rememberOrUpdate(1926800741, new ComposeContentFunction(this.owner, this.host, 1), composer), composer, false);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
                }
                int n = i;
                if (composer.shouldExecute((n & 0x3) != 2, n & 0x1)) {
                    LifecycleCameraController captureRequest2 = this.owner;
                    CameraPermissionKt.withCameraPermission(captureRequest2, this.host, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
}
