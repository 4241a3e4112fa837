/*
 * Draws a loading spinner: a logo painted on six rounded squares placed as a cube that turns
 * forever around its vertical axis under a fixed tilt. StyledText loads the drawable and passes it
 * to drawSpinner. Each frame, drawSpinner reads one looping 0 to 360 angle, rotates every face's
 * center, normal and in-plane axis through rotateVector, projects the center with a perspective
 * divide, and hands the offsets, angles and depth to a GraphicsLayerAction and to zIndex.
 * drawCenteredPainter draws a single face, and findViewByIdRecursive is a separate helper for
 * classic View trees.
 */
package app.util2

import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.render3.Face
import app.render3.GraphicsLayerAction
import app.render3.Vector3
import com.telrotec.mobile.R
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * A loading indicator showing the app logo on the six faces of a rotating 3D cube.
 * @param modifier The modifier to be applied to the component.
 * @param size The size of one cube face, in dp.
 * @param cornerRadius The corner radius of each face, in dp.
 * @param tiltAngle The tilt of the cube around the horizontal axis, in degrees.
 * @param rotationSpeed The speed of the animation in degrees per second.
 * @param line The background color of each face.
 * @param logo The border color of each face.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    size: Float = 140f,
    cornerRadius: Float = 18f,
    tiltAngle: Float = 12f,
    rotationSpeed: Float = 40f,
    line: Color = Color(0xFFF7F7F7),
    logo: Color = Color(0x22000000)
) {
    val imagePainter: Painter = painterResource(R.drawable.ic_elvavio)
    drawSpinner(
        painter = imagePainter,
        modifier = modifier,
        size = size,
        cornerRadius = cornerRadius,
        tiltAngle = tiltAngle,
        rotationSpeed = rotationSpeed,
        line = line,
        layoutDirection = logo
    )

}

@Composable
fun drawSpinner(
    painter: Painter,
    modifier: Modifier,
    size: Float,
    cornerRadius: Float,
    tiltAngle: Float,
    rotationSpeed: Float,
    line: Color,
    layoutDirection: Color
) {
    val density = LocalDensity.current
    val pixelSize = with(density) { size.dp.toPx() }
    val perspective = pixelSize * 6f
    val infiniteTransition = rememberInfiniteTransition(label = "cube")
    // One full turn takes 360 / rotationSpeed seconds, so the default 40 gives 9000 ms. A
    // rotationSpeed of zero makes the quotient infinite, and toInt clamps that to Int.MAX_VALUE.
    val angle = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = (360f / rotationSpeed * 1000).toInt(),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "angle"
    )
    val half = pixelSize / 2f
    // Passed unchanged to every GraphicsLayerAction; nothing else in this file reads it.
    val offset = pixelSize * 8f

    val faces = listOf(
        Face(Vector3(0f, 0f, half), Vector3(0f, 0f, 1f), Vector3(1f, 0f, 0f), false), // Front
        Face(Vector3(0f, 0f, -half), Vector3(0f, 0f, -1f), Vector3(1f, 0f, 0f), false), // Back
        Face(Vector3(half, 0f, 0f), Vector3(1f, 0f, 0f), Vector3(0f, 0f, -1f), false), // Right
        Face(Vector3(-half, 0f, 0f), Vector3(-1f, 0f, 0f), Vector3(0f, 0f, 1f), false), // Left
        Face(Vector3(0f, -half, 0f), Vector3(0f, 1f, 0f), Vector3(1f, 0f, 0f), true), // Top
        Face(Vector3(0f, half, 0f), Vector3(0f, -1f, 0f), Vector3(1f, 0f, 0f), true)  // Bottom
    )

    Box(
        modifier = modifier.size(size.dp),
        contentAlignment = Alignment.Center
    ) {
        // Every face rotates its center and its normal by the same tilt and angle, so its position
        // and orientation stay consistent with each other.
        faces.forEach { face ->
            // Calculate 3D Transforms
            val rotPos = rotateVector(tiltAngle, angle, face.center)
            val z = rotPos.z
            val rotNorm = rotateVector(tiltAngle, angle, face.normal)

            // Projection
            val scaleFactor = perspective / (perspective - z)
            // The perspective distance is six face widths, so a face whose center sits at z = half
            // is scaled by 6 / (6 - 0.5), about 1.09. A face at z = -half is scaled by 6 / 6.5,
            // about 0.92.
            val (tx, ty) = Pair(rotPos.x * scaleFactor, rotPos.y * scaleFactor)

            // Visual Calculations
            val pitch = -asin(rotNorm.y.coerceIn(-1f, 1f)) * 180f / PI.toFloat()
            // Pitch is the asin of the normal's y component, in degrees. coerceIn keeps float
            // drift just outside [-1, 1] from making asin return NaN. Yaw is atan2(x, z) of the
            // normal: (0, 0, 1) gives 0 and (1, 0, 0) gives 90.
            val yaw = atan2(rotNorm.x, rotNorm.z) * 180f / PI.toFloat()

            // For faces flagged needsTwist, the roll follows the spin angle directly. The sign is
            // positive when the unrotated normal points toward +y, so at angle 90 the two such
            // faces roll by 90 and -90.
            val roll = if (face.needsTwist) {
                val rotU = rotateVector(tiltAngle, angle, face.uAxis)
                val currentR = atan2(rotU.y, rotU.x)
                val dir = if (face.normal.y > 0) 1f else -1f
                val rawRollDeg = angle.value * dir
                rawRollDeg
            } else 0f

            // The keys include values that change with the animation, so a new GraphicsLayerAction
            // is built whenever any of them moves.
            val graphicsLayer = remember(tx, ty, pitch, yaw, roll, offset) {
                GraphicsLayerAction(tx, ty, pitch, yaw, roll, offset)
            }

            // Using the rotated depth as zIndex draws faces with a larger z, nearer the viewer, on
            // top of the faces behind them.
            Box(
                modifier = Modifier
                    .zIndex(z)
                    .graphicsLayer(graphicsLayer),
                contentAlignment = Alignment.TopStart
            ) {
                drawCenteredPainter(
                    painter = painter,
                    size = size,
                    cornerRadius = cornerRadius,
                    line = line,
                    layoutDirection = layoutDirection
                )
            }
        }
    }
}


@Composable
fun drawCenteredPainter(
    painter: Painter,
    size: Float,
    cornerRadius: Float,
    line: Color,
    layoutDirection: Color
) {
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Clipping to the same shape as the background and border keeps the logo inside the rounded
    // corners.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(shape)
            .background(line, shape)
            .border(1.dp, layoutDirection, shape),
        contentAlignment = Alignment.Center
    ) {
        // Padding is 18% of the face on every side, so a 140 dp face leaves 89.6 dp for the logo.
        // ContentScale.Inside shrinks a larger image to fit but never enlarges a smaller one.
        var padding = size * 0.18f
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(size.dp)
                .padding(padding.dp),
            colorFilter = null,
            contentScale = ContentScale.Inside,
            alpha = 1f
        )
    }
}

/**
 * Rotates [v] around the vertical axis by the animated angle, then around the
 * horizontal axis by [tAngle] degrees.
 */
fun rotateVector(
    tAngle: Float,
    axAngle: State<Float>,
    v: Vector3
): Vector3 {

    // The first step turns x and z by the angle. For the front center (0, 0, half) at angle 90, x2
    // = half and z2 = 0, so the face moves to the right.
    val rad = (axAngle.value / 180f * PI).toFloat()
    val cosR = cos(rad)
    val sinR = sin(rad)
    val x2 = v.z * sinR + v.x * cosR
    val z2 = v.z * cosR - v.x * sinR

    // The tilt then mixes y with the turned z. For the front center at angle 0 with a 12° tilt, y2
    // is about -0.21 half and z3 about 0.98 half.
    val radT = (tAngle / 180f * PI).toFloat()
    val cosT = cos(radT)
    val sinT = sin(radT)
    val y2 = v.y * cosT - z2 * sinT
    val z3 = v.y * sinT + z2 * cosT

    return Vector3(x2, y2, z3)
}

/** Looks up [id] among the children of [page], not matching [page] itself. */
fun findViewByIdRecursive(id: Int, page: View): View? {
    // findViewById on each direct child searches that child and its descendants, and the first
    // match in child order is returned. A page that is not a ViewGroup always yields null.
    if (page is ViewGroup) {
        for (i in 0 until page.childCount) {
            val res = page.getChildAt(i).findViewById<View>(id)
            if (res != null) return res
        }
    }
    return null
}
