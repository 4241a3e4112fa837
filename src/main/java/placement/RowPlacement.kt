package placement

/** Where RowLayouts.composeWeightedRow puts its secondary content around the weighted content. */
enum class RowPlacement { TOP, BOTTOM, LEFT, RIGHT, NONE }
