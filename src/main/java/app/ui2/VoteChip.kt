/*
 * Wraps a VoteChoice with a mutable isHuman flag, false by default.
 */
package app.ui2

data class VoteChip(
  val choice: VoteChoice,
  var isHuman: Boolean = false,
)
