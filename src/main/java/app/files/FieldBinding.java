/*
 * Keeps a TaskContext together with a text field and the layout that wraps it, as a Callback; the
 * constructor only stores the three references, which never change afterwards.
 */
package app.files;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.Callback;
import core.TaskContext;

public final class FieldBinding implements Callback {
    public final TaskContext callback;
    public final TextInputLayout layout;
    public final TextInputEditText input;

    public FieldBinding(TaskContext callback, TextInputEditText input, TextInputLayout layout) {
        this.callback = callback;
        this.input = input;
        this.layout = layout;
    }

}
