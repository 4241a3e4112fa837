package records

/** Named only by the uncalled case 17 of androidx.lifecycle.r_2: a record at a position. */
interface Record {
    val position: Long
}

/** Named only by the uncalled case 17 of androidx.lifecycle.r_2: a checkpoint among the records. */
interface CheckpointRecord : Record
