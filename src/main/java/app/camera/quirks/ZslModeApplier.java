/*
 * Writes the CONTROL_ENABLE_ZSL request option into a builder's mutable config, but only when the
 * static lookup finds ImageCapturePixelHDRPlusQuirk.
 */
package app.camera.quirks;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;

import i0.l1_2;

import app.ui.state.i_2;

public final class ZslModeApplier {
    public static void applyZslMode(int i, i_2 builder) {
        if (((ImageCapturePixelHDRPlusQuirk) c0.b_2.a.G(ImageCapturePixelHDRPlusQuirk.class)) != null) {
            // Value 0 stores TRUE and value 1 stores FALSE; any other value leaves the config
            // untouched, as does a missing quirk. builder.d must be an l1_2, or the cast throws.
            if (i == 0) {
                CaptureRequest.Key<Boolean> key = CaptureRequest.CONTROL_ENABLE_ZSL;
                Boolean bool = Boolean.TRUE;
                i0.c_2 option = y.a_2.W(key);
                l1_2 mutableConfig = (l1_2) builder.d;
                mutableConfig.o(option, bool);
            } else if (i == 1) {
                CaptureRequest.Key<Boolean> key = CaptureRequest.CONTROL_ENABLE_ZSL;
                Boolean bool = Boolean.FALSE;
                i0.c_2 option = y.a_2.W(key);
                l1_2 mutableConfig = (l1_2) builder.d;
                mutableConfig.o(option, bool);
            }
        }
    }
}
