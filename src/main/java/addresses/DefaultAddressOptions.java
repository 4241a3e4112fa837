/*
 * Holds a fixed two-entry list of address choices, each a GxPossibleValue built from a generated
 * id and two escaped labels, and also exposes the first entry as a ready default.
 */
package addresses;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.util2.LayoutMetricsKt;

import ru.sellenex.api.form.GxPossibleValue;

public abstract class DefaultAddressOptions {
    /**
     * Each id comes from one randomId call made during class initialization, and the entry keeps
     * that id afterwards.
     */
    public static final List<GxPossibleValue> addressOptionList = CollectionsKt.listOf(
            new GxPossibleValue(LayoutMetricsKt.randomId(), "\u0443\u043b \u041f\u0440\u0438\u043c\u0435\u0440\u043d\u0430\u044f, \u0434\u043e\u043c 1, \u043a\u0432 10", "\u041f\u0440\u0438\u043c\u0435\u0440\u0441\u043a"),
            new GxPossibleValue(LayoutMetricsKt.randomId(), "\u0443\u043b \u0422\u0435\u0441\u0442\u043e\u0432\u0430\u044f, \u0434\u043e\u043c 2, \u043a\u0432 20", "\u0422\u0435\u0441\u0442\u043e\u0432\u0441\u043a")
    );
    /**
     * Index 0 always exists because the list above has two entries, and static initializers run in
     * textual order, so the list is already built when this field is set.
     */
    public static final GxPossibleValue firstAddressOption = (GxPossibleValue) addressOptionList.get(0);
}
