package dialogs

/**
 * The app's progress dialog: the AlertDialog UiHelper.createInfoDialog builds (a message, no
 * buttons, not cancelable), dismissed by the caller when the work ends.
 */
typealias ProgressDialog = androidx.appcompat.app.AlertDialog
