/*
 * Presses back on the held activity and then has the owning SecureFragment prepare its content for
 * that same activity. The kind field, fixed at construction, selects the variant.
 */
package app.ui6;

import java.util.Date;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityBackFunction implements Function0
    {
    public final int kind;
    public final FragmentActivity activity;
    public final SecureFragment owner;

    public ActivityBackFunction(FragmentActivity activity, SecureFragment owner, int kind)
        {
        this.kind = kind;
        this.activity = activity;
        this.owner = owner;
        }

        @Override
        public final Object invoke() {
            FragmentActivity n;
            // Kind 1 also stamps the shared static SecureFragment.lastLoaded with the current time
            // before going back. Kind 0 and every other kind take the same path without the stamp.
            // In each case the back press runs before prepareContent, and the result is Unit.
            switch (this.kind) {
                case 0: {
                    n = this.activity;
                    n.onBackPressed();
                    this.owner.prepareContent(n);
                    return Unit.INSTANCE;
                }
                case 1: {
                    SecureFragment secureFragment = this.owner;
                    SecureFragment.lastLoaded = new Date();
                    n = this.activity;
                    n.onBackPressed();
                    secureFragment.prepareContent(n);
                    return Unit.INSTANCE;
                }
            }
            n = this.activity;
            n.onBackPressed();
            this.owner.prepareContent(n);
            return Unit.INSTANCE;
        }
}
