/*
 * Adapts a v_2 to the u0_2 interface by forwarding b, a and c to the wrapped delegate, while d
 * answers a constant 0 without consulting it.
 */
package app.camera2;

import g0.u0_2;

import i0.o2;
import i0.v_2;

public final class DelegatingCamera implements u0_2 {
    public final v_2 delegate;

    public DelegatingCamera(v_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void b(k0.i_2 exposureCompensation) {
        delegate.b(exposureCompensation);
    }

    @Override
    public final o2 a() {
        return delegate.a();
    }

    @Override
    public final long c() {
        return delegate.c();
    }

    @Override
    public final int d() {
        return 0;
    }
}
