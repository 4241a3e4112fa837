/*
 * Draws a timed cross-fade from startPainter to endPainter. The constructor fixes the size that
 * h() reports from the sizes of both painters, while a() and d() only store the alpha and color
 * filter that later draws apply. Each i() call derives both layer alphas from the time since the
 * first draw. drawLayer then fits and centers each layer and delegates to that painter's g. Once
 * the fade has completed, only endPainter is drawn.
 */
package app.painter;

import e4.h1_2;
import e4.l;
import kotlin.ranges.RangesKt;
import kotlin.time.Duration;
import kotlin.time.TimeMark;
import kotlin.time.TimeSource;
import n3.e_2;
import o3.m_2;
import app.core2.a_2;
import q3.d_2;
import t3.b_2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class CrossfadePainter extends b_2 {
    public m_2 colorFilter;
    /**
     * Bumped on every unfinished draw; because i() also reads this snapshot state, the change lets
     * an observing draw be invalidated so the fade keeps advancing from frame to frame.
     */
    public final MutableIntState counter;
    public final long duration;
    public boolean finished;
    public final b_2 endPainter;
    public final boolean reverse;
    public final l skydive;
    public b_2 startPainter;
    /**
     * Stays null until the first i() call, so the fade clock starts at the first draw rather than
     * at construction.
     */
    public TimeMark startMark;
    public final TimeSource skydiveold;
    public final long drawableold;
    /**
     * Overall alpha set through a(); both fade layers are scaled by it, and the default of 1
     * leaves them unscaled.
     */
    public float oldWidth = 1.0f;

    public CrossfadePainter(b_2 start, b_2 end, l scale, long duration, boolean reverse) {
        this.endPainter = end;
        this.skydive = scale;
        this.duration = duration;
        this.skydiveold = TimeSource.Monotonic.INSTANCE;
        this.reverse = reverse;
        this.counter = SnapshotIntStateKt.mutableIntStateOf(0);
        this.startPainter = start;
        // A null painter contributes 0L, which unpacks to 0 by 0, so the other painter's size wins
        // the max: with start null and end 80 by 40, the result is 80 by 40.
        long startSize = start != null ? start.h() : 0L;
        long endSize = end != null ? end.h() : 0L;
        // 9205357640488583168L is the packed "unspecified" size; otherwise take the larger of both sizes
        long size = 9205357640488583168L;
        if (startSize != 9205357640488583168L && endSize != 9205357640488583168L) {
            float width = Math.max(Float.intBitsToFloat((int) (startSize >> 32)), Float.intBitsToFloat((int) (endSize >> 32)));
            float height = Math.max(Float.intBitsToFloat((int) (startSize & 4294967295L)), Float.intBitsToFloat((int) (endSize & 4294967295L)));
            size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 4294967295L);
        }
        this.drawableold = size;
    }

    @Override
    public final long h() {
        return this.drawableold;
    }

    @Override
    public final boolean a(float alpha) {
        this.oldWidth = alpha;
        return true;
    }

    @Override
    public final boolean d(m_2 colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final void i(d_2 drawScope) {
        if (this.finished) {
            drawLayer(drawScope, this.endPainter, this.oldWidth);
            return;
        }
        TimeMark timeMark = this.startMark;
        if (timeMark == null) {
            timeMark = this.skydiveold.markNow();
            this.startMark = timeMark;
        }
        // Elapsed milliseconds over total milliseconds: 150 ms into a 300 ms fade gives 0.5, so at
        // alpha 1 the end layer gets 0.5, and the start layer gets 0.5 when reverse is set and
        // stays at 1 otherwise.
        float fraction = ((float) Duration.getInWholeMilliseconds_impl(timeMark.elapsedNow_UwyO8pc())) / ((float) Duration.getInWholeMilliseconds_impl(this.duration));
        float coerceIn = RangesKt.coerceIn(fraction, 0.0f, 1.0f);
        float endAlpha = this.oldWidth * coerceIn;
        float startAlpha = this.reverse ? this.oldWidth - endAlpha : this.oldWidth;
        // Uses the unclamped fraction, so the draw at which time reaches or passes the duration is
        // the last one that blends both layers.
        this.finished = fraction >= 1.0f;
        // The end layer is drawn second, so it lands over the start layer.
        drawLayer(drawScope, this.startPainter, startAlpha);
        drawLayer(drawScope, this.endPainter, endAlpha);
        // Once finished, startPainter is released and later draws take the early branch with
        // endPainter alone, so the counter stops changing.
        if (this.finished) {
            this.startPainter = null;
        } else {
            this.counter.setIntValue(this.counter.getIntValue() + 1);
        }
    }

    public final void drawLayer(d_2 drawScope, b_2 painter, float f) {
        // A null painter or an alpha of zero or below draws nothing; this covers the released
        // start layer and the end layer at the very first instant.
        if (painter == null || f <= 0.0f) {
            return;
        }
        long drawSize = drawScope.h();
        long intrinsicSize = painter.h();
        // Falls back to the full draw size when either size is the unspecified value or e_2.e
        // holds for it; otherwise it combines the intrinsic size with skydive's result for both
        // sizes.
        long packedValue = (intrinsicSize == 9205357640488583168L || e_2.e(intrinsicSize) || drawSize == 9205357640488583168L || e_2.e(drawSize)) ? drawSize : h1_2.h(intrinsicSize, this.skydive.a(intrinsicSize, drawSize));
        // Without a usable draw size there is nothing to center within, so the layer is drawn with
        // no offset.
        if (drawSize == 9205357640488583168L || e_2.e(drawSize)) {
            painter.g(drawScope, packedValue, f, this.colorFilter);
            return;
        }
        // center the scaled content inside the draw area
        float insetX = (Float.intBitsToFloat((int) (drawSize >> 32)) - Float.intBitsToFloat((int) (packedValue >> 32))) / 2.0f;
        // The inset is half the leftover space on each axis: a 200 by 100 area holding 100 by 100
        // content gives insets of 50 and 0.
        float insetY = (Float.intBitsToFloat((int) (drawSize & 4294967295L)) - Float.intBitsToFloat((int) (packedValue & 4294967295L))) / 2.0f;
        a_2 transform = (a_2) drawScope.g0().d;
        transform.j(insetX, insetY, insetX, insetY);
        // The negated j call runs on both the normal path and the throwing path, so the offset
        // never outlives this layer and the next layer starts from the same transform.
        try {
            painter.g(drawScope, packedValue, f, this.colorFilter);
            a_2 transform2 = (a_2) drawScope.g0().d;
            transform2.j(-insetX, -insetY, -insetX, -insetY);
        } catch (Throwable th) {
            a_2 transform3 = (a_2) drawScope.g0().d;
            transform3.j(-insetX, -insetY, -insetX, -insetY);
            throw th;
        }
    }
}
