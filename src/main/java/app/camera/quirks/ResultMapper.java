/*
 * Single function object whose classId picks one of nine mappings of the input. Most branches cast
 * the input, ignore it and return a constant: null for cases 0, 2 and 5, TRUE for case 4, and
 * FALSE for case 7 and the default. Case 1 passes capabilities through h1.b_2.k, case 3 wraps the
 * input in a new o_2, and case 6 inspects a list. An input of the wrong type throws
 * ClassCastException at the cast.
 */
package app.camera.quirks;

import android.hardware.camera2.TotalCaptureResult;

import f1.u_2;
import f1.w_2;
import f1.x_2;

import g0.q0_2;
import g0.s0_2;

import app.dialog.o_2;

import java.util.List;

import app.util2.se_2;

import t.a_2;

import z.i0_2;
import z.k0_2;

public final class ResultMapper implements a_2 {
    public final int classId;

    public ResultMapper(int i) {
        this.classId = i;
    }

    @Override
    public final Object apply(Object input) {
        w_2 encoderInfo;
        switch (this.classId) {
            case 0: {
                List list = (List) input;
                return null;
            }
            case 1: {
                f1.d_2 capabilities = (f1.d_2) input;
                try {
                    // A u_2 failure is reported through se_2.j and turned into a null result
                    // instead of propagating.
                    encoderInfo = h1.b_2.k(x_2.v(capabilities), null);
                } catch (u_2 e) {
                    se_2.j("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
                    encoderInfo = null;
                }
                return encoderInfo;
            }
            case 2: {
                List list = (List) input;
                q0_2 imageOptions = s0_2.z_3;
                return null;
            }
            case 3:
                return new o_2((z0.d_2) input);
            case 4: {
                Void ignored = (Void) input;
                return Boolean.TRUE;
            }
            case 5: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) input;
                return null;
            }
            case 6:
                // Yields TRUE if any element equals Boolean.TRUE; an empty list yields FALSE.
                return Boolean.valueOf(((List) input).contains(Boolean.TRUE));
            case 7: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) input;
                int code = i0_2.g;
                return Boolean.FALSE;
            }
            default: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) input;
                int code = k0_2.h;
                return Boolean.FALSE;
            }
        }
    }
}
