/*
 * Wraps one of three div builders from GxFormHtmlKtx as a one-argument function over a
 * GxFormHtmlDsl.Div. The field and text are captured when the object is built and passed along
 * with the div when it is invoked.
 */
package ru.sellenex.api.form.html;

import kotlin.jvm.functions.Function1;

import ru.sellenex.api.form.GxFormField;

public final class FormFieldDivLambda implements Function1 {
    // selects which div body is built
    public final int id;
    public final GxFormField field;
    public final String text;

    public FormFieldDivLambda(GxFormField gxFormField, String str, int i) {
        this.id = i;
        this.field = gxFormField;
        this.text = str;
    }

    @Override
    public final Object invoke(Object o) {
        // An id of 0 builds the value div and 1 builds the description div. Any other value, not
        // just 2, falls through to the name div.
        switch (this.id) {
            case 0:
                return GxFormHtmlKtx.valueDiv(this.field, this.text, (GxFormHtmlDsl.Div) o);
            case 1:
                return GxFormHtmlKtx.descDiv(this.field, this.text, (GxFormHtmlDsl.Div) o);
            default:
                return GxFormHtmlKtx.nameDiv(this.field, this.text, (GxFormHtmlDsl.Div) o);
        }
    }
}
