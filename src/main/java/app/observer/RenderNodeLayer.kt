/*
 * Implements BackgroundModifier on top of an android.view.RenderNode created for the owner view.
 * Most setters pass straight through to the node. Left, top, right and bottom are also cached in
 * fields, so the position, size and offset getters read those fields and do not query the node.
 * record points the CanvasHolder's canvas at the node's recording canvas for one block, and
 * drawInto later replays the node onto a display-list canvas.
 */
package app.observer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import graphics.CanvasHolder
import graphics.ClipShape

internal class RenderNodeLayer(
    ownerView: ComposeHostView,
) : BackgroundModifier {
    private val renderNode = RenderNode.create("Compose", ownerView)

    /**
     * Cached bounds, written only by setPosition and the two offset methods; width and height are
     * derived from them.
     */
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0

    companion object {
        /**
         * Shared by all instances, so the property pass in init runs once per process, not once
         * per layer.
         */
        private var firstInstance = true
    }

    /**
     * Mirrors the last value given to setClipToBoundsFlag, because isClipToBounds reads this field
     * rather than the node.
     */
    private var clipToBounds = false

    init {
        // Only the first layer touches every property once
        if (firstInstance) {
            // Most getter results are written straight back, so those properties keep their
            // values. Clip-to-bounds, the bounds and the layer type are set to fixed values, and
            // the display list is discarded.
            renderNode.setScaleX(renderNode.scaleX)
            renderNode.setScaleY(renderNode.scaleY)
            renderNode.setTranslationX(renderNode.translationX)
            renderNode.setTranslationY(renderNode.translationY)
            renderNode.setElevation(renderNode.elevation)
            renderNode.setRotation(renderNode.rotation)
            renderNode.setRotationX(renderNode.rotationX)
            renderNode.setRotationY(renderNode.rotationY)
            renderNode.setCameraDistance(renderNode.cameraDistance)
            renderNode.setPivotX(renderNode.pivotX)
            renderNode.setPivotY(renderNode.pivotY)
            renderNode.setClipToOutline(renderNode.clipToOutline)
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.alpha)
            renderNode.isValid
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ShadowColors.setAmbient(renderNode, ShadowColors.getAmbient(renderNode))
                ShadowColors.setSpot(renderNode, ShadowColors.getSpot(renderNode))
            }
            DisplayLists.discard(renderNode)
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
            firstInstance = false
        }
    }

    /**
     * Mode 1 uses a hardware layer with overlapping rendering, mode 2 uses no layer and no
     * overlap, and any other mode uses no layer with overlap.
     */
    override fun setLayerMode(layerMode: Int) {
        when (layerMode) {
            1 -> {
                renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
                renderNode.setHasOverlappingRendering(true)
            }

            2 -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setHasOverlappingRendering(false)
            }

            else -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
    }

    /**
     * Returns the boolean that the node's setter reports.
     */
    override fun enableOverlap(): Boolean {
        return renderNode.setHasOverlappingRendering(true)
    }

    override fun isClipToBounds(): Boolean = clipToBounds

    override fun getTop() = top

    override fun setAmbientShadowColor(ambientShadowColor: Int) {
        // Below API 28 the colour is ignored; setSpotShadowColor behaves the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowColors.setAmbient(renderNode, ambientShadowColor)
        }
    }

    override fun getRight() = right

    override fun isClipToOutline(): Boolean = renderNode.clipToOutline

    override fun setClipToOutline(value: Boolean) {
        renderNode.setClipToOutline(value)
    }

    override fun setSpotShadowColor(spotShadowColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowColors.setSpot(renderNode, spotShadowColor)
        }
    }

    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    override fun getElevation() = renderNode.elevation

    override fun getHeight() = bottom - top

    override fun getWidth() = right - left

    override fun getAlpha() = renderNode.alpha

    override fun setRotationY(value: Float) {
        renderNode.setRotationY(value)
    }

    override fun reset() {
        // Nothing to reset
    }

    override fun setRotation(value: Float) {
        renderNode.setRotation(value)
    }

    override fun setTranslationY(value: Float) {
        renderNode.setTranslationY(value)
    }

    override fun discardDisplayList() {
        DisplayLists.discard(renderNode)
    }

    override fun setScaleY(value: Float) {
        renderNode.setScaleY(value)
    }

    override fun isValid() = renderNode.isValid

    override fun setAlpha(value: Float) {
        renderNode.setAlpha(value)
    }

    override fun setScaleX(value: Float) {
        renderNode.setScaleX(value)
    }

    override fun setTranslationX(value: Float) {
        renderNode.setTranslationX(value)
    }

    override fun setCameraDistance(value: Float) {
        // The node receives the negated value, so 8f is stored as -8f.
        renderNode.setCameraDistance(value * -1)
    }

    override fun setRotationX(value: Float) {
        renderNode.setRotationX(value)
    }

    override fun offsetHorizontally(amount: Int) {
        // Bounds move together with the node, so width stays the same; e.g. left 10, right 110 and
        // amount 5 give 15 and 115, and width stays 100. offsetVertically does the same with top
        // and bottom.
        left += amount
        right += amount
        renderNode.offsetLeftAndRight(amount)
    }

    override fun getBottom() = bottom

    /**
     * Any Canvas that is not a DisplayListCanvas makes the cast throw.
     */
    override fun drawInto(canvas: Canvas) {
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun getLeft() = left

    override fun setPivotX(value: Float) {
        renderNode.setPivotX(value)
    }

    override fun setClipToBoundsFlag(value: Boolean) {
        clipToBounds = value
        renderNode.setClipToBounds(value)
    }

    override fun setPosition(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): Boolean {
        // The fields are updated even if the node returns false, and that boolean is passed back
        // to the caller.
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    override fun setPivotY(value: Float) {
        renderNode.setPivotY(value)
    }

    override fun setElevationValue(value: Float) {
        renderNode.setElevation(value)
    }

    override fun record(
        canvas: CanvasHolder,
        parentLayer: ClipShape?,
        block: DrawBlock
    ) {
        // The recording size comes from the cached bounds, so setPosition must run first or the
        // node records at 0 by 0.
        val recordingCanvas = renderNode.start(getWidth(), getHeight())
        val internalCanvas = canvas.drawCanvas
        val oldCanvas = internalCanvas.nativeCanvas
        // The holder's canvas is swapped so the block draws into the recording canvas. The old
        // native canvas goes back before end closes the recording.
        internalCanvas.nativeCanvas = recordingCanvas
        if (parentLayer != null) {
            // Save and restore bracket the clip, so it applies only to this block's drawing.
            internalCanvas.save()
            internalCanvas.clip(parentLayer)
        }
        block.invoke(internalCanvas)
        if (parentLayer != null) {
            internalCanvas.restore()
        }
        canvas.drawCanvas.nativeCanvas = oldCanvas
        renderNode.end(recordingCanvas)
    }

    override fun offsetVertically(amount: Int) {
        top += amount
        bottom += amount
        renderNode.offsetTopAndBottom(amount)
    }
}
