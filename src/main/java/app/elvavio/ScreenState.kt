package app.elvavio

/** The screen state the portal app's services localize their texts for. */
enum class ScreenState {
    Default,
}

/**
 * A flip block of the portal form (bt.FormLambda's last case, which nothing in the tree calls):
 * [build] fills a group for an event; only the declaration is known.
 */
abstract class FlipBlock {
    abstract fun build(event: app.gx.model.Event, metaData: money.Money, language: String, owner: ru.sellenex.api.form.dsl.GxFormContainerScope.GroupScope)

    companion object {
        /** The static form the case calls: the block builds itself. */
        @JvmStatic
        fun build(event: app.gx.model.Event, block: FlipBlock, metaData: money.Money, language: String, owner: ru.sellenex.api.form.dsl.GxFormContainerScope.GroupScope) =
            block.build(event, metaData, language, owner)
    }
}
