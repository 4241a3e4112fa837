package app.labels

import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

// Named only by the uncalled case 5 of app.ui6.ActionLambda; a callback
// whose effect can't be known is a no-op.

/** Fills a fixed label; [kind] tells which. */
class StaticLabelCallback(val kind: Int) : (GxFormFieldStaticScope.Label) -> Unit {
    override fun invoke(label: GxFormFieldStaticScope.Label) {}
}
