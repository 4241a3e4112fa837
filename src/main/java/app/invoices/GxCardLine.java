/*
 * Common contract for card lines, with a Companion singleton supplying the serializer.
 */
package app.invoices;

import java.util.List;

public interface GxCardLine {
    public static final GxCardLineCompanion Companion = GxCardLineCompanion.instance;

    public String title();

    public String code();

    public List<GxCardAction> lines();

    public boolean enabled();
}
