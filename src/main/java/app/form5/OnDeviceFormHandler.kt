/*
 * Keeps form field values in device storage, steered per field by its value-on-device parameter.
 * fillOnDeviceFields walks the form's fields. It uses resolveFieldValue to read or write a stored
 * value, and syncFieldValue to push the current value when it differs from the stored one. Storage
 * keys come from prefixKey and are scoped by the form id, except for COMMON fields, which are
 * shared across forms. When any field receives a value the form is recalculated; otherwise a deep
 * copy of it is returned.
 */
package app.form5

import app.debug.createLogger
import app.util.concatThree
import app.util2.loadSavedValue
import app.util2.putOrRemoveString
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxOnDeviceValue
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.IGxBaseForm

object OnDeviceFormHandler {

    init {
        createLogger(3, this)
    }

    /**
     * Builds the storage key: with a non-empty nid it passes nid, "|" and key to concatThree,
     * otherwise it uses the key alone. A null key becomes the text "null" through toString.
     */
    fun prefixKey(key: String?, nid: String?): String {
        return if (!nid.isNullOrEmpty()) {
            concatThree(nid, "|", key.toString())
        } else {
            key.toString()
        }
    }

    //
    // обрабатывает сохраненные значения полей формы (копирует значения с устройства или, наоборот, сохраняет на устройство)
    //
    suspend fun fillOnDeviceFields(text: String?, DI: IGxBaseForm<*, *>, inputForm: GxForm): Any? {
        val fields = inputForm.fields?.filterNotNull() ?: emptyList()
        // Counts the fields that got a value here; any non-zero count makes the form be
        // recalculated instead of copied.
        var kol = 0
        for (field in fields) {
            // The parameter text is matched to an enum name ignoring case, so "save" picks SAVE; a
            // missing, empty or unknown parameter leaves vod null and the field untouched.
            val vod = (with(GxDslExtensions) { field.getParam(GxFormParamKeyField.VALUE_ON_DEVICE) }?.takeIf { it.isNotEmpty() })
                ?.let { value -> GxOnDeviceValue.values().firstOrNull { it.name.equals(value, ignoreCase = true) } }

            if (vod != null) {
                when (vod) {
                    GxOnDeviceValue.DEFAULT -> {
                        syncFieldValue(inputForm.id, field, vod)

                    }

                    GxOnDeviceValue.SAVE -> {
                        val value = resolveFieldValue(inputForm.id, field, vod)
                        field.value = value
                        kol++
                    }

                    GxOnDeviceValue.LOAD, GxOnDeviceValue.COMMON -> {
                        // COMMON passes no form id, so its key is shared by every form that has
                        // the same field id.
                        val nid = if (vod == GxOnDeviceValue.COMMON) null else inputForm.id
                        val value = resolveFieldValue(nid, field, vod)
                        // Only an empty field is filled from storage; a field that already holds a
                        // value is written back to storage instead.
                        if (field.value == null && value != null) {
                            field.value = value
                            if (field.value != null) kol++
                        } else {
                            syncFieldValue(nid, field, vod)
                        }
                    }
                }
            }
        }

        return if (kol > 0) {
            // есть регенерированные поля, форма %% нужно пересчитать
            DI.calc(inputForm, "GxConstant-onDevice")
        } else {
            GxFormExtension.deepCopy(inputForm, "GxOnDevice onDeviceHandler")
        }
    }

    suspend fun resolveFieldValue(nid: String?, field: GxFormField, mode: GxOnDeviceValue): String? {
        // Fields without an id cannot be keyed, so their current value is returned as is.
        val fieldId = field.id?.takeIf { it.isNotEmpty() } ?: return field.value

        return when (mode) {
            GxOnDeviceValue.DEFAULT -> {
                if (!nid.isNullOrEmpty()) {
                    val value = field.value
                    if (value.isNullOrEmpty()) {
                        val key = prefixKey(nid, fieldId)
                        loadSavedValue(key)
                    } else {
                        val saveKey = prefixKey(nid, fieldId)
                        putOrRemoveString(saveKey, field.value)
                        value
                    }
                } else {
                    field.value
                }
            }

            GxOnDeviceValue.SAVE -> {
                if (!nid.isNullOrEmpty()) {
                    val saveKey = prefixKey(fieldId, nid)
                    putOrRemoveString(saveKey, field.value)
                }
                field.value
            }

            // Returns the stored value even when the field already holds one, and may return null
            // when nothing is stored.
            GxOnDeviceValue.LOAD -> {
                if (!nid.isNullOrEmpty()) {
                    val saveKey = concatThree(nid, "|", fieldId)
                    loadSavedValue(saveKey)
                } else {
                    field.value
                }
            }

            // Ignores nid: an empty field is filled from the unscoped key, and a filled one is
            // stored under it.
            GxOnDeviceValue.COMMON -> {
                val value = field.value
                if (value.isNullOrEmpty()) {
                    val key = prefixKey(fieldId, null)
                    loadSavedValue(key)
                } else {
                    val key = prefixKey(fieldId, null)
                    putOrRemoveString(key, field.value)
                    value
                }
            }
        }
    }

    suspend fun syncFieldValue(nid: String?, field: GxFormField, mode: GxOnDeviceValue): Boolean {
        val fieldId = field.id?.takeIf { it.isNotEmpty() } ?: return false
        val key = prefixKey(fieldId, nid)
        val savedValue = loadSavedValue(key)

        // Equal values skip the write; the result tells the caller whether storage changed.
        if (savedValue == field.value) {
            return false
        }

        putOrRemoveString(key, field.value)
        return true
    }
}
