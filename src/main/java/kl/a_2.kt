package kl

/** A named field that values are assigned to; androidx.room.a_2 case 5 names it in its conflict message. */
class a_2(val name: String)
