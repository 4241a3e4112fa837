/*
 * Packs one of several composable calls into a single two-argument function object so it can be
 * invoked later with a Composer and an Integer. Up to four captured values sit in the slots first
 * to fourth, and kind decides which composable runs and how the slots are cast to its parameters,
 * so a slot's type depends entirely on kind. The typed constructors fix kind together with a
 * matching slot layout, while the general ones accept any kind and leave it to the caller to store
 * values the chosen case can cast. Every call returns Unit.
 */
package app.ui2;

import android.graphics.Bitmap;

import abonent.payment.ConsumResult;

import app.form2.FormBackgroundViewModel;
import app.form2.FormUi;
import app.form3.ColorPaletteKt;
import app.form3.FormFieldComposables;
import app.meter.MeterScreen;
import app.runtime.GxSessionClient;
import app.ui.components.FormComposables;
import app.ui.components.TextComponents;
import app.util2.MarkdownViews;

import form.layout.LayoutNode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import markdown.MarkdownOption;

import r4.m0_2;

import ru.sellenex.api.form.GxFormContainer;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.app.api.messages.GxMessage;
import ru.sellenex.app.api.messages.IAsyncGxMessages;

public final class DispatchLambda2 implements Function2 {
    /**
     * Kinds 0 to 9 have their own case; 10, set by the constructor taking a Modifier, path, result
     * and bitmap, and any other value run the default case.
     */
    public final int kind;
    /**
     * Captured integer passed on to the composable; most cases set its low bit and pass the result
     * through u2.b_2.w.
     */
    public final int flags;
    /**
     * Slots hold values of different types per kind; a value of the wrong type surfaces only as a
     * ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: kind and all four slots are taken as given, with no check that they
     * match what the selected case casts.
     */
    public DispatchLambda2(int flags, int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    // Recomposes the composable selected by kind with the captured arguments.
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                GxMessage message = (GxMessage) this.first;
                IAsyncGxMessages messages = (IAsyncGxMessages) this.second;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                Function0 action = (Function0) this.fourth;
                // Each case casts the second argument to Integer only as a check: a non-Integer
                // throws ClassCastException, null throws NullPointerException, and the value is
                // otherwise ignored in favour of the captured flags.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                PollMessageViews.messageItem(message, messages, modifier, action, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.internal.ComposableLambda lambda = (androidx.compose.runtime.internal.ComposableLambda) this.first;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Unlike most cases, the low bit is set after u2.b_2.w is applied to flags, not
                // before.
                int changed = u2.b_2.w(flags) | 1;
                // The stored lambda receives slots second, third and fourth as its three
                // arguments, in that order, followed by the composer and the computed value.
                lambda.invoke(this.second, this.third, this.fourth, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.first;
                String label = (String) this.second;
                FormComposables styles = (FormComposables) this.fourth;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                TextComponents.StyledText(text, label, styles, modifier, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                String text = (String) this.first;
                LayoutNode node = (LayoutNode) this.second;
                m0_2 style = (m0_2) this.third;
                MarkdownOption option = (MarkdownOption) this.fourth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Here u2.b_2.w is applied to the constant 1, and flags goes through unchanged as
                // a separate final argument.
                MarkdownViews.RenderNodeContent(text, node, style, option, composer, u2.b_2.w(1), flags);
                return Unit.INSTANCE;
            }
            case 4: {
                FormBackgroundViewModel viewModel = (FormBackgroundViewModel) this.first;
                GxFormContainer container = (GxFormContainer) this.second;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.fourth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                FormUi.renderLineContainer(viewModel, container, modifier, content, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                String title = (String) this.first;
                FormBackgroundViewModel viewModel = (FormBackgroundViewModel) this.second;
                String message = (String) this.third;
                Function0 onDismiss = (Function0) this.fourth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                FormUi.renderDismissibleDialog(title, viewModel, message, onDismiss, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                // Kind 6 and the default case read their Modifier from third but pass it as the
                // first argument of the composable.
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                GxFormField field = (GxFormField) this.first;
                Function0 onClick = (Function0) this.fourth;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.second;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                ColorPaletteKt.ColorPaletteField(modifier, field, onClick, content, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                FormBackgroundViewModel viewModel = (FormBackgroundViewModel) this.second;
                GxFormField field = (GxFormField) this.fourth;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = u2.b_2.w(flags | 1);
                // The first slot is passed on without a cast, so any object type is accepted here.
                FormFieldComposables.FieldSpacing(this.first, viewModel, field, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 8: {
                FormBackgroundViewModel viewModel = (FormBackgroundViewModel) this.first;
                String text = (String) this.second;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.fourth;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                FormFieldComposables.renderValueState(viewModel, text, content, modifier, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                GxSessionClient client = (GxSessionClient) this.first;
                List items = (List) this.second;
                Function1 onSelect = (Function1) this.third;
                Function1 onRemove = (Function1) this.fourth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                FormFieldComposables.showUploadedFiles(client, items, onSelect, onRemove, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
            // Reached for kind 10 and for any kind that has no case, so an unknown kind still
            // casts the slots as path, result, Modifier and bitmap.
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.third;
                String path = (String) this.first;
                ConsumResult result = (ConsumResult) this.second;
                Bitmap bitmap = (Bitmap) this.fourth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).getClass();
                MeterScreen.maskedImage(modifier, path, result, bitmap, composer, u2.b_2.w(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 10, which only the default case handles, placing the path, result and bitmap in
     * first, second and fourth and the modifier in third.
     */
    public DispatchLambda2(androidx.compose.ui.Modifier modifier, String path, ConsumResult result, Bitmap bitmap, int flags) {
        this.kind = 10;
        this.third = modifier;
        this.first = path;
        this.second = result;
        this.fourth = bitmap;
        this.flags = flags;
    }

    /**
     * Sets kind 6 with the field in first and the content lambda in second, the slots case 6
     * reads, even though content comes last in the parameter list.
     */
    public DispatchLambda2(androidx.compose.ui.Modifier modifier, GxFormField field, Function0 onClick, androidx.compose.runtime.internal.ComposableLambda content, int flags) {
        this.kind = 6;
        this.third = modifier;
        this.first = field;
        this.fourth = onClick;
        this.second = content;
        this.flags = flags;
    }

    /**
     * The parameter order is first, second, fourth, third, which differs from the slot order.
     * third must be an androidx.compose.ui.Modifier, so only kinds that read a modifier there fit.
     */
    public DispatchLambda2(Object first, Object second, Object fourth, androidx.compose.ui.Modifier third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Sets kind 3; the fifth parameter is ignored and only the sixth becomes flags.
     */
    public DispatchLambda2(String first, LayoutNode second, m0_2 third, MarkdownOption fourth, int unused, int flags) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Sets kind 9, storing the client, item list and the two callbacks in slot order, matching
     * what case 9 reads.
     */
    public DispatchLambda2(GxSessionClient client, List items, Function1 onSelect, Function1 onRemove, int flags) {
        this.kind = 9;
        this.first = client;
        this.second = items;
        this.third = onSelect;
        this.fourth = onRemove;
        this.flags = flags;
    }
}
