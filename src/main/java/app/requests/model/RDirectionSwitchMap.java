/*
 * Holds a table indexed by RDirectionEnum ordinal that gives OUTPUT case 1 and INPUT case 2, for
 * switching over that enum.
 */
package app.requests.model;

import ru.sellenex.kmp.rpc.urequest.RDirectionEnum;

public abstract class RDirectionSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$kmp$rpc$urequest$RDirectionEnum;

    static {
        int[] iArr = new int[RDirectionEnum.values().length];
        // Each store is guarded separately, so a constant missing at run time leaves its slot 0
        // and the other constant is still mapped.
        try {
            iArr[RDirectionEnum.OUTPUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RDirectionEnum.INPUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$sellenex$kmp$rpc$urequest$RDirectionEnum = iArr;
    }
}
