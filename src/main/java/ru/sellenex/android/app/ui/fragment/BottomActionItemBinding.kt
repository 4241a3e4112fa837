package ru.sellenex.android.app.ui.fragment

import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.shimmer.ShimmerFrameLayout

/** The views of layout/bottom_action_item that ButtonActionWidget uses. */
class BottomActionItemBinding(
    val root: ShimmerFrameLayout,
    val card: CardView,
    val description: TextView,
    val leftAction: CardView,
    val rightAction: CardView,
    val shimmer: ShimmerFrameLayout,
    val text: TextView,
)
