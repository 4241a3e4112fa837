package app.layout

import androidx.compose.ui.Alignment as ComposeAlignment

/** Where a field sits in its form row (FormBackgroundViewModel.resolveLineAlignment). */
@Suppress("EnumEntryName")
enum class Alignment(val horizontal: ComposeAlignment.Horizontal) {
    start(ComposeAlignment.Start),
    center(ComposeAlignment.CenterHorizontally),
    end(ComposeAlignment.End),
}
