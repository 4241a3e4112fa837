package status

/** The wait dialog whose text androidx.room.w_2 case 5 sets (SerialTask kind 6): UiHelper.createMessageDialog's dialog. */
typealias StatusView = androidx.appcompat.app.AlertDialog
