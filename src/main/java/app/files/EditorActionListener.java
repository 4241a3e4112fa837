/*
 * Turns the keyboard's search action on a text field into a submission: it hides the keyboard,
 * reads the field's text and hands it to the TaskContext.
 */
package app.files;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.dialog2.UiHelper;

import core.TaskContext;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TaskContext callback;
    public final TextInputEditText input;

    public EditorActionListener(TextInputEditText input, TaskContext callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the search action of the soft keyboard
        if (actionId != 3) {
            // Returning false leaves every other action to the view's default handling.
            return false;
        }

        UiHelper.hideKeyboard(this.input);
        Editable text = this.input.getText();
        String query;
        if (text != null) {
            query = text.toString();
        } else {
            // A missing Editable is passed on as a null query rather than as an empty string.
            query = null;
        }

        this.callback.submit(query, null);
        // Returning true marks the search action as consumed.
        return true;
    }

}
