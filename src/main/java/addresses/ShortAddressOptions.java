/*
 * Holds a fixed two-entry list of shorter address choices, each a GxPossibleValue with a generated
 * id and two escaped labels, and exposes the first entry as a default.
 */
package addresses;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.util2.LayoutMetricsKt;

import ru.sellenex.api.form.GxPossibleValue;

public abstract class ShortAddressOptions {
    /**
     * The raw List type means callers must cast elements; both elements are GxPossibleValue
     * objects, and each gets its id from one randomId call during class initialization.
     */
    public static final List shortAddressOptionList = CollectionsKt.listOf(new GxPossibleValue[]{
            new GxPossibleValue(LayoutMetricsKt.randomId(), "\u0443\u043b \u041f\u0440\u0438\u043c\u0435\u0440\u043d\u0430\u044f, 1, 10", "\u0433. \u041f\u0440\u0438\u043c\u0435\u0440\u0441\u043a"),
            new GxPossibleValue(LayoutMetricsKt.randomId(), "\u0443\u043b \u0422\u0435\u0441\u0442\u043e\u0432\u0430\u044f, 2, 20", "\u0433. \u0422\u0435\u0441\u0442\u043e\u0432\u0441\u043a")});

    /**
     * Index 0 is always present because the list has two entries, and the list is built first
     * because static fields initialize in textual order.
     */
    public static final GxPossibleValue firstShortAddressOption =
            (GxPossibleValue) shortAddressOptionList.get(0);
}
