package app.layout

import androidx.compose.foundation.lazy.grid.GridCells

/** The unlock keypad's grid (app.auth3.UnlockDialog): three columns (1-9, then the biometric key, 0, erase). */
fun ComposeContext(): GridCells = GridCells.Fixed(3)
