package runtime;

/** updateChangedFlags under the name some lowered code uses. */
public final class Composables {
    private Composables() {}

    public static int updateChangedFlags(int flags) {
        return RuntimeHelpers.updateChangedFlags(flags);
    }
}
