/*
 * Zero-argument action that updates one captured MutableState, with classId choosing the update.
 * The options are flipping a Boolean, clearing to false, null or an empty string, setting a form
 * flag, storing a GxResult value, or shifting a Double. Each branch casts the current value
 * without checking, so the state's value type must match its branch. Case 15 reads instead of
 * writing, and it returns a new f_2 rather than Unit.
 */
package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.form3.FormFieldComposables;

import app.runtime.GxResult;

import androidx.compose.runtime.MutableState;

import d5.f_2;

public final class StateToggleAction implements Function0 {
    public final int classId;
    public final MutableState state;

    public StateToggleAction(MutableState state, int i) {
        this.classId = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0, 4 and 5 share the toggle logic, and cases 1, 2, 3 and 8 all write false. Any
        // classId above 16 falls through to the default and stores an empty string.
        switch (this.classId) {
            case 0: {
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 1:
            case 2:
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
            case 5: {
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 6:
                FormFieldComposables.setFlag(this.state, true);
                return Unit.INSTANCE;
            case 7:
                FormFieldComposables.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                GxResult.Initial emptyStateImpl = new GxResult.Initial();
                this.state.setValue(emptyStateImpl);
                return Unit.INSTANCE;
            case 11: {
                MutableState mutableState = this.state;
                // The arithmetic branches accept any Number but always store a Double; for
                // example, an Integer 2 becomes about 2.07 here.
                mutableState.setValue(Double.valueOf(((Number) mutableState.getValue()).doubleValue() + 0.07d));
                return Unit.INSTANCE;
            }
            case 12: {
                MutableState mutableState = this.state;
                mutableState.setValue(Double.valueOf(((Number) mutableState.getValue()).doubleValue() + 1.0d));
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState mutableState = this.state;
                mutableState.setValue(Double.valueOf(((Number) mutableState.getValue()).doubleValue() - 0.12d));
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState mutableState = this.state;
                // Negation flips the sign, so 0.0 becomes -0.0 as a Double.
                mutableState.setValue(Double.valueOf(-((Number) mutableState.getValue()).doubleValue()));
                return Unit.INSTANCE;
            }
            case 15:
                // The stored f_2 is left as it is; only its c value is copied into the returned
                // object.
                return new f_2(((f_2) this.state.getValue()).c);
            case 16:
                GxResult.Success success = new GxResult.Success(Boolean.TRUE);
                this.state.setValue(success);
                return Unit.INSTANCE;
            default:
                this.state.setValue("");
                return Unit.INSTANCE;
        }
    }
}
