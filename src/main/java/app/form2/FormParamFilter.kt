package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtensionNew
import kotlin.jvm.internal.Ref

/**
 * Removes the SCROLL and FOCUSED parameters from the form
 * and merges it into the referenced form via mergeIfGroup.
 */
internal fun GxForm.filterFormParams(
    formRef: Ref.ObjectRef<GxForm>
): GxForm {
    val blacklist = listOf("SCROLL", "FOCUSED")
    // A null list stays null, and null entries are kept because their null name is not in the
    // blacklist.
    this.formParams = this.formParams?.filter { it?.name !in blacklist }
    return GxFormExtensionNew.mergeIfGroup(formRef.element, this)
}
