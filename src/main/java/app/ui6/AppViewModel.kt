package app.ui6

/**
 * No-argument callbacks of ArchiveFragment; [kind] tells which. 0: refresh loads the polls list
 * again; 1: gives the disposables the list's loads belong to (the fragment's pause disposables).
 */
class AppViewModel(private val fragment: ArchiveFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.listController.refresh()
        else -> fragment.takePauseDisposables()
    }
}
