package app.form3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam

/** A field's parameter, read once per field parameters and key while composing. */
@Composable
fun getFieldParamValue(field: GxFormField, key: GxFormParamKeyField): String? =
    remember(field.formParams, key) { field.getParam(key) }
