/*
 * Supplies the repository's service on demand; both kind values return getService(), so kind does
 * not change the result.
 */
package meters;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    public final CounterRepository holder;
    public final int kind;

    public DefaultValueSupplier(CounterRepository counterRepository, int kind) {
        this.kind = kind;
        this.holder = counterRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The service is fetched on each call and not cached here.
                return this.holder.getService();
            default:
                return this.holder.getService();
        }
    }
}
