/*
 * A Function0 that passes the stored text to the FormActionHandler together with the context and
 * key, but only when the text is non-null and non-empty: as a document for kind 0, or as a URL for
 * any other kind. In both cases it then invokes the stored callback.
 */
package app.form2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FormCallbackAction
implements Function0 {
    public final String text;
    public final Context context;
    public final FormActionHandler handler;
    public final String key;
    public final Function0 callback;
    public final int kind;

    public FormCallbackAction(String text, FormActionHandler formActionHandler, Context context, String key, Function0 function0, int kind) {
        this.kind = kind;
        this.text = text;
        this.handler = formActionHandler;
        this.context = context;
        this.key = key;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                if (this.text != null && this.text.length() != 0) {
                    this.handler.form.handle.getId();
                    FormActionHandler.openDocument(this.handler, this.context, this.text, this.key);
                }
                // The callback runs even when text is null or empty, so it fires exactly once per
                // invocation whether or not anything was opened.
                this.callback.invoke();
                return Unit.INSTANCE;
            }
        }
        if (this.text != null && this.text.length() != 0) {
            this.handler.form.handle.getId();
            FormActionHandler.openUrl(this.handler, this.context, this.text, this.key);
        }
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
