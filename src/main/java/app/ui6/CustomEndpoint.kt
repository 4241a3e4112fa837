package app.ui6

import app.text2.CommonUtils

data class CustomEndpoint(val endpoint: String) {
    /**
     * For endpoint "api" this gives "Custom(endpoint=api)".
     */
    override fun toString(): String = CommonUtils.concat("Custom(endpoint=", endpoint, ")")
}
