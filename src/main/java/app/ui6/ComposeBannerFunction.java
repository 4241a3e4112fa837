/*
 * Composable lambda that works in two stages. Kind 0 collects a MutableStateFlow of booleans as
 * Compose state and launches a remembered FormSuspendAction keyed on that boolean. It then wraps
 * themed content around a kind-1 instance of this class. Kind 1 reads the same state and shows
 * either a full-size card with form-field content or a caption. The constructor used fixes kind,
 * and the other fields pass unchanged from the outer instance to the inner one.
 */
package app.ui6;

import app.compose.lambda.ComposeUtils;
import app.form2.FormFieldComposeLambda;
import app.form3.FormSuspendAction;
import app.ui.components.SettingsComponents;
import app.ui4.CardSurface;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import theme.AppThemeConfig;

public final class ComposeBannerFunction implements Function2
    {
    /**
     * Chooses the branch in invoke. The flow-taking constructor sets 0, and the State-taking
     * constructor at the end of the class sets 1.
     */
    public final int kind;
    /**
     * Held as Object because its type depends on kind. invoke casts it to MutableStateFlow for
     * kind 0 and to State otherwise, and the two constructors keep it matched to kind.
     */
    public final Object state;
    public final androidx.fragment.app.FragmentActivity activity;
    public final SecureFragment owner;
    public final String text;
    public final String title;
    public final boolean enabled;
    public final boolean visible;
    public final boolean flag;

    public ComposeBannerFunction(MutableStateFlow state, boolean enabled, androidx.fragment.app.FragmentActivity activity, SecureFragment owner, boolean visible, String text, String title, boolean flag)
        {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.activity = activity;
        this.owner = owner;
        this.visible = visible;
        this.text = text;
        this.title = title;
        this.flag = flag;
        }

        @Override
        public final Object invoke(Object p1, Object p2)
            {
                switch (this.kind)
                    {
                        case 0:
                            {
                        MutableStateFlow mutableStateFlow = (MutableStateFlow)this.state;
                        Composer composer = (Composer)p1;
                        int i = (Integer)p2;
                        int n = i;
                        // p2 carries the changed flags. The body counts as changed unless the low
                        // two bits equal 2, and bit 0 is passed as the second argument. When
                        // shouldExecute returns false, skipToGroupEnd replaces the body.
                        if (composer.shouldExecute((n & 0x3) != 2, n & 0x1))
                            {
                            // collectAsState turns the flow into Compose State, so each new
                            // boolean the flow emits triggers recomposition. The value read here
                            // is the key for LaunchedEffect below.
                            State collectAsState = SnapshotStateKt.collectAsState(mutableStateFlow, null, composer, 0, 1);
                            boolean value = (Boolean)collectAsState.getValue();
                            boolean enabled = this.enabled;
                            // The FormSuspendAction is rebuilt only on first composition, when the
                            // slot still holds the Empty marker, or when enabled, activity or
                            // owner has changed. Otherwise the remembered instance is reused.
                            boolean changed = composer.changed(enabled);
                            androidx.fragment.app.FragmentActivity activity = this.activity;
                            changed |= composer.changed(activity);
                            final SecureFragment owner = this.owner;
                            changed |= composer.changed(owner);
                            Object object = composer.rememberedValue();
                            if (changed || object == Composer.Companion.getEmpty())
                                {
                                FormSuspendAction formSuspendAction = new FormSuspendAction(1, activity, owner, enabled);
                                object = formSuspendAction;
                                composer.updateRememberedValue(object);
                                }
                            // LaunchedEffect cancels and relaunches its coroutine whenever value
                            // changes, so the action runs again each time the collected boolean
                            // flips.
                            EffectsKt.LaunchedEffect(value, (Function2)object, composer, 0);
                                // The inner lambda receives the State object itself, not the
                                // boolean already read, so the kind-1 body reads the current value
                                // during its own composition.
                                AppThemeConfig.ThemedContent(48,
                                        ComposeUtils.rememberOrUpdate(1523999337,
                                                new ComposeBannerFunction(enabled, this.visible, this.text, collectAsState , owner, activity, this.title, this.flag), composer), composer, false);
                            }
                        else
                            {
                            composer.skipToGroupEnd();
                            }
                            return Unit.INSTANCE;
                            }
                default:
                final State state = (State)this.state;
                final Composer composer2 = (Composer)p1;
                final int n2 = (Integer)p2;
                final SettingsComponents instance = SettingsComponents.INSTANCE;
                if (composer2.shouldExecute((n2 & 0x3) != 2, n2 & 0x1)) {
                    final String s = this.text;
                    // The card appears only when enabled is set, the state is true, visible is set
                    // and text is non-null and non-empty. For example, enabled, true, visible and
                    // text "" fall to the else branch because the length is 0.
                    if (this.enabled && (boolean)state.getValue() && this.visible && s != null && s.length() != 0) {
                        // Each outcome sits in its own replaceable group with a distinct key, so
                        // Compose keeps the card and the two caption variants in separate slot
                        // groups when switching between them.
                        composer2.startReplaceableGroup(-634876991);
                        CardSurface.show(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), null, 0L, 0L, 0.0f, 0.0f, null, (Function2) ComposeUtils.rememberOrUpdate(1395110204, new FormFieldComposeLambda(owner, activity, s, this.title, this.flag), composer2), composer2, 12582918, 126);
                        composer2.endReplaceableGroup();
                    }
                    else {
                        // Both caption branches make the same Caption call. Only the group key
                        // differs, chosen by the current state value.
                        final boolean b = (Boolean)state.getValue();
                        if (!b) {
                            composer2.startReplaceableGroup(-633854022);
                            instance.Caption(null, null, composer2, 0, 3);
                            composer2.endReplaceableGroup();
                        }
                        else {
                            composer2.startReplaceableGroup(-633761766);
                            instance.Caption(null, null, composer2, 0, 3);
                            composer2.endReplaceableGroup();
                        }
                    }
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            }

    /**
     * Builds the kind-1 inner body. Here state is the State returned by collectAsState, not the
     * flow.
     */
    public ComposeBannerFunction(boolean enabled, boolean visible, String text, State state, SecureFragment owner, androidx.fragment.app.FragmentActivity activity, String title, boolean flag)
        {
        this.kind = 1;
        this.enabled = enabled;
        this.visible = visible;
        this.text = text;
        this.state = state;
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.flag = flag;
        }

}
