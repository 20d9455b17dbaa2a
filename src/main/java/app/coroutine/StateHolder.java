/*
 * Slot with one volatile state, null at first, read and swapped atomically only through the shared
 * STATE_UPDATER.
 */
package app.coroutine;

import app.slots.SlotBase;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder extends SlotBase {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");
    /**
     * The updater finds this field by its name and needs it volatile and of type Object; renaming
     * it or dropping volatile makes class initialization fail.
     */
    private volatile Object _state = null;
}
