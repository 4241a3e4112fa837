/*
 * Packs the arguments for five different Compose content lambdas into one Function2 class. The
 * value of kind decides which types the untyped fields hold and which composable invoke calls.
 * Each constructor fixes kind to one value from 0 to 4 and spreads its arguments over state,
 * viewModel, label, field and enabled, so invoke must cast them back in the matching branch.
 * Compose calls invoke with a Composer and a boxed Integer of change flags. Kinds 0, 2 and 4 may
 * skip their group, while kinds 1 and 3 always call through. Kind 4 also keeps two callback
 * objects in remembered slots across recompositions.
 */
package app.form2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import app.auth3.UnlockDialogKt;
import app.form3.FormFieldComposables;
import app.formui.FormFieldRenderer;
import app.runtime.GxSessionClient;
import app.ui6.BiometricUnlock;
import app.theme.AppTheme;
import app.ui6.SecureFragment;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxPossibleValue;
import androidx.compose.material3.ColorSchemeKt;

/**
 * Compose-лямбда полей формы; kind выбирает, какой компонент отрисовывается в invoke.
 */
public final class FormFieldComposeLambda implements Function2 {

    /**
     * Номер ветки invoke.
     */
    public final int kind;

    /**
     * Holds the visibility MutableState for kind 0, the Modifier for kind 1, the ComposableLambda
     * content for kind 2, the GxSessionClient for kind 3 and the message String for kind 4.
     */
    public final Object state;

    /**
     * Holds the FormBackgroundViewModel for kinds 0 and 2, the Function1 selection callback for
     * kind 1, the value String for kind 3 and the FragmentActivity for kind 4.
     */
    public final Object viewModel;

    /**
     * Holds the label String for kinds 0 and 3, the selected GxPossibleValue for kind 1, the
     * FormFieldViewModel for kind 2 and the title for kind 4.
     */
    public final Object label;

    /**
     * Every branch passes this on; for kind 4 it also decides whether the unlock dialog gets a
     * confirm callback or null.
     */
    public final boolean enabled;

    /**
     * Holds the GxFormField for kinds 0, 2 and 3, the List of values for kind 1 and the
     * SecureFragment for kind 4.
     */
    public final Object field;

    /**
     * Kind 0 is a labelled field row whose visibility comes from visibleState; the MutableState is
     * stored here and later read through its State interface.
     */
    public FormFieldComposeLambda(GxFormField field, String label, boolean enabled, FormBackgroundViewModel viewModel, MutableState visibleState) {
        this.kind = 0;
        this.field = field;
        this.label = label;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.state = visibleState;
    }

    /**
     * Kind 2 keeps the FormFieldViewModel in label and the ComposableLambda content in state.
     */
    public FormFieldComposeLambda(FormBackgroundViewModel viewModel, FormFieldViewModel fieldViewModel, boolean enabled, GxFormField field, ComposableLambda content) {
        this.kind = 2;
        this.viewModel = viewModel;
        this.label = fieldViewModel;
        this.enabled = enabled;
        this.field = field;
        this.state = content;
    }

    /**
     * Kind 1 is a selection list; onSelect goes into viewModel and modifier into state, which is
     * where the case 1 branch reads them back.
     */
    public FormFieldComposeLambda(boolean enabled, List values, GxPossibleValue selected, Function1 onSelect, Modifier modifier, int changed) {
        this.kind = 1;
        this.enabled = enabled;
        this.field = values;
        this.label = selected;
        this.viewModel = onSelect;
        this.state = modifier;
    }

    /**
     * Kind 4 is the unlock dialog; fragment and activity are kept so that invoke can build its
     * remembered callbacks from them.
     */
    public FormFieldComposeLambda(SecureFragment fragment, androidx.fragment.app.FragmentActivity activity, String title, String message, boolean enabled) {
        this.kind = 4;
        this.field = fragment;
        this.viewModel = activity;
        this.label = title;
        this.state = message;
        this.enabled = enabled;
    }

    /**
     * Kind 3 is a form image; value goes into viewModel and client into state, so any change here
     * must be matched by the casts in case 3.
     */
    public FormFieldComposeLambda(String label, GxFormField field, String value, boolean enabled, GxSessionClient client, int changed) {
        this.kind = 3;
        this.label = label;
        this.field = field;
        this.viewModel = value;
        this.enabled = enabled;
        this.state = client;
    }

    /**
     * Any kind outside 0 to 3 falls to the default branch, and only kind 4 reaches it through the
     * constructors. Each branch casts the fields to the types its own constructor stored, so a
     * mismatched kind throws ClassCastException.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                GxFormField rowField = (GxFormField) this.field;
                String rowLabel = (String) this.label;
                FormBackgroundViewModel rowViewModel = (FormBackgroundViewModel) this.viewModel;
                State visibleState = (State) this.state;
                Composer rowComposer = (Composer) composerArg;
                int rowChanged = (Integer) changedArg;
                // With flags 2, the low two bits equal 2, so the first argument is false and the
                // composer decides whether to skip; with flags 0 or 1 it is true and the row is
                // rendered.
                if (rowComposer.shouldExecute((rowChanged & 3) != 2, rowChanged & 1)) {
                    // getValue is cast to Boolean and unboxed, so the state must hold a non-null
                    // Boolean.
                    FormUi.renderFieldWithLabel((Boolean) visibleState.getValue(), rowField, rowLabel, this.enabled, rowViewModel, rowComposer, 0);
                } else {
                    // Skipping leaves the row emitted on the last pass in place without reading
                    // visibleState again.
                    rowComposer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 1:
                List values = (List) field;
                GxPossibleValue selected = (GxPossibleValue) label;
                Function1 onSelect = (Function1) viewModel;
                Modifier listModifier = (Modifier) this.state;
                Composer listComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The incoming flags are only cast and null-checked; the flags passed to render
                // are computed from the constant 1.
                int listChangedFlags = u2.b_2.w(1);
                FormFieldRenderer.render(this.enabled, values, selected, onSelect, listModifier, listComposer, listChangedFlags);
                return Unit.INSTANCE;
            case 2:
                FormBackgroundViewModel actionsViewModel = (FormBackgroundViewModel) viewModel;
                FormFieldViewModel fieldViewModel = (FormFieldViewModel) label;
                GxFormField actionField = (GxFormField) field;
                ComposableLambda content = (ComposableLambda) this.state;
                Composer actionComposer = (Composer) composerArg;
                int actionChanged = (Integer) changedArg;
                if (actionComposer.shouldExecute((actionChanged & 3) != 2, actionChanged & 1)) {
                    Modifier themedModifier = AppTheme.themedModifier(Modifier.Companion, actionComposer);
                    androidx.compose.runtime.ProvidableCompositionLocal colorLocal = ColorSchemeKt.getLocalColorScheme();
                    // Both colors are read from the same ColorScheme through the LocalColorScheme
                    // composition local. They are handed to renderLabeledActionRow together with
                    // the themed modifier and the content lambda.
                    long firstColor = ColorSchemeFields.y((ColorScheme) actionComposer.consume(colorLocal));
                    long secondColor = ColorSchemeFields.w((ColorScheme) actionComposer.consume(colorLocal));
                    FormFieldComposables.renderLabeledActionRow(actionsViewModel, fieldViewModel, this.enabled, actionField, themedModifier, firstColor, secondColor, content, actionComposer, 0);
                } else {
                    actionComposer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 3:
                String imageLabel = (String) label;
                GxFormField imageField = (GxFormField) field;
                String imageValue = (String) viewModel;
                GxSessionClient client = (GxSessionClient) this.state;
                // The image always uses fill-width scaling and a plain Modifier.Companion. As in
                // kind 1, its flags come from the constant 1 rather than from changedArg.
                ContentScale scale = ContentScale.Companion.getFillWidth();
                Composer imageComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int imageChangedFlags = u2.b_2.w(1);
                FormFieldComposables.showFormImage(imageLabel, imageField, imageValue, this.enabled, client, scale, Modifier.Companion, imageComposer, imageChangedFlags);
                return Unit.INSTANCE;
            default:
                SecureFragment fragment = (SecureFragment) field;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) viewModel;
                String title = (String) label;
                String message = (String) this.state;
                Composer dialogComposer = (Composer) composerArg;
                int dialogChanged = (Integer) changedArg;
                if (dialogComposer.shouldExecute((dialogChanged & 3) != 2, dialogChanged & 1)) {
                    // The first remembered slot holds the BiometricUnlock callback. It is rebuilt
                    // when fragment or activity is a different instance than on the last pass.
                    boolean fragmentChanged = dialogComposer.changedInstance(fragment);
                    boolean activityChanged = dialogComposer.changedInstance(activity);
                    Object remembered = dialogComposer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The non-short-circuit | means both i calls run on every pass. A new
                    // BiometricUnlock is built only when one returns true or the slot holds
                    // Composer.Empty; otherwise the stored object is reused and must be a Function1.
                    if (fragmentChanged | activityChanged || remembered == empty) {
                        remembered = new BiometricUnlock(fragment, activity);
                        dialogComposer.updateRememberedValue(remembered);
                    }

                    Function1 callback = (Function1) remembered;
                    Function1 onConfirm;
                    // When enabled is false, the dialog gets a null confirm callback, though the
                    // BiometricUnlock above is still created or kept in its slot.
                    if (this.enabled) {
                        onConfirm = callback;
                    } else {
                        onConfirm = null;
                    }

                    Modifier fill = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                    // The second remembered slot holds the dismiss callback built from activity
                    // and fragment. It must stay after the first one, because each rememberedValue
                    // call reads the next slot in order; swapping them would hand each block the
                    // other's object.
                    boolean dependenciesChanged = dialogComposer.changedInstance(activity) | dialogComposer.changedInstance(fragment);
                    Object rememberedDismiss = dialogComposer.rememberedValue();
                    if (dependenciesChanged || rememberedDismiss == empty) {
                        rememberedDismiss = new io.ktor.network.tls.b_2(28, activity, fragment);
                        dialogComposer.updateRememberedValue(rememberedDismiss);
                    }

                    // The dialog is given a modifier that fills all of the available size.
                    UnlockDialogKt.UnlockDialog(title, message, fill, onConfirm, (Function1) rememberedDismiss, dialogComposer, 3078);
                } else {
                    dialogComposer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
        }
    }
}
