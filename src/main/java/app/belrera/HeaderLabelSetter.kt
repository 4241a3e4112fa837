/*
 * Sets up a form label in one of two ways, chosen by kind. Kind 0 treats the label as a header
 * and, when button text is given, adds a left chevron icon whose action id is the pair's second
 * value. Any other kind shows that second value as a plain big value.
 */
package app.belrera

import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

internal class HeaderLabelSetter(    private val btnText: Pair<String, String>?,
                                     private val kind: Int,
                                     ) : Function1<GxFormFieldStaticScope.Label, Unit> {
        override fun invoke(labelRef: GxFormFieldStaticScope.Label) {
            when (kind) {
                0 -> {
                    // The cast throws if kind 0 is used on a label that is not a Header.
                    val headerRef = labelRef as GxFormFieldStaticScope.Header
                    btnText?.let {
                        headerRef.icon = "ChevronLeft"
                        headerRef.iconActionId = it.second
                    }
                }
                else -> {
                    labelRef.bigValue = GxFormValue.PLAIN
                    // Kinds other than 0 need a non-null btnText, or the !! throws.
                    labelRef.value = btnText!!.second
                }
            }
        }
    }
