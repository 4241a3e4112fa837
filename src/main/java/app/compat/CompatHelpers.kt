/*
 * Gathers thin pass-throughs to Android platform calls added at API level 34, so other code
 * reaches them through one object. The calls cover device contexts, accessibility node data, fling
 * limits, predictive back events, handwriting gestures and line height. Only applySettingsOverride
 * checks Build.VERSION.SDK_INT itself, so callers must confirm the runtime level before using any
 * other method. The one method with real logic turns a vertical range into inclusive line indices
 * and reports each line's box to a CursorAnchorInfo.Builder.
 */
package app.compat

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.DeleteGesture
import android.view.inputmethod.DeleteRangeGesture
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InsertGesture
import android.view.inputmethod.JoinOrSplitGesture
import android.view.inputmethod.RemoveSpaceGesture
import android.view.inputmethod.SelectGesture
import android.view.inputmethod.SelectRangeGesture
import android.widget.TextView
import android.window.BackEvent
import n3.c_2
import app.ui.state.i_2
import r4.j0_2

object CompatHelpers {
    fun addVisibleLineBounds(
        builder: CursorAnchorInfo.Builder,
        layoutResult: j0_2,
        visibleRangeInLayoutSpace: c_2
    ) {
        // When the range's f() is true, nothing is added and the builder is left unchanged.
        if (visibleRangeInLayoutSpace.f()) {
            return
        }
        val top = visibleRangeInLayoutSpace.b
        val layout = layoutResult.b
        val bottom = visibleRangeInLayoutSpace.d

        val firstLine = layout.e(top)
        val lastLine = layout.e(bottom)

        // An inverted pair of indices adds no lines.
        if (firstLine > lastLine) {
            return
        }

        for (i in firstLine..lastLine) {
            builder.addVisibleLineBounds(
                layoutResult.e(i),
                layout.f(i),
                layoutResult.f(i),
                layout.b(i)
            )
        }
    }

    /**
     * Runs the same steps as addVisibleLineBounds, so a change to one must be made to the other to
     * keep them in step.
     */
    fun addVisibleLineBoundsDuplicate(
        builder: CursorAnchorInfo.Builder,
        layoutResult: j0_2,
        visibleRangeInLayoutSpace: c_2
    ) {
        if (visibleRangeInLayoutSpace.f()) {
            return
        }
        val top = visibleRangeInLayoutSpace.b
        val layout = layoutResult.b
        val bottom = visibleRangeInLayoutSpace.d

        val firstLine = layout.e(top)
        val lastLine = layout.e(bottom)

        if (firstLine > lastLine) {
            return
        }

        for (i in firstLine..lastLine) {
            builder.addVisibleLineBounds(
                layoutResult.e(i),
                layout.f(i),
                layoutResult.f(i),
                layout.b(i)
            )
        }
    }

    /**
     * The platform throws IllegalArgumentException for a device id it does not know.
     */
    fun createDeviceContext(context: Context, deviceId: Int): Context {
        return context.createDeviceContext(deviceId)
    }

    fun scrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float {
        return tracker.getAxisVelocity(axis)
    }

    fun getBoundsInWindow(info: AccessibilityNodeInfo, rect: Rect) {
        info.getBoundsInWindow(rect)
    }

    fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
        return info.containerTitle
    }

    fun getDeviceId(context: Context): Int {
        return context.deviceId
    }

    fun getDeviceIdDuplicate(context: Context): Int {
        return context.deviceId
    }

    /**
     * The fling limit depends on the input device, the motion axis and the source, so the caller
     * supplies all three.
     */
    fun getScaledMaximumFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source)
    }

    fun getScaledMinimumFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source)
    }

    fun hasGainmap(bitmap: Bitmap): Boolean {
        return bitmap.hasGainmap()
    }

    fun isAccessibilityDataSensitive(info: AccessibilityNodeInfo): Boolean {
        return info.isAccessibilityDataSensitive
    }

    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    /**
     * Declares seven gesture types as supported, but only select, delete and their range forms as
     * previewable. Join-or-split, insert and remove-space have no preview.
     */
    fun setSupportedHandwritingGestures(info: EditorInfo) {
        info.setSupportedHandwritingGestures(
            listOf(
                SelectGesture::class.java, DeleteGesture::class.java,
                SelectRangeGesture::class.java, DeleteRangeGesture::class.java, JoinOrSplitGesture::class.java,
                InsertGesture::class.java, RemoveSpaceGesture::class.java
            )
        )
        info.setSupportedHandwritingGesturePreviews(
            setOf(
                SelectGesture::class.java, DeleteGesture::class.java,
                SelectRangeGesture::class.java, DeleteRangeGesture::class.java
            )
        )
    }

    fun setLineHeight(view: TextView, unit: Int, lineHeight: Float) {
        view.setLineHeight(unit, lineHeight)
    }

    // The settings override is only applied on API 34 and later.
    fun applySettingsOverride(options: i_2) {
        // On lower levels the key does not exist, so the call is skipped and options is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 34) {
            options.M(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1)
        }
    }

    /**
     * Stops the launching app's identity from being shared with the started activity.
     */
    fun disableShareIdentity(options: ActivityOptions) {
        options.setShareIdentityEnabled(false)
    }

    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
