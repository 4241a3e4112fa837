/*
 * Reports the image size held by sizeSource and draws the image stretched to fill the draw area,
 * scaling each axis independently.
 */
package app.painter;

import ki.a_2;
import q3.d_2;
import app.text2.y_2;
import t3.b_2;
import x8.j_2;

public final class ResizePainter extends b_2 {
    public final j_2 sizeSource;

    public ResizePainter(j_2 sizeSource) {
        this.sizeSource = sizeSource;
    }

    @Override
    public final long h() {
        int imageWidth = this.sizeSource.b();
        // A non-positive dimension is reported as NaN, so that axis has no real size: a width of 0
        // and a height of 50 give NaN by 50.
        float width = imageWidth > 0 ? imageWidth : Float.NaN;
        int imageHeight = this.sizeSource.a();
        float height = imageHeight > 0 ? imageHeight : Float.NaN;
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 4294967295L);
    }

    @Override
    public final void i(d_2 drawScope) {
        int imageWidth = this.sizeSource.b();
        // The scale is draw size over image size, so a 300 px draw width for a 100 px image gives
        // 3; an unknown dimension keeps that axis at 1.
        float scaleX = imageWidth > 0 ? Float.intBitsToFloat((int) (drawScope.h() >> 32)) / imageWidth : 1.0f;
        int imageHeight = this.sizeSource.a();
        float scaleY = imageHeight > 0 ? Float.intBitsToFloat((int) (drawScope.h() & 4294967295L)) / imageHeight : 1.0f;
        a_2 drawContext = drawScope.g0();
        // drawContext's z() value is captured before the scale is applied and passed to y_2.u in
        // the finally block, which runs even if sizeSource.d throws.
        long previousSize = drawContext.z();
        drawContext.r().h();
        try {
            // scale the image to the draw area before drawing it
            ((oc.a_2) drawContext.d).m(scaleX, scaleY, 0L);
            this.sizeSource.d(o3.d_2.a(drawScope.g0().r()));
        } finally {
            y_2.u(drawContext, previousSize);
        }
    }
}
