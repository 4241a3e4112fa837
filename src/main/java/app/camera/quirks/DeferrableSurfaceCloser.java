/*
 * Reads three device quirks once at construction and, when any of them applies, calls a() on each
 * surface in a given list, then calls se_2.a with a fixed tag and message. The two session and
 * orientation flags come from the first quirk set, while the texture-view flag comes from the
 * second.
 */
package app.camera.quirks;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import i0.v0_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.se_2;

public final class DeferrableSurfaceCloser {
    public final boolean previewOrientationIncorrect;
    public final boolean secondarySessionFail;
    public final boolean textureViewClosed;

    public DeferrableSurfaceCloser(so.a_2 quirks, so.a_2 viewQuirks) {
        this.textureViewClosed = viewQuirks.F(TextureViewIsClosedQuirk.class);
        this.previewOrientationIncorrect = quirks.F(PreviewOrientationIncorrectQuirk.class);
        this.secondarySessionFail = quirks.F(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public final void closeSurfaces(ArrayList surfaces) {
        // Nothing happens unless at least one quirk flag is set, and a null list is skipped as
        // well. An empty list still reaches the se_2.a call.
        if ((this.textureViewClosed || this.previewOrientationIncorrect || this.secondarySessionFail) && surfaces != null) {
            Iterator it = surfaces.iterator();
            while (it.hasNext()) {
                ((v0_2) it.next()).a();
            }
            se_2.a("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}
