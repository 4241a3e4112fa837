/*
 * Wraps one of two deferred actions in a no-argument callback, and the constructor used decides
 * which. The (boolean, Function0) constructor sets variant 0, which runs the wrapped callback only
 * when hidden is false. The (HostFragmentActivity, boolean) constructor sets variant 1, which
 * shows or hides the activity's bottom navigation. If reading that view throws
 * UninitializedPropertyAccessException, the catch block takes over. Both paths return
 * Unit.INSTANCE, so callers get no result.
 */
package app.form3;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telrotec.mobile.ui.LoginActivity;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.InvoiceUtils;
import app.util2.ObjectNames;

import ru.sellenex.android.app.ui.HostFragmentActivity;

public final class ActivityVisibilityLambda implements Function0 {

    /**
     * Selects the branch in invoke. Only 0 and 1 are ever set, and every value other than 0 takes
     * the activity branch.
     */
    public final int variant;

    /**
     * Holds a Function0 when variant is 0 and a HostFragmentActivity otherwise, and invoke casts
     * it to match.
     */
    public final Object target;

    public final boolean hidden;

    public ActivityVisibilityLambda(HostFragmentActivity hostFragmentActivity, boolean hidden) {
        this.variant = 1;
        this.target = hostFragmentActivity;
        this.hidden = hidden;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        boolean hidden = this.hidden;
        Object target = this.target;
        switch (variant) {
            case 0: {
                Function0 function = (Function0) target;
                if (!hidden) {
                    function.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                HostFragmentActivity hostFragmentActivity = (HostFragmentActivity) target;
                try {
                    View bottomNavigation = hostFragmentActivity.getBottomNavigation();
                    // A null bottom navigation is skipped without error, so nothing changes for
                    // that activity.
                    if (bottomNavigation != null) {
                        bottomNavigation.setVisibility(hidden ? 8 : 0);
                    }
                } catch (UninitializedPropertyAccessException e) {
                    // Restart at the login screen when the activity was not set up
                    Log.e(ObjectNames.tag(hostFragmentActivity), InvoiceUtils.rootMessage(e), e);
                    // The intent is built on, and started from, the application context rather
                    // than the activity itself.
                    Intent intent = new Intent(hostFragmentActivity.getApplicationContext(), LoginActivity.class);
                    intent.addFlags(268468224);
                    hostFragmentActivity.getApplicationContext().startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ActivityVisibilityLambda(boolean hidden, Function0 function0) {
        this.variant = 0;
        this.hidden = hidden;
        this.target = function0;
    }
}
