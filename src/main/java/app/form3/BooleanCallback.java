/*
 * Invoking it forwards a fixed Boolean, chosen by index, to $onChange.
 */
package app.form3;

import io.ktor.http.parsing.ParserDslKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function0 {
    public final int index;

    public final Function1 $onChange;

    public BooleanCallback(int index, Function1 $onChange) {
        this.index = index;
        this.$onChange = $onChange;
    }

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Indexes 0 and 1 both send false, and 2 and 3 both send true. Any other index hands
        // $onChange to ParserDslKt.a and returns that call's result instead of Unit.
        switch(this.index) {
            case 0: {
                this.$onChange.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.$onChange.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.$onChange.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.$onChange.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                return ParserDslKt.a(this.$onChange);
            }
        }
    }
}
