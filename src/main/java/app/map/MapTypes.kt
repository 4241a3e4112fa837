package app.map

import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Named only by the uncalled cases 4 and 5 of app.form2.FormFlowCollector (copies of Compose's
// ripple nodes): only the members those cases name.

/** The node case 4 draws press ripples for. */
interface MapViewModel {
    var rendererFactory: MapRendererFactory?
    val _platform: Any?
    val maxTiles: Any?
    val maxLoad: Any?
    val tileMemoryKB: Any?
    val _mapTheme: StateFlow<MapTheme>
    val _mapSettings: StateFlow<MapSettings>
    val mapHandlers: Any?
    val _renderer: MutableStateFlow<Any?>
    val tileController: TileController
}

interface MapTheme {
    val mainColor: Any?
}

interface MapSettings {
    val showTileGrid: Boolean
}

interface MapRendererFactory {
    fun create(node: MapViewModel): MapRenderer
}

/** Where the renderer factory comes from; set by whoever provides one. */
object MapRendererProvider {
    lateinit var factory: (Any?) -> MapRendererFactory
}

interface MapRenderer {
    fun attachHandlers(
        press: Interaction, maxTiles: Any?, maxLoad: Any?, tileMemoryKB: Any?, color: Any?, showTileGrid: Boolean,
        handlers: Any?,
    )

    fun reset()
}

interface TileController {
    fun handleEvent(event: Interaction, scope: CoroutineScope)
}

/** The node case 5 draws ripples and its state layer for. */
interface MapScreenViewModel {
    val externalPreview: Boolean
    fun showPreview(event: Interaction)
    val _previewState: PreviewState
    var barcodeDelegate: app.form2.RippleStateLayer?
    val _modeController: Any?
    val _adapterSettings: Any?
}

interface PreviewState {
    fun dispatch(event: Interaction)
}
