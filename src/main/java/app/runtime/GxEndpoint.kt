package app.runtime

/**
 * Набор адресов сервиса и дополнительных параметров.
 */
data class GxEndpoint(
    val thumb: String,
    val upload: String,
    val download: String,
    val filesOk: String,
    val login: String,
    val ok: String,
    val params: Map<String, String>,
)
