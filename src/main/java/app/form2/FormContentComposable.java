/*
 * Builds the body of a form screen from the form held by theme. It reads the form's VERSION
 * parameter as a text passed on to FormContent and keeps the ALERT parameter in a stored state.
 * When that alert is non-empty it calls MessageComposables.showDialog. It then derives a modifier
 * through androidx.compose.foundation.c_2.a and hands that modifier, the palette, the timings and
 * sizes, and a FormContent lambda to q2.i9_2.a. Each value stored with composer.h0 is built again
 * only when its inputs report a change or the value read back equals Composer.Empty.
 */
package app.form2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import app.form3.ButtonComponents;
import app.text2.CommonUtils;
import app.ui.components.MessageComposables;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormExtension;
import ru.sellenex.api.form.GxFormParamKeyForm;
import ru.sellenex.api.form.GxStateDestination;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormContentComposable implements Function4 {
    public final h3.r_2 modifier;
    /**
     * The GxFormParted whose form supplies the VERSION and ALERT parameters and which is also
     * handed to FormContent.
     */
    public final GxFormParted theme;
    public final Function2 callback;
    public final long timeoutMs;
    public final o3.o0_2 palette;
    public final float elevation;
    public final float radius;
    public final long durationMs;
    public final FormBackgroundViewModel resources;
    public final GxStateDestination destination;
    public final CalculatorHolder config;
    public final m3.j_2 state;
    public final Context context;
    public final u2.r2_2 valueHolder;

    public FormContentComposable(GxFormParted theme, h3.r_2 modifier, m3.j_2 state, o3.o0_2 palette, long timeoutMs, long durationMs, float elevation, float radius, CalculatorHolder config, FormBackgroundViewModel resources,
            Context context, Function2 callback, GxStateDestination destination, u2.a1_2 valueHolder) {
        this.theme = theme;
        this.modifier = modifier;
        this.state = state;
        this.palette = palette;
        this.timeoutMs = timeoutMs;
        this.durationMs = durationMs;
        this.elevation = elevation;
        this.radius = radius;
        this.config = config;
        this.resources = resources;
        this.context = context;
        this.callback = callback;
        this.destination = destination;
        this.valueHolder = valueHolder;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        u2.r_2 composer = (u2.r_2) obj3;
        ((Integer) obj4).intValue();
        GxFormParted theme = this.theme;
        GxForm gxForm = theme.form;
        String formParamValue = ButtonComponents.getFormParamValue(gxForm, GxFormParamKeyForm.VERSION, composer);
        // When the form defines no VERSION parameter, a fixed fallback text is used instead.
        if (formParamValue == null) {
            formParamValue = "powered by gxform";
        }
        boolean formChanged = composer.g(gxForm);
        Object rememberedValue = composer.K();
        u2.c1_2 obj5 = androidx.compose.runtime.Composer.Companion.getEmpty();
        // The ALERT text is stored once per form. It is rebuilt only when gxForm changed or the
        // stored value equals Composer.Empty. A missing ALERT becomes "", so the length check below
        // never sees null.
        if (formChanged || rememberedValue == obj5) {
            String param = GxFormExtension.INSTANCE.getParam(gxForm, GxFormParamKeyForm.ALERT);
            rememberedValue = u2.b_2.l(param == null ? "" : param);
            composer.h0(rememberedValue);
        }
        u2.r2_2 mutableState = (u2.a1_2) rememberedValue;
        // Each branch calls composer.W with its own key, and the composer.q(false) call after the
        // if runs in both cases.
        if (((String) mutableState.getValue()).length() > 0) {
            composer.W(681126795);
            MessageComposables messageComposables = MessageComposables.instance;
            String str = (String) mutableState.getValue();
            // The dismiss callback is rebuilt when the theme or alert-state check reports a
            // change. It is an a_2 object with tag 14 and receives both values.
            boolean changed = composer.i(theme) | composer.g(mutableState);
            Object rememberedValue2 = composer.K();
            if (changed || rememberedValue2 == obj5) {
                rememberedValue2 = new com.fensanix.sdk.a_2(14, theme, mutableState);
                composer.h0(rememberedValue2);
            }
            messageComposables.showDialog(str, (Function0) rememberedValue2, composer, 0);
        } else {
            composer.W(673477886);
        }
        composer.q(false);
        // observerOwner is read through composer.k with h4.t1_2.p. A change to it or to state
        // rebuilds the tag-15 a_2 callback, which becomes the last argument of
        // androidx.compose.foundation.c_2.a.
        h4.c3_2 observerOwner = (h4.c3_2) composer.k(h4.t1_2.p);
        Object rememberedValue3 = composer.K();
        // Created by CommonUtils.createNode only when the read value is Composer.Empty. After that, the
        // stored instance is reused.
        x1.l interactionSource = (x1.l) (rememberedValue3 == obj5 ? CommonUtils.createNode(composer) : rememberedValue3);
        boolean changed2 = composer.g(observerOwner);
        m3.j_2 state = this.state;
        boolean changed3 = changed2 | composer.i(state);
        Object rememberedValue4 = composer.K();
        if (changed3 || rememberedValue4 == obj5) {
            rememberedValue4 = new com.fensanix.sdk.a_2(15, observerOwner, state);
            composer.h0(rememberedValue4);
        }
        // The result a2, not this.modifier itself, is the modifier given to q2.i9_2.a.
        h3.r_2 a2 = androidx.compose.foundation.c_2.a(this.modifier, interactionSource, null, true, null, null, (Function0) rememberedValue4);
        // The remaining fields plus the resolved formParamValue go into FormContent. It is wrapped
        // by c3.x_2.d under key -26561399 and becomes the content argument of q2.i9_2.a.
        ComposableLambda composableLambda = c3.x_2.d(-26561399, new FormContent(theme, this.config, this.resources, state, this.context, this.callback, this.destination, formParamValue, this.valueHolder), composer);
        q2.i9_2.a(a2, this.palette, this.timeoutMs, this.durationMs, this.elevation, this.radius, composableLambda, composer, 12582912, 0);
        return Unit.INSTANCE;
    }
}
