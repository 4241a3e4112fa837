/*
 * Reduces a device's quirks to two booleans, with the constructor's int choosing which quirks feed
 * each flag; a second constructor takes both values directly. flashRequired is final, while
 * captureIntentFlag can still be changed after construction.
 */
package app.camera.quirks;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.Iterator;

public final class QuirkFlags {
    public boolean captureIntentFlag;
    public final boolean flashRequired;

    public QuirkFlags(so.a_2 quirks, int i) {
        // Case 1 takes flashRequired from AutoFlashUnderExposedQuirk and forces captureIntentFlag
        // false. Case 2 scans every CaptureIntentPreviewQuirk. Any other value uses the auto-flash
        // failure quirks, one of them read from a static lookup rather than the passed set.
        switch (i) {
            case 1:
                this.captureIntentFlag = false;
                this.flashRequired = quirks.G(AutoFlashUnderExposedQuirk.class) != null;
                return;
            case 2:
                // The scan stops at the first quirk whose d() is true; with no such quirk, or no
                // quirks at all, flashRequired stays false.
                Iterator it = quirks.H(CaptureIntentPreviewQuirk.class).iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((CaptureIntentPreviewQuirk) it.next()).d()) {
                        found = true;
                        break;
                    }
                }
                this.flashRequired = found;
                this.captureIntentFlag = quirks.F(ImageCaptureFailedForVideoSnapshotQuirk.class);
                return;
            default:
                this.flashRequired = quirks.F(ImageCaptureFailWithAutoFlashQuirk.class);
                this.captureIntentFlag = c0.b_2.a.G(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
                return;
        }
    }

    public QuirkFlags(boolean flashRequired, boolean captureIntentFlag) {
        this.flashRequired = flashRequired;
        this.captureIntentFlag = captureIntentFlag;
    }
}
