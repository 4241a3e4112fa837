package app.painter;

import app.toast.SwitchSupplier;
import u2.s2_2;

public abstract class FallbackIterator {
    public static final s2_2 KEY;

    static {
        // Uses 14, where ActionKind uses 15, so the two keys get separate suppliers.
        SwitchSupplier switchSupplier = new SwitchSupplier(14);
        KEY = new s2_2(switchSupplier);
    }
}
