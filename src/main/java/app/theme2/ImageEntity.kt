package app.theme2

import kotlinx.serialization.json.JsonElement

/**
 * One image of the server theme's image library (GxAppThemeImagesLib), kept as the JSON the server
 * sends: nothing in the app reads into it yet.
 */
typealias ImageEntity = JsonElement
