/*
 * Holds a table indexed by RStatusCodeEnum ordinal that gives NORMAL case 1, ERROR case 2 and
 * ACCEPT case 3, for switching over that enum.
 */
package app.requests.model;

import ru.sellenex.kmp.rpc.urequest.RStatusCodeEnum;

public abstract class RStatusCodeSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$kmp$rpc$urequest$RStatusCodeEnum;

    static {
        // Sized from values(), so a constant other than these three keeps 0; a NoSuchFieldError
        // below likewise leaves a slot 0 rather than failing.
        int[] iArr = new int[RStatusCodeEnum.values().length];
        try {
            iArr[RStatusCodeEnum.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RStatusCodeEnum.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RStatusCodeEnum.ACCEPT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$sellenex$kmp$rpc$urequest$RStatusCodeEnum = iArr;
    }
}
