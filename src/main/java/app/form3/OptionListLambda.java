/*
 * When invoked with a composer and an Integer, draws one entry per string in options. The entry
 * whose position equals selectedIndex's current value is marked selected. Each entry gets a
 * ClearValueLambda built from enabledState, readOnly, viewModel and the option, which is passed
 * with the selected flag and a LabelContent to q2.p9_2.a. Variant 0 builds ClearValueLambda
 * variant 1 and LabelContent(option, 8), while other variants use 0 and 7. When composer.N returns
 * false, the list is not walked and composer.Q is called instead.
 */
package app.form3;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.card.LabelContent;
import app.form2.FormFieldViewModel;

public final class OptionListLambda implements Function2 {

    /**
     * 0 takes the first branch of invoke and any other value takes the second. The branches differ
     * only in the LabelContent number, the key passed to c3.x_2.d and the ClearValueLambda
     * variant.
     */
    public final int variant;

    public final List options;

    public final u2.r2_2 enabledState;

    public final boolean readOnly;

    public final FormFieldViewModel viewModel;

    /**
     * Read once per entry inside the loop, so each comparison uses the value current at that
     * point.
     */
    public final u2.a1_2 selectedIndex;

    public OptionListLambda(List options, u2.a1_2 enabledState, boolean readOnly, FormFieldViewModel viewModel, u2.a1_2 selectedIndex, int variant) {
        this.variant = variant;
        this.options = options;
        this.enabledState = enabledState;
        this.readOnly = readOnly;
        this.viewModel = viewModel;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        u2.r_2 composer = (u2.r_2) obj;
        switch (variant) {
            case 0: {
                int intValue = (Integer) obj2;
                // Passes the low bit of the Integer and whether its two low bits differ from 2.
                // For example, 3 gives 1 and true, and 2 gives 0 and false.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    Iterator it = this.options.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int i2 = i + 1;
                        // i turns negative only after int overflow, which throwIndexOverflow
                        // reports as an exception instead of letting positions wrap.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        // Each element must be a String; any other type fails the cast.
                        String option = (String) next;
                        // For example, with options A, B, C and a selectedIndex of 1, only B is
                        // drawn selected. A value outside 0 to 2 selects none.
                        boolean selected = i == ((Number) this.selectedIndex.getValue()).intValue();
                        u2.r2_2 enabledState = this.enabledState;
                        boolean changedState = composer.g(enabledState);
                        boolean readOnly = this.readOnly;
                        boolean changedReadOnly = changedState | composer.h(readOnly);
                        FormFieldViewModel viewModel = this.viewModel;
                        // The non-short-circuit | makes all four checks run for every entry,
                        // whatever the earlier ones return.
                        boolean invalid = changedReadOnly | composer.i(viewModel) | composer.g(option);
                        Object onClick = composer.K();
                        // The listener captures enabledState, readOnly, viewModel and option. It
                        // is rebuilt when any check reports a change or the stored value equals
                        // Composer.Empty; otherwise a reused listener would keep the old captured
                        // values.
                        if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            onClick = new ClearValueLambda(readOnly, viewModel, option, enabledState, 1);
                            composer.h0(onClick);
                        }
                        q2.p9_2.a(selected, (Function0) onClick, null, false, 0L, 0L, c3.x_2.d(-1006150747, new LabelContent(option, 8), composer),
                                composer, 12582912);
                        i = i2;
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                int intValue2 = (Integer) obj2;
                if (composer.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    Iterator it2 = this.options.iterator();
                    int i6 = 0;
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        int i7 = i6 + 1;
                        if (i6 < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        String option2 = (String) next2;
                        boolean selected2 = i6 == ((Number) this.selectedIndex.getValue()).intValue();
                        u2.r2_2 enabledState2 = this.enabledState;
                        boolean changedState2 = composer.g(enabledState2);
                        boolean readOnly2 = this.readOnly;
                        boolean changedReadOnly2 = changedState2 | composer.h(readOnly2);
                        FormFieldViewModel viewModel2 = this.viewModel;
                        boolean invalid2 = changedReadOnly2 | composer.i(viewModel2) | composer.g(option2);
                        Object onClick2 = composer.K();
                        // Same rebuild rule as the first branch, but the listener built here uses
                        // ClearValueLambda variant 0.
                        if (invalid2 || onClick2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            onClick2 = new ClearValueLambda(readOnly2, viewModel2, option2, enabledState2, 0);
                            composer.h0(onClick2);
                        }
                        q2.p9_2.a(selected2, (Function0) onClick2, null, false, 0L, 0L, c3.x_2.d(525600836, new LabelContent(option2, 7), composer),
                                composer, 12582912);
                        i6 = i7;
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
