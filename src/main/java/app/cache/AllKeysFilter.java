/*
 * Stateless KeyFilter singleton; every instance equals every other, all share one fixed hash code,
 * and each prints as AllKeys.
 */
package app.cache;

public final class AllKeysFilter implements KeyFilter {
    public static final AllKeysFilter INSTANCE = new AllKeysFilter();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof AllKeysFilter);
    }

    @Override
    public final int hashCode() {
        return 706698881;
    }

    @Override
    public final String toString() {
        return "AllKeys";
    }
}
