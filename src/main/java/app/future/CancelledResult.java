/*
 * Holds a cancelled flag and an optional CancellationException. The shared EMPTY and CANCELLED
 * instances are created only when AbstractFuture.generateCancellationCauses is false; otherwise
 * both stay null.
 */
package app.future;

import java.util.concurrent.CancellationException;

/**
 * Placeholder class for future being cancelled.
 */
public final class CancelledResult {
  public static CancelledResult EMPTY;
  public static CancelledResult CANCELLED;

  public final boolean cancelled;
  public final CancellationException cause;

  static {
    if (AbstractFuture.generateCancellationCauses) {
      EMPTY = null;
      CANCELLED = null;
    } else {
      EMPTY = new CancelledResult(false, null);
      CANCELLED = new CancelledResult(true, null);
    }
  }

  public CancelledResult(boolean cancelled, CancellationException cause) {
    this.cancelled = cancelled;
    this.cause = cause;
  }
}
