package com.fensanix.sdk.support.async;

import java.util.concurrent.ThreadFactory;

public final class SchedulersThreadFactory implements ThreadFactory {
  public final int kind;
  public final Object payload;

  /**
   * Payload comes first and kind second; the payload's runtime type must match kind, or newThread
   * throws ClassCastException.
   */
  public SchedulersThreadFactory(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override public final Thread newThread(Runnable r) {
    // kind selects how the thread is built; payload is either a thread name or the owning SchedulersImpl
    switch (this.kind) {
      case 0:
        return SchedulersImpl.newNamedThread((String) payload, r);
      case 1:
        final String name = (String) payload;
        Thread t = new Thread(r, name);
        // Kind 1 threads get Thread.MAX_PRIORITY (10), which the OS scheduler treats only as a
        // hint.
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
      default:
        return SchedulersImpl.newSchedulerThread((SchedulersImpl) payload, r);
    }
  }
}
