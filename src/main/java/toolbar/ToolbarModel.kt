package toolbar

/** The screen's top bar: what its menu button does. */
class ToolbarModel(var onMenuClick: (() -> Unit)? = null)

/** The top bar's actions; kind 2 is the menu button (it runs the toolbar's onMenuClick). */
class ToolbarActions(private val toolbar: ToolbarModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        toolbar.onMenuClick?.invoke()
    }
}
