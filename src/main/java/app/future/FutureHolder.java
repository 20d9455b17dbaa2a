package app.future;

/**
 * Completes a future from outside. If it is garbage collected before the future is done, the future fails.
 */
public final class FutureHolder {
    // The future that this holder completes.
    public CompleterFuture completer;

    // Set to null when nothing was attempted before this holder was collected.
    public ResultFuture future;

    // The tag shown in diagnostics, might be null.
    public Object value;

    // Whether completing the future was attempted.
    public boolean attempted;

    public final void setException(Throwable throwable) {
        // Marked before the call, so it stays true even when the completer is null or refuses the
        // failure.
        attempted = true;
        CompleterFuture completer = this.completer;

        // Once the future took the failure, drop the references
        if (completer != null && completer.delegate.setException(throwable)) {
            value = null;
            this.completer = null;
            future = null;
        }
    }

    /**
     * Runs when the holder is collected. A delegate that is still pending fails with the tag in
     * its message.
     */
    @Override
    public final void finalize() {
        CompleterFuture completer = this.completer;
        if (completer != null) {
            AbstractFuture delegate = completer.delegate;
            if (!delegate.isDone()) {
                delegate.setException(new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                        + value, 1));
            }
        }
        // Only setException sets attempted, so a holder that was never used completes future with
        // null.
        if (!attempted) {
            AbstractFuture future = this.future;
            if (future != null) {
                future.set(null);
            }
        }
    }
}
