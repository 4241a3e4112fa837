/*
 * Runs an asynchronous step after an input future. When run, it waits for the input, gives the
 * value to the function, and follows the future that the function returns. The outer result lives
 * in the inherited delegate, and run reports failures through the inherited listener completer
 * when one is set. cancel, get and run coordinate through a one-slot queue that carries the
 * interrupt flag and a latch that run always counts down on exit.
 */
package futures;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.formui.Executors2;

import i5.Completer;

import ld.ListenableFuture;

public final class ChainingFuture extends ForwardingFuture implements Runnable {
    /**
     * Set to null in run's finally block, so the function is not kept after the step has run.
     */
    public AsyncFunction function;
    /**
     * Also set to null after run, so cancel and get read it into a local and check it for null
     * before using it.
     */
    public ListenableFuture inputFuture;
    /**
     * volatile because run writes it on one thread while cancel and get read it on others. It is
     * null until the function returns, and run sets it back to null if a cancel raced with it.
     */
    public volatile ListenableFuture outputFuture;
    /**
     * Capacity one. cancel stores its mayInterruptIfRunning flag here, so run can pass the same
     * flag to an output future it created after the cancel.
     */
    public final LinkedBlockingQueue mayInterruptQueue = new LinkedBlockingQueue(1);
    /**
     * Released once at the end of run, whatever path run took, so a waiting get knows outputFuture
     * holds its final value.
     */
    public final CountDownLatch outputLatch = new CountDownLatch(1);

    /**
     * The function may be null here. A null input future throws NullPointerException, after the
     * superclass constructor has already built the delegate.
     */
    public ChainingFuture(AsyncFunction function, ListenableFuture inputFuture) {
      super();
      this.function = function;
      if (inputFuture == null) {
         throw new NullPointerException();
      } else {
         this.inputFuture = inputFuture;
      }
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      // Only a cancel that succeeds on the delegate records the flag and cancels the input and
      // output futures. A call that fails on the delegate returns false and touches nothing else.
      if (super.cancel(mayInterruptIfRunning)) {
         boolean interrupted = false;
         try {
            while (true) {
               try {
                  // An interrupt during put is noted and the put is retried; the finally block
                  // then restores the thread's interrupt status.
                  this.mayInterruptQueue.put(mayInterruptIfRunning);
                  break;
               } catch (InterruptedException ex) {
                  interrupted = true;
               }
            }
         } finally {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }

         // Local copies are read because run may clear these fields at the same time.
         ListenableFuture input = this.inputFuture;
         if (input != null) {
            input.cancel(mayInterruptIfRunning);
         }

         ListenableFuture output = this.outputFuture;
         if (output != null) {
            output.cancel(mayInterruptIfRunning);
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Object get() {
      try {
         // While not done, get waits on the input, then on the latch until run finishes, then on
         // the output, so the delegate's get below runs after the chain has settled.
         if (!isDone()) {
            ListenableFuture input = this.inputFuture;
            if (input != null) {
               input.get();
            }

            this.outputLatch.await();
            ListenableFuture output = this.outputFuture;
            if (output != null) {
               output.get();
            }
         }

         return super.get();
      } catch (Throwable thrown) {
         // Any throwable, including checked ones and InterruptedException, is rethrown unchanged
         // through sneakyThrow, so this override needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      if (!isDone()) {
         // The wait uses nanoseconds so each stage can subtract its time from one shared budget.
         // For example, a 2 s timeout becomes 2,000,000,000 ns, and if the input takes 0.5 s, the
         // latch gets the remaining 1.5 s.
         TimeUnit nanos = TimeUnit.NANOSECONDS;
         if (unit != nanos) {
            timeout = nanos.convert(timeout, unit);
            unit = nanos;
         }

         ListenableFuture input = this.inputFuture;
         if (input != null) {
            long start = System.nanoTime();
            input.get(timeout, unit);
            // Elapsed time is clamped at zero, so the budget never grows.
            timeout -= Math.max(0L, System.nanoTime() - start);
         }

         long start = System.nanoTime();
         // If run has not finished within the remaining budget, a TimeoutException is thrown even
         // if the input has already completed.
         if (!this.outputLatch.await(timeout, unit)) {
            throw new TimeoutException();
         }

         timeout -= Math.max(0L, System.nanoTime() - start);
         ListenableFuture output = this.outputFuture;
         if (output != null) {
            output.get(timeout, unit);
         }
      }

      // The delegate gets whatever budget is left after all three waits.
      return super.get(timeout, unit);
   }

   @Override
   public final void run() {
      try {
         ListenableFuture inputFuture = this.inputFuture;
         Object input;
         try {
            // A cancelled input cancels this future without interruption. A failed input passes
            // its cause, not the ExecutionException wrapper, to the listener.
            input = ActionContinuation.getUninterruptibly(inputFuture);
         } catch (CancellationException ex) {
            this.cancel(false);
            return;
         } catch (ExecutionException eex) {
            Throwable cause = eex.getCause();
            Completer listener = this.listener;
            if (listener != null) {
               listener.setException(cause);
            }
            return;
         }

         AsyncFunction func = this.function;
         // apply may throw. The catch blocks below send what it throws to the listener, unwrapping
         // an UndeclaredThrowableException to its cause.
         ListenableFuture result = func.apply(input);
         // The output is published before the cancellation check, so a cancel that runs after this
         // line sees it and cancels it directly.
         this.outputFuture = result;
         // If the delegate was cancelled in the meantime, the new output is cancelled with the
         // flag that cancel stored, and the field is cleared.
         if (this.delegate.isCancelled()) {
            result.cancel((Boolean) takeUninterruptibly(this.mayInterruptQueue));
            this.outputFuture = null;
            return;
         }

         // Otherwise an AggregateTask is registered on the output future and runs on the default
         // executor once that future completes.
         result.addListener(new AggregateTask(4, this, result, false), Executors2.defaultExecutor());
      } catch (UndeclaredThrowableException ex) {
         // The cause is unwrapped, so the listener gets the underlying throwable.
         Throwable cause = ex.getCause();
         Completer listener = this.listener;
         if (listener != null) {
            listener.setException(cause);
            return;
         }
         return;
      } catch (Exception ex) {
         // Any other exception is reported as it is. When no listener is set, the exception is
         // dropped.
         Completer listener = this.listener;
         if (listener != null) {
            listener.setException(ex);
            return;
         }
         return;
      } catch (Error err) {
         // Errors are reported to the listener the same way and are not rethrown.
         Completer listener = this.listener;
         if (listener != null) {
            listener.setException(err);
            return;
         }
         return;
      } finally {
         // Runs on every exit path to release references. The latch is counted down last, so get
         // sees the final outputFuture.
         this.function = null;
         this.inputFuture = null;
         this.outputLatch.countDown();
      }
   }

   /**
    * Blocks until an element is available, retrying through interrupts and restoring the interrupt
    * status afterwards. run uses it to read the flag that cancel stored.
    */
   public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
      boolean interrupted = false;
      Object result;
      try {
         while (true) {
            try {
               result = queue.take();
               break;
            } catch (InterruptedException ex) {
               interrupted = true;
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
      return result;
   }

   // Rethrows a checked throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
