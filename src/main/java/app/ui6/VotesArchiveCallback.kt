package app.ui6

/**
 * No-argument callbacks of VotesArchiveFragment; [kind] tells which. 0: gives the disposables the
 * polls loads belong to (the fragment's pause disposables); 1: refresh loads the open polls again.
 */
class VotesArchiveCallback(private val fragment: VotesArchiveFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.takePauseDisposables()
        else -> fragment.screen.refresh()
    }
}
