/*
 * Holds one boolean flag and answers several unrelated interface queries with it. The flag is
 * either chosen at construction from a device quirk or passed in directly. classId records which
 * variant was built and, in the quirk constructors, which quirk sets the flag. The class also
 * offers a static helper that copies a capture config with flash forced off, two scans over
 * capture requests for flash-related modes, and a stream reader whose read length and result type
 * depend on the flag.
 */
package app.camera.quirks;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import i0.l1_2;
import i0.m0_2;
import i0.n0_2;
import i0.p1_2;
import i0.v0_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.util2.ve_2;

import org.bouncycastle.crypto.z_2;

import app.files.lifecycle.e_2;

import app.image2.ImageTransform;

import s8.ScaleMode;

import m9.PreviewMode;

public final class FlashPolicy implements z_2, e_2, ImageTransform {
    public final int classId;
    public final boolean enabled;

    public FlashPolicy(so.a_2 quirks, int i) {
        this.classId = i;
        switch (i) {
            case 3:
                this.enabled = quirks.F(UseTorchAsFlashQuirk.class);
                return;
            default:
                this.enabled = quirks.F(Preview3AThreadCrashQuirk.class);
                return;
        }
    }

    public FlashPolicy(boolean enabled, int i) {
        this.classId = i;
        this.enabled = enabled;
    }

    /**
     * Looks quirks up through static lookups instead of a passed set. Case 2 checks
     * TorchIsClosedAfterImageCapturingQuirk, case 5 checks SurfaceOrderQuirk, and every other
     * value checks StillCaptureFlashStopRepeatingQuirk. In each case the flag is true when the
     * lookup returns non-null.
     */
    public FlashPolicy(int i) {
        this.classId = i;
        switch (i) {
            case 2:
                this.enabled = c0.b_2.a.G(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            case 5:
                this.enabled = o0.a_2.a.G(SurfaceOrderQuirk.class) != null;
                return;
            default:
                this.enabled = ((StillCaptureFlashStopRepeatingQuirk) c0.b_2.a.G(StillCaptureFlashStopRepeatingQuirk.class)) != null;
                return;
        }
    }

    /**
     * The new builder copies field c, every surface in list a, and option set b from the input,
     * which is only read here. It then adds a second option set holding FLASH_MODE 0, which is
     * FLASH_MODE_OFF.
     */
    public static n0_2 withFlashOff(n0_2 captureConfig) {
        m0_2 captureConfigBuilder = new m0_2();
        captureConfigBuilder.c = captureConfig.c;
        Iterator it = Collections.unmodifiableList(captureConfig.a).iterator();
        while (it.hasNext()) {
            ((HashSet) captureConfigBuilder.d).add((v0_2) it.next());
        }
        captureConfigBuilder.c(captureConfig.b);
        l1_2 config = l1_2.b();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer num = 0;
        config.o(y.a_2.W(key), num);
        captureConfigBuilder.c(new y.a_2(p1_2.a(config), 10));
        return captureConfigBuilder.d();
    }

    @Override
    public final boolean a() {
        // Both branches return enabled, so classId has no effect on this answer.
        switch (this.classId) {
            case 6:
                return this.enabled;
            default:
                return this.enabled;
        }
    }

    @Override
    public final boolean b(ScaleMode scaleMode) {
        return this.enabled;
    }

    @Override
    public final boolean e(PreviewMode previewMode) {
        return this.enabled;
    }

    /**
     * Returns true only when enabled and z are both set and some request has CONTROL_AE_MODE 2 or
     * 3, the auto-flash and always-flash modes. A request without that key would throw
     * NullPointerException on unboxing, and an empty list gives false.
     */
    public final boolean hasAeFlashRequest(ArrayList requests, boolean z) {
        if (!this.enabled || !z) {
            return false;
        }
        Iterator it = requests.iterator();
        while (it.hasNext()) {
            int intValue = ((Integer) ((CaptureRequest) it.next()).get(CaptureRequest.CONTROL_AE_MODE)).intValue();
            if (intValue == 2 || intValue == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same gating as hasAeFlashRequest, but looks for FLASH_MODE 2, which is
     * FLASH_MODE_TORCH. Requests lacking the key are skipped rather than failing.
     */
    public final boolean hasFlashOnRequest(ArrayList requests, boolean z) {
        if (!this.enabled || !z) {
            return false;
        }
        Iterator it = requests.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
            if (num != null && num.intValue() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final eo.b_2 p(ByteArrayInputStream stream) throws IOException {
        // The flag decides both the byte count taken from the stream (32 when enabled, 56
        // otherwise) and which eo type receives the buffer at offset 0. An IOException from the
        // read propagates to the caller.
        boolean enabled = this.enabled;
        int i = enabled ? 32 : 56;
        byte[] bytes = new byte[i];
        ve_2.b(stream, bytes, 0, i);
        if (enabled) {
            return new eo.a1_2(bytes, 0);
        }
        return new eo.c1_2(bytes, 0);
    }
}
