/*
 * Holds a table indexed by RAttachmentTypeEnum ordinal that gives IMAGE case 1 and DOCUMENT case
 * 2, for switching over that enum.
 */
package app.requests.model;

import ru.sellenex.kmp.rpc.urequest.RAttachmentTypeEnum;

public abstract class RAttachmentTypeSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$kmp$rpc$urequest$RAttachmentTypeEnum;

    static {
        int[] iArr = new int[RAttachmentTypeEnum.values().length];
        // A NoSuchFieldError means the constant is absent at run time, so its slot is skipped and
        // keeps 0, which matches no case.
        try {
            iArr[RAttachmentTypeEnum.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RAttachmentTypeEnum.DOCUMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$sellenex$kmp$rpc$urequest$RAttachmentTypeEnum = iArr;
    }
}
