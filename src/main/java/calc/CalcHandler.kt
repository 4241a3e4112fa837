package calc

/** Handles a calculation's response; [state] is the last state it holds (read by androidx.room.w_2 case 17). */
class CalcHandler {
    var state: Any? = null
}
