/*
 * Wraps a single CustomEndpoint as mode, compared by value.
 */
package app.button

import app.ui6.CustomEndpoint

data class MessageWebOpenMode(val mode: CustomEndpoint)
