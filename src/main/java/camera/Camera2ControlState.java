/*
 * Shared state for applying capture options: the camera and executor, the completer of the request
 * still waiting, and flags for whether the control is active and whether an update is under way.
 * Update tasks read and replace these fields on the executor.
 */
package camera;

import java.util.concurrent.Executor;
import app.ui.state.StateHolder;
import completion.Completer;
import holders.BaseViewHolder;

public final class Camera2ControlState {
    public final BaseViewHolder camera;
    public final Executor executor;
    public Completer pendingCompleter;
    public boolean active = false;
    public boolean updating = false;
    public final Object lock = new Object();
    public StateHolder pendingTasks = new StateHolder(21);

    public Camera2ControlState(BaseViewHolder camera, Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }
}
