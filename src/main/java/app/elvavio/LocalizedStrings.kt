/*
 * Localizes a resource name using the screen state implementers provide.
 */
package app.elvavio

import app.strings.StringResources

interface LocalizedStrings {

    val state: ScreenState

    fun str(resourceName: String): String {
        return StringResources.localize(state, resourceName)
    }
}
