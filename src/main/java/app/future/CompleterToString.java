package app.future;

/**
 * A future whose pending description shows the tag of its {@link FutureHolder}.
 */
public final class CompleterToString extends AbstractFuture {

  public final CompleterFuture completerRef;

  public CompleterToString(CompleterFuture completerRef) {
    this.completerRef = completerRef;
  }

  @Override
  public final String pendingToString() {
    // Once the holder is collected, the reference is cleared and get returns null.
    FutureHolder holder = (FutureHolder) completerRef.completerReference.get();

    // If the holder has been GC'd,
    if (holder == null) {
      return "Completer object has been garbage collected, future will fail soon";
    }
    // A null tag prints as tag=[null].
    return "tag=[" + holder.value + "]";
  }
}
