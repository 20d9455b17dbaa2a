/*
 * Performs the waiter, listener and value updates for AbstractFuture and Waiter through five
 * AtomicReferenceFieldUpdater objects supplied at construction. The next and thread link writes in
 * B and C use lazySet. The compare-and-set methods g, h and j on a future's listeners, value and
 * waiters share one loop: they return true on success and false once the field holds something
 * other than expect.
 */
package app.future;

import com.google.android.gms.internal.measurement.w1_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends w1_2 {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Creates an object with references to the {@code Updater} objects that will be used to mutate the
     * internal structures of {@link AbstractFuture} and {@link Waiter}.
     */
    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater,
                               AtomicReferenceFieldUpdater nextUpdater,
                               AtomicReferenceFieldUpdater waitersUpdater,
                               AtomicReferenceFieldUpdater listenersUpdater,
                               AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void B(Waiter waiter, Waiter next) {
        // lazySet makes an ordered write that is not a full volatile store, so the new link may
        // become visible to other threads a little later.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void C(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean g(AbstractFuture future, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater updater;
        // The loop runs again only while the field still reads expect, so false means another
        // thread has stored a different reference; a failed attempt that still sees expect is
        // retried rather than reported.
        do {
            updater = this.listenersUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        // Reached only after a read showed a value other than expect, so the caller's expected
        // state no longer holds.
        return false;
    }

    @Override
    public final boolean h(AbstractFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;

            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean j(AbstractFuture future, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.waitersUpdater;

            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }
}
