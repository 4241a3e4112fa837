package androidx.databinding;

/** Stand-in for the data-binding runtime's listener told when a two-way bound view's value changed. */
public interface InverseBindingListener {
    void onChange();
}
