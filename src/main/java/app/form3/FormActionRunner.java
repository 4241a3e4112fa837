/*
 * Opens a selection UI for one form field through the host's FieldActions, then marks a shared
 * state holder as shown. Variant 0 opens a chooser fed with the field's possible values; every
 * other variant opens a picker without them. In both cases two FieldUpdateBlock callbacks over the
 * same editor and field are handed to the action. The holder is set only after the open call
 * returns.
 */
package app.form3;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import composition.MutableValueHolder;
import editor.FieldEditor;
import screen.FieldActions;
import screen.FieldHost;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;

public final class FormActionRunner implements Function0 {
    public final int variant;
    public final FieldHost host;
    public final Context context;
    public final GxForm form;
    public final GxFormField field;
    public final FieldEditor editor;
    public final MutableValueHolder $state;

    public FormActionRunner(FieldHost host, Context context, GxForm form, GxFormField field, FieldEditor editor, MutableValueHolder mutableState, int variant) {
        this.variant = variant;
        this.host = host;
        this.context = context;
        this.form = form;
        this.field = field;
        this.editor = editor;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    FieldActions actions = host.actions();
                    GxFormField field = this.field;
                    String id = field.getId();
                    List<String> possibleValues = field.getPossibleValues();
                    FieldEditor editor = this.editor;
                    // The last constructor argument picks which FieldUpdateBlock behaviour runs:
                    // the chooser pair uses 0 and 1, and the picker pair below uses 4 and 5. Both
                    // pairs pass null as the third argument.
                    FieldUpdateBlock firstCallback = new FieldUpdateBlock(editor, field, null, 0);
                    FieldUpdateBlock secondCallback = new FieldUpdateBlock(editor, field, null, 1);
                    actions.openChooser(context, form, id, possibleValues, firstCallback, secondCallback);
                    // Runs after openChooser returns, so if that call throws, the holder is left
                    // unchanged.
                    FormFieldComposables.setShown(this.$state, true);
                    return Unit.INSTANCE;
                }
            default:
                {
                    FieldActions actions = host.actions();
                    GxFormField field = this.field;
                    String id = field.getId();
                    FieldEditor editor = this.editor;
                    FieldUpdateBlock firstCallback = new FieldUpdateBlock(editor, field, null, 4);
                    FieldUpdateBlock secondCallback = new FieldUpdateBlock(editor, field, null, 5);
                    actions.openPicker(context, form, id, firstCallback, secondCallback);
                    FormFieldComposables.setShown(this.$state, true);
                    return Unit.INSTANCE;
                }
        }
    }
}
