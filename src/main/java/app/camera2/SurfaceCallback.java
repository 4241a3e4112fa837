/*
 * Callback whose action is fixed by kind at construction. Kind 0 releases a Surface and a
 * SurfaceTexture held as owner and value. Kind 1 and every other kind close an n_2 held as value,
 * and if the owner's h map had a Surface for it, hand that surface to the owner's completer. Owner
 * and value are plain Objects, so the caller must pass types that match kind or the casts throw
 * ClassCastException.
 */
package app.camera2;

import app.callback.l0_2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import r0.n_2;

/**
 * Releases or unregisters surfaces once the consumer receives its result; {@link #kind} selects the case.
 */
public final class SurfaceCallback implements d6.a_2 {
    public final int kind;
    public final Object owner;

    public final Object value;

    public SurfaceCallback(final int kind, final Object owner, final Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void accept(final Object obj) {
        switch (this.kind) {
            case 0: {
                final Surface surface = (Surface) this.owner;
                final SurfaceTexture surfaceTexture = (SurfaceTexture) this.value;
                g0.i_2 result = (g0.i_2) obj;
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 1: {
                final r0.f_2 surfaceProcessor = (r0.f_2) this.owner;
                final n_2 surfaceProcessorInternal = (n_2) this.value;
                g0.h_2 result = (g0.h_2) obj;
                // The n_2 is closed first, then its entry is removed from h; remove returns null
                // when no surface was registered, which skips the completer step entirely.
                surfaceProcessorInternal.close();
                final Surface surface2 = (Surface) surfaceProcessor.h.remove(surfaceProcessorInternal);
                if (surface2 != null) {
                    l0_2 completer = surfaceProcessor.a;
                    AtomicBoolean field = (AtomicBoolean) completer.q;
                    // Sets the completer's AtomicBoolean q to true and passes its thread v to
                    // t0.i_2.c before calling o with the removed surface and true.
                    t0.i_2.d(field, true);
                    Thread field2 = (Thread) completer.v;
                    t0.i_2.c(field2);
                    completer.o(surface2, true);
                }
                return;
            }
            // Reached for any kind other than 0 or 1, not only 2; the steps repeat case 1 but with
            // an s0.e_2 owner.
            default: {
                final s0.e_2 processor = (s0.e_2) this.owner;
                final n_2 processorInternal = (n_2) this.value;
                g0.h_2 result2 = (g0.h_2) obj;
                processorInternal.close();
                final Surface surface3 = (Surface) processor.h.remove(processorInternal);
                if (surface3 != null) {
                    l0_2 completer2 = processor.a;
                    AtomicBoolean field3 = (AtomicBoolean) completer2.q;
                    t0.i_2.d(field3, true);
                    Thread field4 = (Thread) completer2.v;
                    t0.i_2.c(field4);
                    completer2.o(surface3, true);
                }
            }
        }
    }
}
