/*
 * Builds two lookup tables that map an enum constant's ordinal to a small case number, for switch
 * statements over GxActionStyle and GxActionType. Each table is sized from the enum's values()
 * when the class initialises. It is filled slot by slot and then published to a static final
 * field, so the mapping is fixed once the class loads.
 */
package app.form3;

import ru.sellenex.api.form.GxActionStyle;
import ru.sellenex.api.form.GxActionType;

public abstract class ActionSwitchMaps {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionStyle;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionType;

    static {
        int[] styleMap = new int[GxActionStyle.values().length];
        // Each assignment has its own try, so a constant missing at runtime raises
        // NoSuchFieldError only for that slot; the slot stays 0 while the other slots are still
        // filled.
        try {
            styleMap[GxActionStyle.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleMap[GxActionStyle.SIMPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxActionStyle = styleMap;
        int[] typeMap = new int[GxActionType.values().length];
        try {
            typeMap[GxActionType.LOGIN_BY_YANDEX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.NAME_BY_GOSGSLUGI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.LOGOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.LOGIN_BY_PASSWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.PALETTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.SIMPLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.DESTRUCTIVE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[GxActionType.PAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxActionType = typeMap;
    }
}
