package app.upload

import common.AppContextHolder

/** Reads a picked file's bytes through the app's content resolver (file.tag is its Uri). */
internal object FileReader {
    fun readBytes(file: MediaLibFileResult): ByteArray =
        AppContextHolder.context!!.contentResolver.openInputStream(file.tag)?.use { it.readBytes() }
            ?: throw NotFoundException("Не удалось прочитать файл ${file.name}")
}
