package content;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The body of an action dialog (SwitchableContent kind 1): the title, the message, then one button per
 * item; items also in [options] are destructive. A tap runs the suspend [click] with the item, then
 * dismisses the dialog held in [dialogRef].
 */
public final class DialogBody implements Function2<Composer, Integer, Unit> {
    private final String title;
    private final String subtitle;
    private final List<?> items;
    private final Function2<?, ?, ?> click;
    private final List<?> options;
    private final Ref.ObjectRef<?> dialogRef;
    private final int kind;

    public DialogBody(String title, String subtitle, List<?> items, Function2<?, ?, ?> click, List<?> options,
            Ref.ObjectRef<?> dialogRef, int kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.click = click;
        this.options = options;
        this.dialogRef = dialogRef;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            DialogBodyViewsKt.dialogBody(title, subtitle, items, click, options, dialogRef, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
