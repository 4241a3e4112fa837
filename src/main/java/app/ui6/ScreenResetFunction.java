/*
 * Works on an AuthFragment with two actions chosen by kind. Kind 0 clears the loaded flag and
 * hands a ScheduledTask built on the binding to the shared scheduler. Any other kind presses back
 * on the activity while keepHistory is held true.
 */
package app.ui6;

import activity.BaseActivity;
import camera.ScheduledTask;
import databinding.FileItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import scheduler.SchedulerProvider;

public final class ScreenResetFunction implements Function0
    {
    public final int kind;
    public final AuthFragment owner;

    public ScreenResetFunction(AuthFragment owner, int i)
        {
        this.kind = i;
        this.owner = owner;
        }

        @Override
        public final Object invoke()
            {
            AuthFragment authFragment;
            BaseActivity n;
            switch (this.kind) {
                case 0: {
                    authFragment = this.owner;
                    // Kind 0 acts once per true-to-false change of loaded, so a second call sees
                    // false and returns at once. The flag is cleared even when binding is null,
                    // and in that case no task is scheduled.
                    if (authFragment.loaded) {
                        authFragment.loaded = false;
                        FileItemBinding binding = authFragment.binding;
                        if (binding != null) {
                            // The task captures false and the binding and is passed to the shared
                            // SchedulerProvider instance through scheduleDirect.
                            SchedulerProvider.getInstance().scheduleDirect(new ScheduledTask(false, binding));
                        }
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
            }

            authFragment = this.owner;
            // keepHistory is true only around onBackPressed, so code reached during the back press
            // can read it. It is reset to false afterwards, including when getActivity returns
            // null.
            authFragment.keepHistory = true;
            n = authFragment.getActivity();
            if (n != null) {
                n.onBackPressed();
            }
            authFragment.keepHistory = false;
            return Unit.INSTANCE;
            }
    }
