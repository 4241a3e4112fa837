package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Узел-файл для отправки (загрузки) на сервер
 */
@Serializable
data class GxFormUploadedFile(
	val filename: String,
	val remoteUuid: String
)
