/*
 * SuspendCallback that ignores both arguments and, on every call, throws the Throwable given at
 * construction, checked ones included.
 */
package app.coroutine;

import app.suspend.Completion;

public final class ThrowingCallback implements SuspendCallback {
    public final Throwable error;

    public ThrowingCallback(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object invoke(Object value, Completion continuation) {
        // sneakyThrow throws by itself, so this outer throw is never reached; it only lets invoke
        // end without a return. A null error raises NullPointerException here.
        throw sneakyThrow(error);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
