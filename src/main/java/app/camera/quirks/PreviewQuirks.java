/*
 * Holds two shared constants, a k0.d_2 built with false and a 320x240 Size, plus a per-instance
 * lookup of RepeatingStreamConstraintForVideoRecordingQuirk made at construction.
 */
package app.camera.quirks;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class PreviewQuirks {
    public static final k0.d_2 FALSE_FLAG = new k0.d_2(false);
    public static final Size PREVIEW_SIZE = new Size(320, 240);
    public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingQuirk = ((RepeatingStreamConstraintForVideoRecordingQuirk) c0.b_2.a.G(RepeatingStreamConstraintForVideoRecordingQuirk.class));
}
