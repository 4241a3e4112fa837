package graph

/** Named only by the uncalled case 14 of androidx.lifecycle.e1_2 (its constructor takes one). */
interface LineGraph
