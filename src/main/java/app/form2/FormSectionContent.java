/*
 * A Function2 with two render paths over the same FormModel, the same three strings and the same
 * click callback. Kind 0 checks the changed value through composer.N. When that is true, it calls
 * l7_2.d with onClick, a q2.t0_2 built from 8 and five t2.h_2 values, and content wrapping a new
 * FormBoxContent; otherwise it calls composer.Q. Kind 1 passes everything to
 * FormUi.renderOpenGraphDialog.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.formmodel.FormModel;
import app.ui4.l7_2;

public final class FormSectionContent
implements Function2 {
    public final FormModel sheet;
    public final Function0 onClick;
    public final int kind;
    public final String title;
    public final String subtitle;
    public final String message;

    public FormSectionContent(FormModel sheet, String title, String subtitle, String message, Function0 onClick) {
        this.kind = 0;
        this.onClick = onClick;
        this.sheet = sheet;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
    }

    /**
     * The trailing int only selects this constructor, which sets kind 1; its value is not stored.
     */
    public FormSectionContent(FormModel sheet, String title, String subtitle, String message, Function0 onClick, int unused) {
        this.kind = 1;
        this.sheet = sheet;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                u2.r_2 composer = (u2.r_2)composerArg;
                int changed = (Integer)changedArg;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // A new q2.t0_2 is built on every call that passes the check; none is kept in
                    // a field.
                    q2.t0_2 buttonConfig = new q2.t0_2(8, t2.h_2.e, t2.h_2.c, t2.h_2.d, t2.h_2.b, t2.h_2.a);
                    FormModel sheet = this.sheet;
                    String title = this.title;
                    String subtitle = this.subtitle;
                    String message = this.message;
                    Function0 onClick = this.onClick;
                    l7_2.d(onClick, null, false, null, null, buttonConfig,
                            c3.x_2.d(222971241, new FormBoxContent(sheet, title, subtitle, message, onClick), composer),
                            composer, 100663296, 222);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                // No changed mask is stored in this class, so the fixed 24577 goes to u2.b_2.w on
                // every call.
                int updatedFlags = u2.b_2.w(24577);
                FormUi.renderOpenGraphDialog(this.sheet, this.title, this.subtitle, this.message, this.onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
