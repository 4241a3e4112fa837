/*
 * Resolves a string id against the owner's current form, with kind choosing the result: 0 and 1
 * navigate and return Unit, 5 and 7 pass the found field through FormUi.toActionField, and others
 * return the raw field.
 */
package app.form2

import ru.sellenex.api.form.dsl.GxDslExtensions

class FieldLookup(
    val owner: FormBackgroundViewModel,
    val kind: Int,
) : (String) -> Any? {
    override fun invoke(id: String): Any? =
        when (kind) {
            0, 1 -> {
                owner.navigate(id)
                Unit
            }

            2, 3, 4 -> GxDslExtensions.getFieldById(owner.form.current, id)
            5, 7 -> GxDslExtensions
                .getFieldById(owner.form.current, id)
                ?.let(FormUi::toActionField)

            // Kind 6 never calls the lookup when there is no current form, and yields null
            // instead.
            6 -> owner.form.current?.let {
                GxDslExtensions.getFieldById(it, id)
            }

            else -> GxDslExtensions.getFieldById(owner.form.current, id)
        }
}
