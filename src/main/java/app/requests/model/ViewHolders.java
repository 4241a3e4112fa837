/*
 * Recovers the UserRequestItem stored as the tag of a binding's root RelativeLayout.
 */
package app.requests.model;

import android.widget.RelativeLayout;

import app.bindings.ScanSession;

public abstract class ViewHolders {
    public static UserRequestItem getViewHolder(ScanSession binding) {
        RelativeLayout root = binding.getRoot();
        Object tag = root.getTag();
        // instanceof also rejects a null tag, so an untagged or otherwise tagged root yields null
        // instead of throwing.
        if (tag instanceof UserRequestItem) {
            return (UserRequestItem) tag;
        }
        return null;
    }
}
