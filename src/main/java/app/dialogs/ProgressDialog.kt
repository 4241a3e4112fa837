package app.dialogs

/** The app's progress dialog (see dialogs.ProgressDialog): UiHelper.createInfoDialog's AlertDialog. */
typealias ProgressDialog = androidx.appcompat.app.AlertDialog
