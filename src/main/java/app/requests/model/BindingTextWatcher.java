/*
 * Routes TextWatcher callbacks by mode. With mode 0 the target is a RequestFooterView that gets
 * the text after each edit completes. With any other mode the target is an InverseBindingListener
 * that is told of each change as it happens, so two-way data binding can read the new value back.
 * Both fields are fixed at construction, so one instance serves one role.
 */
package app.requests.model;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public final class BindingTextWatcher implements TextWatcher {
    /**
     * Also fixes the type target must have, since each callback casts target unchecked and a
     * mismatch throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public BindingTextWatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    private final void afterEdit(Editable s) {
    }

    private final void beforeEdit(int start, int count, int after, CharSequence s) {
    }

    private final void onChangedIndex(int start, int before, int count, CharSequence s) {
    }

    private final void onEdit(int start, int before, int count, CharSequence s) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                RequestFooterView.handleTextChanged((RequestFooterView) this.target, s);
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No mode reacts before a change, so the switch has no cases.
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // A null target passes this cast, and the check below then skips the notification.
                InverseBindingListener listener = (InverseBindingListener) this.target;
                if (listener != null) {
                    listener.onChange();
                    return;
                }
                return;
        }
    }
}
