package app.future;

import com.google.android.gms.internal.measurement.w1_2;

/**
 * Helper that changes the fields of {@link AbstractFuture} and {@link Waiter}, holding the future's lock for the
 * compare-and-set operations.
 */
public final class SynchronizedAtomicHelper extends w1_2 {

    // Change the next value of the given waiter to the given {@code next}.
    @Override
    public final void B(Waiter waiter, Waiter next) {
            // A plain write without the lock, unlike the three compare-and-set methods below.
            waiter.next = next;
    }

    // Change the thread value of the given waiter to the given {@code thread}.
    @Override
    public final void C(Waiter waiter, Thread thread) {
            waiter.thread = thread;
    }

    // Change the listeners of the future to {@code update}, if and only if the current value is {@code expect}.
    @Override
    public final boolean g(AbstractFuture future, ListenerNode expect, ListenerNode update) {
        // Locks the future itself, so any other code synchronized on the same future is excluded
        // during the swap.
        synchronized (future) {
            // Compares by reference, so an equal but distinct object does not match.
            if (future.listeners == expect) {
                future.listeners = update;
                return true;
            }
            return false;
        }
    }

    // Change the value of the future to {@code update}, if and only if the current value is {@code expect}.
    @Override
    public final boolean h(AbstractFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value == expect) {
                future.value = update;
                return true;
            }
            return false;
        }
    }

    // Change the waiters of the future to {@code update}, if and only if the current value is {@code expect}.
    @Override
    public final boolean j(AbstractFuture future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters == expect) {
                future.waiters = update;
                return true;
            }
            return false;
        }
    }
}
