/*
 * Adapts two builders from GxFormHtmlKtx to a one-argument function over a DSL element, capturing
 * a form and a layout. The constructor overload chosen fixes the builder: (form, layout) gives
 * fieldset content, and (layout, form) gives head content.
 */
package ru.sellenex.api.form.html;

import kotlin.jvm.functions.Function1;

import ru.sellenex.api.form.GxForm;

public final class FormHtmlLambda implements Function1 {
    // 0: fieldset content, otherwise head content
    public final int id;
    public final GxForm form;
    public final GxFormLayout layout;

    public FormHtmlLambda(GxForm form, GxFormLayout layout) {
        this.id = 0;
        this.form = form;
        this.layout = layout;
    }

    public FormHtmlLambda(GxFormLayout layout, GxForm form) {
        this.id = 1;
        this.layout = layout;
        this.form = form;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to Fieldset or Head to match the branch, so passing the other
        // element type throws ClassCastException.
        switch (this.id) {
            case 0:
                return GxFormHtmlKtx.fieldsetContent(this.form, this.layout, (GxFormHtmlDsl.Fieldset) o);
            default:
                return GxFormHtmlKtx.headContent(this.layout, this.form, (GxFormHtmlDsl.Head) o);
        }
    }
}
