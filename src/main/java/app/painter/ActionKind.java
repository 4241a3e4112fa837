package app.painter;

import app.toast.SwitchSupplier;
import u2.s2_2;

public abstract class ActionKind {
    public static final s2_2 KEY;

    static {
        // Uses 15, where FallbackIterator uses 14, so the two keys get separate suppliers.
        SwitchSupplier switchSupplier = new SwitchSupplier(15);
        KEY = new s2_2(switchSupplier);
    }
}
