/*
 * Forwards a call to one of four rendering functions, chosen by kind: FormUi.renderField,
 * FormFieldRendererKt.renderItem, FormFieldRenderer2.renderField or
 * AppRootScreens.renderStateContent. Each constructor fixes kind and spreads its arguments over
 * the shared untyped fields, and invoke casts them back with the same layout. A field such as text
 * can therefore hold a String, a v1.e1_2, a FormFieldViewModel or a GxStateDestination depending
 * on kind. In every branch the incoming Integer is ignored, and mode with bit 0 set, passed
 * through u2.b_2.w, becomes the last argument.
 */
package app.form2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxStateDestination;

import app.form3.FormFieldRenderer2;
import app.formui.FormFieldRendererKt;
import app.runtime.AppRequest;
import app.runtime.GxFormViewModel;
import app.runtime.GxSessionClient;
import app.ui5.AppRootScreens;
import app.upload.DrawerAction;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormDispatchAction implements Function2 {
    public final boolean enabled;
    public final Object owner;
    public final Object field;
    /**
     * Declared as a0.w_2 but assigned a FormBackgroundViewModel or a GxFormViewModel by the
     * constructors, so both types must be assignable to a0.w_2.
     */
    public final a0.w_2 inner;
    public final Function action;
    public final Object text;
    public final h3.r_2 modifier;
    public final int kind;
    public final int mode;
    public final Object form;

    /**
     * kind 2: inner holds the FormBackgroundViewModel, text the FormFieldViewModel, form the
     * GxSessionClient, and action a ComposableLambda.
     */
    public FormDispatchAction(Object obj, FormBackgroundViewModel formBackgroundViewModel, GxFormField gxFormField, FormFieldViewModel formFieldViewModel, boolean z, GxSessionClient gxSessionClient, h3.r_2 modifier, ComposableLambda composableLambda, int i) {
        this.kind = 2;
        this.owner = obj;
        this.inner = formBackgroundViewModel;
        this.field = gxFormField;
        this.text = formFieldViewModel;
        this.enabled = z;
        this.form = gxSessionClient;
        this.modifier = modifier;
        this.action = composableLambda;
        this.mode = i;
    }

    /**
     * kind 0: field holds the GxFormField, text a String, form a GxForm, and action a Function1.
     */
    public FormDispatchAction(Object obj, GxFormField gxFormField, FormBackgroundViewModel formBackgroundViewModel, String str, GxForm gxForm, boolean z, h3.r_2 modifier, Function1 function1, int i) {
        this.kind = 0;
        this.owner = obj;
        this.field = gxFormField;
        this.inner = formBackgroundViewModel;
        this.text = str;
        this.form = gxForm;
        this.enabled = z;
        this.modifier = modifier;
        this.action = function1;
        this.mode = i;
    }

    /**
     * kind 1: text holds the v1.e1_2 groups, form the FormFieldViewModel, and action a ComposableLambda.
     */
    public FormDispatchAction(Object obj, v1.e1_2 formFieldGroups, FormBackgroundViewModel formBackgroundViewModel, FormFieldViewModel formFieldViewModel, GxFormField gxFormField, boolean z, ComposableLambda composableLambda, h3.r_2 modifier, int i) {
        this.kind = 1;
        this.owner = obj;
        this.text = formFieldGroups;
        this.inner = formBackgroundViewModel;
        this.form = formFieldViewModel;
        this.field = gxFormField;
        this.enabled = z;
        this.action = composableLambda;
        this.modifier = modifier;
        this.mode = i;
    }

    /**
     * kind 3: owner must be an AppRequest, field the e3.e_2 drawer state, inner the
     * GxFormViewModel, text the GxStateDestination, form the DrawerAction, and action a Function0.
     */
    public FormDispatchAction(AppRequest appRequest, e3.e_2 drawerState, GxFormViewModel gxFormViewModel, GxStateDestination gxStateDestination, DrawerAction drawerAction, boolean z, Function0 function0, h3.r_2 modifier, int i) {
        this.kind = 3;
        this.owner = appRequest;
        this.field = drawerState;
        this.inner = gxFormViewModel;
        this.text = gxStateDestination;
        this.form = drawerAction;
        this.enabled = z;
        this.action = function0;
        this.modifier = modifier;
        this.mode = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                GxFormField gxFormField = (GxFormField) this.field;
                FormBackgroundViewModel formBackgroundViewModel = (FormBackgroundViewModel) this.inner;
                String str = (String) this.text;
                GxForm gxForm = (GxForm) this.form;
                Function1 function1 = (Function1) this.action;
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before u2.b_2.w, so mode 6 becomes 7 and mode 7 stays 7. obj2
                // is unboxed but unused, so a null there throws NullPointerException.
                int changed = u2.b_2.w(this.mode | 1);
                FormUi.renderField(this.owner, gxFormField, formBackgroundViewModel, str, gxForm, this.enabled, this.modifier, function1, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                v1.e1_2 formFieldGroups = (v1.e1_2) this.text;
                FormBackgroundViewModel formBackgroundViewModel = (FormBackgroundViewModel) this.inner;
                FormFieldViewModel formFieldViewModel = (FormFieldViewModel) this.form;
                GxFormField gxFormField = (GxFormField) this.field;
                ComposableLambda composableLambda = (ComposableLambda) this.action;
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int changed = u2.b_2.w(this.mode | 1);
                // The argument order differs from the constructor's: the groups come second and
                // the field fifth.
                FormFieldRendererKt.renderItem(this.owner, formFieldGroups, formBackgroundViewModel, formFieldViewModel, gxFormField, this.enabled, composableLambda, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                FormBackgroundViewModel formBackgroundViewModel = (FormBackgroundViewModel) this.inner;
                GxFormField gxFormField = (GxFormField) this.field;
                FormFieldViewModel formFieldViewModel = (FormFieldViewModel) this.text;
                GxSessionClient gxSessionClient = (GxSessionClient) this.form;
                ComposableLambda composableLambda = (ComposableLambda) this.action;
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int changed = u2.b_2.w(this.mode | 1);
                // For this target the view model comes second and the field third, the reverse of
                // kind 0's layout.
                FormFieldRenderer2.renderField(this.owner, formBackgroundViewModel, gxFormField, formFieldViewModel, this.enabled, gxSessionClient, this.modifier, composableLambda, composer, changed);
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 2 falls here and casts owner to AppRequest, and only the
            // kind-3 constructor fills the fields in this layout.
            default: {
                AppRequest appRequest = (AppRequest) this.owner;
                e3.e_2 drawerState = (e3.e_2) this.field;
                GxFormViewModel gxFormViewModel = (GxFormViewModel) this.inner;
                GxStateDestination gxStateDestination = (GxStateDestination) this.text;
                DrawerAction drawerAction = (DrawerAction) this.form;
                Function0 function0 = (Function0) this.action;
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int changed = u2.b_2.w(this.mode | 1);
                AppRootScreens.renderStateContent(appRequest, drawerState, gxFormViewModel, gxStateDestination, drawerAction, this.enabled, function0, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
