/*
 * Stores a field's uploaded files as a JSON list string in its value. Decoding returns an empty
 * list on null or malformed text, and encoding returns null for an empty list. The add and remove
 * helpers decode, edit and re-encode, returning the new string.
 */
package ru.sellenex.api.form

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object GxFormFileExtension {
    fun GxFormField.uploadedFiles(): List<GxFormUploadedFile>? {
        // Non-FILE fields give null, while a FILE field without a value gives an empty list.
        if (type != GxFormFieldType.FILE) return null
        return stringAsUploadedFiles(this.value)
    }

    fun stringAsUploadedFiles(str: String?): List<GxFormUploadedFile> {
        if (str == null) return emptyList()

        return kotlin.runCatching { Json.decodeFromString(ListSerializer(GxFormUploadedFile.serializer()), str) }
            .getOrElse { emptyList() }
    }

    fun uploadedFileAsString(list: List<GxFormUploadedFile>): String? {
        if (list.isEmpty()) return null

        return Json.encodeToString(ListSerializer(GxFormUploadedFile.serializer()), list)
    }

    fun addUploadedFile(value: String?, file: GxFormUploadedFile): String? {
        val files = value
            .let { stringAsUploadedFiles(it) }

        // A file whose remoteUuid is already listed leaves the value untouched.
        if (files.any { it.remoteUuid == file.remoteUuid }) return value

        val list = files.toMutableList()
        list.add(file)

        return uploadedFileAsString(list)
    }

    fun removeUploadedFile(str: String?, remoteUuid: String): String? {
        if (str == null) return null

        val list = stringAsUploadedFiles(str)
            .filterNot { it.remoteUuid == remoteUuid }

        // Removing the last file yields null, because an empty list encodes as null.
        return uploadedFileAsString(list)
    }
}
