/*
 * Stores the arguments of FormUi.renderStateScreen and repeats that call with the composer it is
 * given. flags with bit 0 set is passed through u2.b_2.w, and mode goes through unchanged as the
 * last argument.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxStateDestination;

import app.runtime.AppRequest;
import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;

public final class FormRecomposeAction implements Function2 {
    public final GxStateDestination destination;
    public final AppRequest stateHolder;
    public final AppContinuation host;
    public final e3.e_2 binding;
    public final GxFormViewModel navigator;
    public final DrawerAction session;
    public final long timeout;
    public final h3.r_2 scope;
    public final int flags;
    public final int mode;

    public FormRecomposeAction(AppContinuation host, AppRequest stateHolder, GxFormViewModel navigator, GxStateDestination destination, e3.e_2 binding, DrawerAction session, h3.r_2 scope, long timeout, int flags, int mode) {
        this.host = host;
        this.stateHolder = stateHolder;
        this.navigator = navigator;
        this.destination = destination;
        this.binding = binding;
        this.session = session;
        this.scope = scope;
        this.timeout = timeout;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // For example, flags 0 gives w(1). obj2 is unboxed and dropped, so a null there throws
        // NullPointerException.
        int i = u2.b_2.w(this.flags | 1);
        FormUi.renderStateScreen(this.host, this.stateHolder, this.navigator, this.destination, this.binding, this.session, this.scope, this.timeout, composer, i, this.mode);
        return Unit.INSTANCE;
    }
}
