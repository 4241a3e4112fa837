/*
 * Draws a number as a row of rolling digit drums, like a mechanical counter. AnimatedNumberText
 * formats the value into a sign, a zero-padded integer part and a fraction, then turns them into
 * slots. It remembers the digits it showed last and passes each digit slot to DigitColumn, with
 * the old digit as the start and, in UpOnly mode, a per-column step count. DigitColumn measures
 * one digit row, animates a float scroll position and draws the digits around it. After each
 * composition the remembered digits are reset to the new ones, and each drum stays put because its
 * scroll target is remembered by target digit only.
 */
package app.form3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAnalogCounterTheme
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * fracDigits is a minimum number of fraction digits, and any longer fraction is kept.
 * maxFracDigits is the rounding limit, and Int.MAX_VALUE turns rounding off.
 */
@Composable
fun AnimatedNumberText(
    value: Double,
    intDigits: Int,
    fracDigits: Int,
    maxFracDigits: Int,
    fontSize: TextUnit,
    dir: AnimationDirection,
    durationMs: Float = 200f,
    theme: AnalogCounterTheme = LocalAnalogCounterTheme.current,
    modifier: Modifier = Modifier,
) {
    // The sign is taken from the unrounded value, and the formatting below works on the absolute
    // value only.
    val sign = if (value < 0) '-' else null
    val absValue = Math.abs(value)
    val rounded = if (maxFracDigits == Int.MAX_VALUE) absValue
    else round(absValue * 10.0.pow(maxFracDigits)) / 10.0.pow(maxFracDigits)
    // With 129.95, intDigits 5 and maxFracDigits 2, the result is "00129" to "95". With fracDigits
    // 0 and maxFracDigits 3, it becomes "129" to "95", because the fraction is not zero.
    val parts = when {
        maxFracDigits == 0 ->
            (Math.floor(rounded).toLong().toString()).padStart(intDigits, '0') to ""

        // The fraction is dropped only when the value is whole at the rounding precision. With
        // maxFracDigits 2, 130.0 gives 13000 % 100 == 0.
        fracDigits == 0 && run {
            if (maxFracDigits == Int.MAX_VALUE) {
                rounded % 1.0 == 0.0
            } else {
                val pow = 10.0.pow(maxFracDigits)
                (kotlin.math.round(rounded * pow).toLong() % pow.toLong()) == 0L
            }
        } -> (rounded.toLong().toString()).padStart(intDigits, '0') to ""

        else -> {
            // A Double becomes a BigDecimal through its shortest decimal string. 129.5 with
            // fracDigits 2 gives "129.5", and the fraction is padded to "50".
            val text = rounded.toBigDecimal().stripTrailingZeros().toPlainString()
            if (text.contains('.')) {
                val split = text.split('.')
                val frac = split[1]
                split[0].padStart(intDigits, '0') to (if (frac.length < fracDigits) frac.padEnd(fracDigits, '0') else frac)
            } else {
                // A whole value reaches this branch only when fracDigits > 0, for example 130
                // becoming "130" to "00".
                text.padStart(intDigits, '0') to (if (fracDigits > 0) "0".repeat(fracDigits) else "")
            }
        }
    }
    val (intPart, fracPart) = parts
    // Campos
    val fields = buildList {
        // Slots run sign, integer digits, separator, then fraction digits. The fractional flag
        // only selects the fraction color.
        if (sign != null) add(Slot(DigitKind.Sign, digit = null, punct = '-', fractional = false))
        intPart.forEach { add(Slot(DigitKind.Digit, digit = it - '0', punct = null, fractional = false)) }
        if (fracPart.isNotEmpty()) {
            add(Slot(DigitKind.Separator, digit = null, punct = '.', fractional = false))
            fracPart.forEach { add(Slot(DigitKind.Digit, digit = it - '0', punct = null, fractional = true)) }
        }
    }
    // Digitos actuales para estado de animación
    val targetDigits = fields.mapNotNull { it.digit }
    val count = targetDigits.size
    // Holds the digits drawn in the last composition. It is null only before the first
    // composition, so every drum then starts at its target.
    val current = remember { mutableStateOf<List<Int>?>(null) }
    // When the digit count changes, the stored digits are replaced by the new ones.
    LaunchedEffect(count) { current.value = targetDigits }
    if (current.value == null) current.value = targetDigits
    val curVal = current.value
    // Keyed by list contents. After the reset at the end of the function, curVal equals
    // targetDigits, deltaVal is 0 and the plan is all zeros.
    val deltaPlan = remember(targetDigits, curVal) {
        if (dir != AnimationDirection.UpOnly || curVal == null || curVal.size != targetDigits.size) null
        else {
            val n = targetDigits.size
            val targetVal = digitsToLong(targetDigits)
            val curLong = digitsToLong(curVal)
            val deltaVal = targetVal - curLong
            // Each column gets the change of the digits read down to its own place, carries
            // included, modulo 10 and carrying delta's sign, so a delta of 10 over five digits gives
            // [0,0,0,1,0] and 12999 to 13000 gives [0,1,1,1,1].
            if (deltaVal == 0L) IntArray(n) else IntArray(n) { idx ->
                var power = 1L
                // power is the place value of this column, 10^(n-1-idx).
                repeat(n - 1 - idx) { power *= 10L }
                // The difference keeps its sign, so 12995 to 12994 gives -1 in the last column and
                // that drum rolls back one step. Without the plan, UpOnly would roll forward 9
                // steps.
                val digit = (abs(targetVal / power - curLong / power) % 10).toInt()
                if (deltaVal < 0) -digit else digit
            }
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Counts digit slots only, so it indexes targetDigits, current and deltaPlan, which
        // contain no sign or separator.
        var digitIndex = 0
        for (idx in fields.indices) {
            when (fields[idx].kind) {
                DigitKind.Sign -> {
                    Text(
                        text = "-",
                        style = TextStyle(color = theme.punctuationColor, fontSize = fontSize)
                    ); Spacer(Modifier.width(theme.digitSpacing))
                }

                DigitKind.Separator -> {
                    Spacer(Modifier.width(theme.dotSpacing))
                    Text(
                        text = ".",
                        style = TextStyle(color = theme.punctuationColor, fontSize = fontSize)
                    ); Spacer(Modifier.width(theme.dotSpacing))
                }

                DigitKind.Digit -> {
                    val s = current.value!!
                    // A column with no previous digit, such as one that appeared when the count
                    // grew, starts at its own target and does not roll.
                    val from = s.getOrNull(digitIndex) ?: fields[idx].digit!!
                    val color = if (fields[idx].fractional) theme.fracColor else theme.intColor
                    DigitColumn(
                        target = fields[idx].digit!!,
                        from = from,
                        style = TextStyle(color = color, fontSize = fontSize),
                        dir = dir,
                        durationMs = durationMs,
                        theme = theme.drumStyle,
                        deltaPlan = deltaPlan?.get(digitIndex)
                    )
                    // A gap is added only between two neighbouring digits. Spacing around the
                    // separator comes from dotSpacing.
                    digitIndex++
                    if (idx < fields.lastIndex && fields[idx + 1].kind == DigitKind.Digit) Spacer(
                        Modifier.width(theme.digitSpacing)
                    )
                }
            }
        }
    }
    // Runs after this composition, so the next composition passes from == target. The drums ignore
    // that change, because scrollTarget is keyed on target.
    LaunchedEffect(targetDigits) { current.value = targetDigits }
}


@Composable
@Suppress("unused") fun CounterPreview() {
    // Each button step is added to a Double, so errors build up. The maxFracDigits rounding keeps
    // them out of the display.
    val v = remember { mutableStateOf(129.95) }
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AnimatedNumberText(
            value = v.value,
            intDigits = 5,
            fracDigits = 2,
            maxFracDigits = 2,
            fontSize = 42.sp,
            dir = AnimationDirection.UpOnly
        )
        AnimatedNumberText(
            value = v.value,
            intDigits = 3,
            fracDigits = 0,
            maxFracDigits = 3,
            fontSize = 36.sp,
            dir = AnimationDirection.Shortest
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(onClick = { v.value -= 0.01 }, content = { Text("-0.01") })
            Button(onClick = { v.value += 0.01 }, content = { Text("+0.01") })
            Button(onClick = { v.value -= 1.0 }, content = { Text("-1") })
            Button(onClick = { v.value += 1.0 }, content = { Text("+1") })
        }
    }
}

/**
 * Reads the digits as one integer, so leading zeros vanish and fraction digits count as low
 * places: [0,0,1,2,9,9,5] gives 12995.
 */
fun digitsToLong(digits: List<Int>): Long {
    var v = 0L
    digits.forEach { v = v * 10 + it }
    return v
}

@Composable
fun DigitColumn(
    target: Int,
    from: Int,
    style: TextStyle,
    dir: AnimationDirection,
    durationMs: Float,
    theme: DrumStyle,
    deltaPlan: Int?
) {
    val density = LocalDensity.current
    // Stays zero until the invisible "0" below has been laid out. The onSizeChanged callback then
    // sets it and triggers the drawing pass.
    val rowSize = remember { mutableStateOf(IntSize.Zero) }

    val rowW = rowSize.value.width
    val rowH = rowSize.value.height

    if (rowW == 0 || rowH == 0) { // medir un dígito invisible antes de dibujar el tambor
        Box {
            Text("0", modifier = Modifier.alpha(0f).onSizeChanged { rowSize.value = it }, style = style)
            // The from digit is laid out invisibly too, so the box takes the larger of the two
            // widths, but only "0" sets the measured size.
            Text(from.toString(), modifier = Modifier.alpha(0f), style = style)
        }
        return
    }
    val h = with(density) { rowH.toDp() }
    val w = with(density) { rowW.toDp() }
    val rowHeightPx = rowH.toFloat()

    // Cantidad de pasos
    val fwd = ((target - from) + 10) % 10
    // Plan values already lie in -9..9, so the wrap here leaves them unchanged.
    val delta = if (deltaPlan != null) {
        (deltaPlan % 10).let { if (it > 9) it - 10 else if (it < -9) it + 10 else it }
    } else when (dir) {
        AnimationDirection.UpOnly -> fwd
        // Picks the shorter way round. From 2 to 9, fwd 7 becomes -3. A tie such as fwd 5 stays
        // forward.
        AnimationDirection.Shortest -> if ((fwd - 10).absoluteValue < fwd) fwd - 10 else fwd
    }

    // Animación continua del factor de scroll
    val scrollState = remember { Animatable(from.toFloat()) }
    // Counted from the drum's own decade and kept while the digit stays, so the reset of the
    // previous digits to the target leaves the drum where it rolled to. This may leave 0..9, as in
    // 8 + 4 = 12; the drum shows it modulo 10.
    val scrollTarget = remember(target) {
        // The base is the decade of the last target, not of the animated value. A targetValue of
        // -3 gives a base of -10, and then from 7 with delta 2 gives -1, which displays 9.
        scrollState.targetValue.roundToInt().let { it - ((it % 10) + 10) % 10 } + from + delta.toFloat()
    }
    // A new target restarts animateTo from the current value. A change in row height also restarts
    // it, so the drum follows a new font size.
    LaunchedEffect(scrollTarget, rowHeightPx) {
        scrollState.animateTo(
            targetValue = scrollTarget,
            animationSpec = tween(
                durationMillis = durationMs.toInt(),
                easing = FastOutSlowInEasing
            )
        )
    }

    // At 12.3 the floor is 12, the centre digit is 2 and frac is 0.3. At -0.5 the floor is -1, the
    // centre digit is 9 and frac is 0.5.
    val floorIdx = kotlin.math.floor(scrollState.value).toInt()
    val mod10 = ((floorIdx % 10) + 10) % 10
    val frac = scrollState.value - floorIdx

    // dígito anterior, actual y siguiente, desplazados por la fracción del scroll
    val listItem = arrayOf(-1 to (mod10 - 1 + 10) % 10, 0 to mod10, 1 to (mod10 + 1) % 10)
    val shape = RoundedCornerShape(theme.cornerRadius.dp)
    // The padding comes before width and height, so w by h is the content area and the drum face
    // is larger by the padding.
    Box(
        modifier = Modifier
            .shadow(theme.elevation.dp, shape, clip = false)
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    0f to Color(theme.baseTop.toULong()),
                    1f to Color(theme.baseBottom.toULong())
                )
            )
            .border(theme.borderWidth.dp, Color(theme.borderColor.toULong()), shape)
            .padding(horizontal = theme.padding.dp, vertical = (theme.padding * 0.7f).dp)
            .width(w)
            .height(h),
        contentAlignment = Alignment.Center
    ) {
        // Offsets do not change layout size, so this box is one digit row tall. Clipping hides the
        // parts of the neighbouring digits that lie outside it.
        Box(modifier = Modifier.clipToBounds()) {
            // Each digit sits one row apart and moves up by frac rows. At frac 0.3, the centre
            // digit is 30% out of view at the top and the next digit shows 70% from the bottom.
            listItem.forEach { (offsetIdx, d) ->
                Text(
                    text = d.toString(),
                    modifier = Modifier.offset { IntOffset(0, (-frac * rowHeightPx + offsetIdx * rowHeightPx).roundToInt()) },
                    style = style
                )
            }
        }

        // brillo superior
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(((theme.padding * 2 + h.value) * theme.topGlossHeightFraction).dp)
                .background(
                    Brush.verticalGradient(
                        0f to Color.White.copy(alpha = theme.topGlossAlpha),
                        1f to Color.Transparent
                    )
                )
        )
    }
}
