package material

import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// CardDefaults.cardColors takes value-class arguments, so Java (Cards) reaches it through this.

/** cardColors: a set bit 2 or 3 of defaults keeps material's disabled colours. */
@Composable
fun cardColors(containerColor: Long, contentColor: Long, disabledContainerColor: Long, defaults: Int): CardColors {
    val base = CardDefaults.cardColors(
        containerColor = Color(containerColor.toULong()),
        contentColor = Color(contentColor.toULong()),
    )
    return if (defaults and 4 != 0) base else base.copy(disabledContainerColor = Color(disabledContainerColor.toULong()))
}
