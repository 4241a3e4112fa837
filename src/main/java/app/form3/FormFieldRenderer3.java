/*
 * Renders one of three form-screen pieces, chosen by variant, from seven untyped slots whose
 * meaning changes with the variant. Variant 0 casts the slots and forwards them to showFormField.
 * Variant 1 draws the screen for the current load state and, separately, an error banner whenever
 * the error state holds a throwable. Any other variant shows bottom navigation only when it is not
 * hidden, the view model's state is root and enabled is true. Variants 1 and 2 read the changed
 * bits from the second argument and skip their whole group when told to; variant 0 ignores that
 * argument.
 */
package app.form3;

import android.content.Context;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import banner.ErrorBanner;
import blocks.RenderLambda;
import blocks.RenderLambdas;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import content.ContentBlock;
import data.ScreenData;
import datascreen.DataScreen;
import editor.ScopeAction;
import errors.ErrorBlock;
import input.TextInput;
import androidx.compose.ui.Modifier;
import navigation.ContentNavigator;
import app.ui5.GxStateLauncher;
import app.ui5.AppRootScreensKt;
import panel.PanelContent;
import panel.PanelModel;
import screen.BlankState;
import screen.ErrorState;
import screen.FieldHost;
import screen.IdleState;
import screen.LoadState;
import screen.LoadedState;
import app.runtime.AppRequest;
import app.runtime.GxFormViewModel;
import surface.SurfaceBox;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import app.util2.ErrorMessages;

import ru.sellenex.api.form.GxFormField;

public final class FormFieldRenderer3 implements Function2 {
    public final int variant;
    public final Object subject;
    public final boolean enabled;
    public final Object partner;
    /**
     * Holds the GxFormField for variant 0 and the AppRequest controller for the other variants, so
     * each case casts it to a different type.
     */
    public final Object source;
    public final Object extra;
    public final Object options;
    public final Object tracked;

    /**
     * Used for variants 1 and 2. The controller is stored in source, and both cases read it back
     * as an AppRequest.
     */
    public FormFieldRenderer3(Object subject, boolean enabled, Object partner, AppRequest controller, Object extra, Object options, MutableState tracked, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.enabled = enabled;
        this.partner = partner;
        this.source = controller;
        this.extra = extra;
        this.options = options;
        this.tracked = tracked;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    String label = (String) this.subject;
                    // The variant 0 constructor stores the field in source and the text in
                    // partner, and this cast order mirrors that.
                    GxFormField field = (GxFormField) source;
                    String text = (String) this.partner;
                    FieldHost host = (FieldHost) this.extra;
                    TextInput input = (TextInput) this.options;
                    Modifier modifier = (Modifier) this.tracked;
                    Composer composer = (Composer) composerArg;
                    // Flags are built from the constant 1, because the changed value given to the
                    // variant 0 constructor is not kept.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    FormFieldComposables.showFormField(label, field, text, enabled, host, input, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState loadState = (MutableState) this.subject;
                    State partnerState = (State) this.partner;
                    AppRequest controller = (AppRequest) source;
                    ContentNavigator navigator = (ContentNavigator) this.extra;
                    PanelModel panelModel = (PanelModel) this.options;
                    State errorState = (State) this.tracked;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // The first argument is false only when the low two bits equal 2: a changedArg
                    // of 2 gives false, while 0, 1 or 3 give true. When rendering is not needed,
                    // the else branch skips to the group end.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Four nested replace groups are opened here and closed innermost first,
                        // one after each state check, so each branch stays in its own group.
                        // Adding or removing a check means keeping these starts and the ends below
                        // paired.
                        composer.startReplaceGroup(-18157482);
                        composer.startReplaceGroup(-18162198);
                        composer.startReplaceGroup(-18166932);
                        composer.startReplaceGroup(-18222460);
                        // The state is read once and tested with separate if statements. Each if
                        // is followed by one endReplaceGroup, whether or not it matched.
                        LoadState value = (LoadState) loadState.getValue();
                        if (value instanceof LoadedState) {
                            ScreenData data = (ScreenData) ((LoadedState) value).data;
                            // The content lambda is remembered under a fixed key and captures the
                            // partner state, controller, navigator and panel model for DataScreen.
                            RenderLambda content = RenderLambdas.remember(461950865, new ContentBlock(11, partnerState, controller, navigator, panelModel), composer);
                            DataScreen.render(data, enabled, content, composer, 3072, 4);
                        }
                        composer.endReplaceGroup();
                        if (value instanceof IdleState) {
                            SurfaceBox.show(null, null, null, PanelContent.idleContent, composer, 3072, 7);
                        }
                        composer.endReplaceGroup();
                        if (value instanceof BlankState) {
                            SurfaceBox.show(null, null, null, PanelContent.blankContent, composer, 3072, 7);
                        }
                        composer.endReplaceGroup();
                        if (value instanceof ErrorState) {
                            Throwable error = ((ErrorState) value).error;
                            // The error content is remembered under its own key and receives both
                            // the controller and the throwable from the error state.
                            SurfaceBox.show(null, null, null, RenderLambdas.remember(-1633000852, new ErrorBlock(17, controller, error), composer), composer, 3072, 7);
                        }
                        composer.endReplaceGroup();
                        // The banner depends only on errorState, so it can appear on top of any
                        // load state, including loaded content.
                        Throwable shownError = (Throwable) errorState.getValue();
                        // Null and non-null errors use different group keys, and both paths share
                        // the endReplaceGroup after the if, which keeps starts and ends balanced.
                        if (shownError == null) {
                            composer.startReplaceGroup(-562688222);
                        } else {
                            composer.startReplaceGroup(-562688221);
                            Object remembered = composer.rememberedValue();
                            Object empty = Composer.Companion.getEmpty();
                            // The coroutine scope is created only while the slot is still empty,
                            // so the same scope survives recomposition.
                            if (remembered == empty) {
                                remembered = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                                composer.updateRememberedValue(remembered);
                            }
                            CoroutineScope scope = (CoroutineScope) remembered;
                            ErrorBanner banner = ErrorBanner.INSTANCE;
                            String message = ErrorMessages.describe(shownError);
                            // The non-short-circuit | makes both changed calls run every time. The
                            // dismiss action is rebuilt when either the scope or the controller
                            // differs, or when nothing is stored yet.
                            boolean changed = composer.changed(scope) | composer.changed(controller);
                            Object onDismiss = composer.rememberedValue();
                            if (changed || onDismiss == empty) {
                                onDismiss = new ScopeAction(scope, controller, 1);
                                composer.updateRememberedValue(onDismiss);
                            }
                            banner.show(message, (Function0) onDismiss, composer, 0);
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    GxFormViewModel screenState = (GxFormViewModel) this.subject;
                    CoroutineScope scope = (CoroutineScope) this.partner;
                    AppRequest controller = (AppRequest) source;
                    List items = (List) this.extra;
                    Map values = (Map) this.options;
                    State hiddenState = (State) this.tracked;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // All three conditions must hold. Otherwise an empty group with a
                        // different key is opened, so the endReplaceGroup below balances either
                        // branch.
                        if (!(Boolean) hiddenState.getValue() && screenState.getGxState().getRoot() && enabled) {
                            composer.startReplaceGroup(-674085033);
                            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                            // The handler is recreated when the scope, the controller or the
                            // context read from the composition local changes, or when the slot is
                            // empty. All three changed calls always run because of |.
                            boolean changed = composer.changed(scope) | composer.changed(controller) | composer.changed(context);
                            Object handler = composer.rememberedValue();
                            if (changed || handler == Composer.Companion.getEmpty()) {
                                handler = new GxStateLauncher(scope, controller, context, 1);
                                composer.updateRememberedValue(handler);
                            }
                            AppRootScreensKt.showBottomNavigation((Function1) handler, controller, items, values, null, composer, 0, 16);
                        } else {
                            composer.startReplaceGroup(-677772886);
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Constructor for variant 0. It places the field in source and the text in partner, and drops
     * changed, so invoke uses fixed flags.
     */
    public FormFieldRenderer3(String subject, GxFormField field, String partner, boolean enabled, FieldHost host, TextInput input, Modifier modifier, int changed) {
        variant = 0;
        this.subject = subject;
        source = field;
        this.partner = partner;
        this.enabled = enabled;
        this.extra = host;
        this.options = input;
        this.tracked = modifier;
    }
}
