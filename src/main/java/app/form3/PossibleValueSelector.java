/*
 * Click handler for one GxPossibleValue. When invoked with $enabled false, it reports the choice
 * to $onSelect and replaces the text held in $valueState with the option's name. With $enabled
 * true, it does nothing and returns Unit.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.chart.model.FieldSuggestModel;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;
import app.ui.components.SettingsComponents;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxPossibleValue;

public final class PossibleValueSelector implements Function0 {
    public final boolean $enabled;

    public final FieldSuggestModel $onSelect;

    public final GxFormField $field;

    public final GxPossibleValue $option;

    public final MutableState $valueState;

    public PossibleValueSelector(boolean $enabled, FieldSuggestModel $onSelect, GxFormField $field, GxPossibleValue $option, MutableState $valueState) {
        this.$enabled = $enabled;
        this.$onSelect = $onSelect;
        this.$field = $field;
        this.$option = $option;
        this.$valueState = $valueState;
    }

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The check is negated: only a false $enabled leads to selectOption.
        if(!this.$enabled) {
            PossibleValueSelector.selectOption(this.$onSelect, this.$field, this.$option, this.$valueState);
        }
        return Unit.INSTANCE;
    }

    private static void selectOption(FieldSuggestModel onSelect, GxFormField field, GxPossibleValue option, MutableState valueState) {
        // valueState must hold a TextFieldValue. The old text is read before the state is overwritten,
        // so onTextChanged gets the previous text alongside the new name.
        String text = ((TextFieldValue) valueState.getValue()).getText();
        String name = option.getName();
        // The last argument is always the constant false.
        onSelect.onTextChanged(field, text, name, option, false);
        // The new value comes from a second getName() call, turned into a TextFieldValue by
        // SettingsComponents.toTextValue, and replaces the whole state value.
        valueState.setValue(SettingsComponents.INSTANCE.toTextValue(option.getName()));
    }
}
