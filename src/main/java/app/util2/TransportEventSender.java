/*
 * Sends events through one of two senders that share one transport factory. Mode 0 uses the json
 * sender and any other mode uses the default one. Each event's bytes get DEFAULT or VERY_LOW
 * priority.
 */
package app.util2;

import android.content.Context;

public final class TransportEventSender implements EventSender {

    /**
     * Null unless ea.a_2.d contains da.c_2("json"); while it is null, mode-0 events are dropped
     * without error.
     */
    public ee.n_2 jsonSender;
    public final SenderConfig config;
    public final ee.n_2 defaultSender;

    public TransportEventSender(Context context, SenderConfig config) {
        this.config = config;
        ea.a_2 destination = ea.a_2.e;

        ga.t_2.b(context);
        ga.r_2 transportFactory = ga.t_2.a().c(destination);
        if (ea.a_2.d.contains(new da.c_2("json"))) {
            this.jsonSender = new ee.n_2(
                    new bh_2(transportFactory, 0)
            );
        };

        this.defaultSender = new ee.n_2(
                new bh_2(transportFactory, 1)
        );
    }

    @Override
    public final void send(d2.a1_2 event) {
        // config.mode chooses the sender and is also passed to event.v to produce the bytes.
        int i = config.mode;

        da.d_2 veryLow = da.d_2.VERY_LOW;
        da.d_2 defaultPriority = da.d_2.DEFAULT;

        if (i == 0) {
            ee.n_2 sender = this.jsonSender;
            if (sender != null) {
                ga.s_2 transport = (ga.s_2) sender.get();
                byte[] bytes = event.v(i);

                // A non-zero event.d gives DEFAULT priority, and zero gives VERY_LOW.
                transport.a(event.d != 0 ? 
                    new da.a_2(bytes, defaultPriority, null) :
                    new da.a_2(bytes, veryLow, null)
                );
            }
        } else {
            ga.s_2 transport = (ga.s_2) this.defaultSender.get();
            byte[] bytes = event.v(i);

            transport.a(event.d != 0 ? new da.a_2(
               bytes, defaultPriority, null)
            : new da.a_2(bytes, veryLow, null));
        }
    }
}
