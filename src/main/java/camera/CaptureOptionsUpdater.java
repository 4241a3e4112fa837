/*
 * Queues an options update on the controller's executor with the given completer and returns a
 * label for the operation. Mode 0 queues task mode 1 labelled as adding options; any other mode
 * queues task mode 0 labelled as clearing them. The method returns before the task runs.
 */
package camera;

import completion.Completer;
import completion.PendingDescribable;

public final class CaptureOptionsUpdater implements PendingDescribable {
    public final int mode;
    public final Camera2ControlState controller;

    public CaptureOptionsUpdater(Camera2ControlState controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override
    public final Object submitOptions(Completer completer) {
        switch (this.mode) {
            case 0:
                Camera2ControlState state = this.controller;
                state.executor.execute(new UpdateCaptureOptionsTask(state, completer, 1));
                return "addCaptureRequestOptions";
            default:
                Camera2ControlState state2 = this.controller;
                state2.executor.execute(new UpdateCaptureOptionsTask(state2, completer, 0));
                return "clearCaptureRequestOptions";
        }
    }
}
